package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Groups of the module whose code is in package com.ralrobex.webview.
 */
public class ARouter$$Root$$module_webview implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("web", ARouter$$Group$$web.class);
  }
}
