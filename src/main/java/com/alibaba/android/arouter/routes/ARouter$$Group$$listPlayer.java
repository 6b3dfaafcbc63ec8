/*
 * Registers the two routes of the listPlayer group, an activity and a fragment, into the map the
 * routing library looks paths up in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.module.player.VideoDetailListFragment;
import com.ralrobex.module.player.view.ShortVideoDetailActivity;

import java.util.Map;

/**
 * Routes of the list player module (package com.ralrobex.module.player).
 */
public class ARouter$$Group$$listPlayer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/listPlayer/ShortVideoDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ShortVideoDetailActivity.class, "/listplayer/shortvideodetailactivity", "listplayer", null, -1, Integer.MIN_VALUE));
    // The key names ShortVideoListFragment but the destination class is VideoDetailListFragment;
    // the stored path is the lowercase key, null means no declared parameter types, and the
    // priority is -1.
    atlas.put("/listPlayer/ShortVideoListFragment", RouteMeta.build(RouteType.FRAGMENT, VideoDetailListFragment.class, "/listplayer/shortvideolistfragment", "listplayer", null, -1, Integer.MIN_VALUE));
  }
}
