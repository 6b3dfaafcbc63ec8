// Stand-in for Alipay mPaaS Nebula's APWebResourceRequest (not served by any registry).
package com.alipay.mobile.nebula.webview;

public interface APWebResourceRequest {
}
