/*
 * Registers the eight screens of the "display" group: when the router first needs this group it
 * passes its shared atlas map to loadInto, which adds one ACTIVITY RouteMeta per path key. Keys
 * are matched exactly, so callers must use the case shown; the path stored inside each RouteMeta
 * is a lowercase copy of its key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.displayui.main.ChannelSubjectActivity;
import com.ralrobex.displayui.main.CommonSubjectActivity;
import com.ralrobex.displayui.main.TimeLineActivity;
import com.ralrobex.displayui.main.detail.ImageActivity;
import com.ralrobex.displayui.main.detail.NewsDetailActivity;
import com.ralrobex.displayui.main.detail.img.ImageSlideActivity;
import com.ralrobex.displayui.main.test.ArouteVrPlayerActivity;
import com.ralrobex.displayui.main.test.TestActivity;

import java.util.Map;

public class ARouter$$Group$$display implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments are route type, target class, stored path, group, no declared parameter types
    // (null), priority -1 and extra Integer.MIN_VALUE; every entry here uses the same last three.
    atlas.put("/display/ArouteVrPlayerActivity", RouteMeta.build(RouteType.ACTIVITY, ArouteVrPlayerActivity.class, "/display/aroutevrplayeractivity", "display", null, -1, Integer.MIN_VALUE));
    atlas.put("/display/TestActivity", RouteMeta.build(RouteType.ACTIVITY, TestActivity.class, "/display/testactivity", "display", null, -1, Integer.MIN_VALUE));
    atlas.put("/display/detail/ImageActivity", RouteMeta.build(RouteType.ACTIVITY, ImageActivity.class, "/display/detail/imageactivity", "display", null, -1, Integer.MIN_VALUE));
    atlas.put("/display/detail/ImageSlideActivity", RouteMeta.build(RouteType.ACTIVITY, ImageSlideActivity.class, "/display/detail/imageslideactivity", "display", null, -1, Integer.MIN_VALUE));
    atlas.put("/display/detail/NewsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity.class, "/display/detail/newsdetailactivity", "display", null, -1, Integer.MIN_VALUE));
    atlas.put("/display/main/ChannelSubjectActivity", RouteMeta.build(RouteType.ACTIVITY, ChannelSubjectActivity.class, "/display/main/channelsubjectactivity", "display", null, -1, Integer.MIN_VALUE));
    // The key names CommonFloorActivity yet resolves to CommonSubjectActivity; callers must use
    // this key, since no CommonSubject path is registered.
    atlas.put("/display/main/CommonFloorActivity", RouteMeta.build(RouteType.ACTIVITY, CommonSubjectActivity.class, "/display/main/commonflooractivity", "display", null, -1, Integer.MIN_VALUE));
    atlas.put("/display/main/TimeLineActivity", RouteMeta.build(RouteType.ACTIVITY, TimeLineActivity.class, "/display/main/timelineactivity", "display", null, -1, Integer.MIN_VALUE));
  }
}
