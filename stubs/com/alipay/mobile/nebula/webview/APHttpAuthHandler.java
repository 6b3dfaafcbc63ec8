// Stand-in for Alipay mPaaS Nebula's APHttpAuthHandler (not served by any registry).
package com.alipay.mobile.nebula.webview;

public interface APHttpAuthHandler {
}
