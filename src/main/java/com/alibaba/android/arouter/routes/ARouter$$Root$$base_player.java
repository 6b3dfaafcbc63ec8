package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps groups "basePlayer" and "player" to their tables; each key must equal the first segment of each path.
 */
public class ARouter$$Root$$base_player implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("basePlayer", ARouter$$Group$$basePlayer.class);
    routes.put("player", ARouter$$Group$$player.class);
  }
}
