// Stand-in for Alipay mPaaS Nebula's APFileChooserParams (not served by any registry).
package com.alipay.mobile.nebula.webview;

public interface APFileChooserParams {
}
