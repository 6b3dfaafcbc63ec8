/*
 * Maps the single path /player/PlayActivity to the PlayActivity activity in the routing library's
 * map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.player.PlayActivity;

import java.util.Map;

/**
 * Group "player" of the base_player module (package com.ralrobex.player), beside "basePlayer".
 */
public class ARouter$$Group$$player implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null parameter types, priority -1 and Integer.MIN_VALUE extra, as in the other groups.
    atlas.put("/player/PlayActivity", RouteMeta.build(RouteType.ACTIVITY, PlayActivity.class, "/player/playactivity", "player", null, -1, Integer.MIN_VALUE));
  }
}
