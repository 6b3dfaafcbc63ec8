/*
 * Registers one provider route in group start, pointing at StartTaskProviderImpl, for lookup as a
 * service object.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fensatro.en.taskmanager.StartTaskProviderImpl;

import java.util.Map;

/**
 * Routes of the app module (package com.fensatro.en).
 */
public class ARouter$$Group$$start implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and Integer.MIN_VALUE extra match every other route in these groups.
    atlas.put("/start/StartTaskProviderImpl", RouteMeta.build(RouteType.PROVIDER, StartTaskProviderImpl.class, "/start/starttaskproviderimpl", "start", null, -1, Integer.MIN_VALUE));
  }
}
