/*
 * Registers one provider route: the path maps to SpeechCompServiceImpl, which the routing library
 * hands out as a service rather than opening as a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrobex.speech.SpeechCompServiceImpl;

import java.util.Map;

/**
 * Routes of the speech module (package com.ralrobex.speech).
 */
public class ARouter$$Group$$speech implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null parameter types and priority -1.
    atlas.put("/speech/SpeechCompServiceImpl", RouteMeta.build(RouteType.PROVIDER, SpeechCompServiceImpl.class, "/speech/speechcompserviceimpl", "speech", null, -1, Integer.MIN_VALUE));
  }
}
