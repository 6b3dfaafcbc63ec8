// Stand-in for Alipay mPaaS Nebula's APSslErrorHandler (not served by any registry).
package com.alipay.mobile.nebula.webview;

public interface APSslErrorHandler {
}
