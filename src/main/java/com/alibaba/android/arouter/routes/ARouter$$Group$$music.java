package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity;

import java.util.Map;

/**
 * The path begins with "/music", matching the group key "music" under which
 * ARouter$$Root$$module_musicplayer registers this table.
 */
public class ARouter$$Group$$music implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/music/MusicNewPlayerActivity", RouteMeta.build(RouteType.ACTIVITY, MusicNewPlayerActivity.class, "/music/musicnewplayeractivity", "music", null, -1, Integer.MIN_VALUE));
  }
}
