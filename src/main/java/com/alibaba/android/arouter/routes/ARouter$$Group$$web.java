/*
 * Registers the three activity routes of the web group into the route map that ARouter passes in,
 * so a navigation to one of these paths resolves to its activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.webview.protocol.PureTextActivity;
import com.ralrobex.webview.ui.ArticleDetailActivity;
import com.ralrobex.webview.ui.H5Activity;

import java.util.Map;

/**
 * Routes of the webview module (package com.ralrobex.webview).
 */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry is an activity route in group web with no parameter-type map, priority -1 and
    // Integer.MIN_VALUE as its extra flags; the map key is the path that lookups match.
    atlas.put("/web/PureTextActivity", RouteMeta.build(RouteType.ACTIVITY, PureTextActivity.class, "/web/puretextactivity", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/ui/ArticleDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/web/ui/articledetailactivity", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/ui/H5Activity", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/web/ui/h5activity", "web", null, -1, Integer.MIN_VALUE));
  }
}
