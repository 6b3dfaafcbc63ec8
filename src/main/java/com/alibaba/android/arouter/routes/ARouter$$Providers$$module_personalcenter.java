/*
 * Registers one provider with ARouter under the fully qualified name of its provider interface, so
 * a look-up by that interface yields the InteractNextProviderImpl class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralrobex.personalcenter.provider.InteractNextProviderImpl;

import java.util.Map;

/**
 * Providers of the personalcenter module, keyed by the IProvider interface they implement.
 */
public class ARouter$$Providers$$module_personalcenter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the interface name while the path and group are the personal ones; a second put
    // under this key would replace the entry.
    providers.put("com.ralrobex.router.provider.IGetInteractNextProvider", RouteMeta.build(RouteType.PROVIDER, InteractNextProviderImpl.class, "/personal/interactNextDataFetcherImpl", "personal", null, -1, Integer.MIN_VALUE));
  }
}
