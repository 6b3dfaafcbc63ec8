/*
 * Registers one provider with ARouter under the fully qualified name of its provider interface, so
 * a look-up by that interface yields the StartTaskProviderImpl class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fensatro.en.taskmanager.StartTaskProviderImpl;

import java.util.Map;

/**
 * Providers of the app module, keyed by the IProvider interface they implement.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Only one implementation can sit under the interface name, because a second put with the same
    // key would replace this entry.
    providers.put("com.ralrobex.router.provider.IStartTaskProvider", RouteMeta.build(RouteType.PROVIDER, StartTaskProviderImpl.class, "/start/StartTaskProviderImpl", "start", null, -1, Integer.MIN_VALUE));
  }
}
