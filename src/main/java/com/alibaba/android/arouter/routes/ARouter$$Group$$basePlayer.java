/*
 * Fills the caller's atlas map with the basePlayer group's single PROVIDER route for
 * FloatViewProviderImpl; lookups match the mixed-case map key, while the path and group stored in
 * the RouteMeta are lowercase.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.player.vodice.FloatViewProviderImpl;

import java.util.Map;

public class ARouter$$Group$$basePlayer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/basePlayer/FloatViewProviderImpl", RouteMeta.build(RouteType.PROVIDER, FloatViewProviderImpl.class, "/baseplayer/floatviewproviderimpl", "baseplayer", null, -1, Integer.MIN_VALUE));
  }
}
