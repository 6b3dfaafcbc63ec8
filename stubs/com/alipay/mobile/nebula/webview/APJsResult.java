// Stand-in for Alipay mPaaS Nebula's APJsResult (not served by any registry).
package com.alipay.mobile.nebula.webview;

public interface APJsResult {
}
