/*
 * Puts the mob group's two activity routes into the routing library's path map: the interest tag
 * screen and the login screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.base_mob.interesttag.InterestTagActivity;
import com.ralrobex.base_mob.login.activity.LoginActivity;

import java.util.Map;

/**
 * Routes of the base_mob module (package com.ralrobex.base_mob).
 */
public class ARouter$$Group$$mob implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mob/interesttag/InterestTagActivity", RouteMeta.build(RouteType.ACTIVITY, InterestTagActivity.class, "/mob/interesttag/interesttagactivity", "mob", null, -1, Integer.MIN_VALUE));
    // Keys keep their mixed case while the stored path is lowercase; the login key sits one level
    // higher than the interest tag key.
    atlas.put("/mob/loginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/mob/loginactivity", "mob", null, -1, Integer.MIN_VALUE));
  }
}
