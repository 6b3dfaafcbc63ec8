/*
 * Registers one provider with ARouter under the fully qualified name of its provider interface, so
 * a look-up by that interface yields the SpeechCompServiceImpl class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralrobex.speech.SpeechCompServiceImpl;

import java.util.Map;

/**
 * Providers of the speech module, keyed by the IProvider interface they implement.
 */
public class ARouter$$Providers$$module_speech implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Only one implementation can sit under the interface name, because a second put with the same
    // key would replace this entry.
    providers.put("com.ralrobex.router.provider.ISpeechProvider", RouteMeta.build(RouteType.PROVIDER, SpeechCompServiceImpl.class, "/speech/SpeechCompServiceImpl", "speech", null, -1, Integer.MIN_VALUE));
  }
}
