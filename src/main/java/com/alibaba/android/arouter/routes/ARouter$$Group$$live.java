/*
 * Puts the live group's two activity routes, the horizontal and vertical detail screens, into the
 * routing library's path map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.live.living.view.LiveDetailActivityHorizontal;
import com.ralrobex.live.living.view.LiveDetailActivityVertical;

import java.util.Map;

/**
 * Routes of the live module (package com.ralrobex.live).
 */
public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry stores the lowercase path, group live, no parameter types, priority -1 and
    // Integer.MIN_VALUE as the extra value.
    atlas.put("/live/LiveDetailActivityHorizontal", RouteMeta.build(RouteType.ACTIVITY, LiveDetailActivityHorizontal.class, "/live/livedetailactivityhorizontal", "live", null, -1, Integer.MIN_VALUE));
    atlas.put("/live/LiveDetailActivityVertical", RouteMeta.build(RouteType.ACTIVITY, LiveDetailActivityVertical.class, "/live/livedetailactivityvertical", "live", null, -1, Integer.MIN_VALUE));
  }
}
