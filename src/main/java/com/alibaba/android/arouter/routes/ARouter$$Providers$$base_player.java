/*
 * Registers FloatViewProviderImpl under the full name of the IFloatViewProvider interface, so a
 * lookup by that interface type finds it; the stored path and group keep the "basePlayer"
 * capitalisation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralrobex.player.vodice.FloatViewProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$base_player implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.ralrobex.router.provider.IFloatViewProvider", RouteMeta.build(RouteType.PROVIDER, FloatViewProviderImpl.class, "/basePlayer/FloatViewProviderImpl", "basePlayer", null, -1, Integer.MIN_VALUE));
  }
}
