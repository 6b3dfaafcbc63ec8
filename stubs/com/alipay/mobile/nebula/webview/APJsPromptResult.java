// Stand-in for Alipay mPaaS Nebula's APJsPromptResult (not served by any registry).
package com.alipay.mobile.nebula.webview;

public interface APJsPromptResult {
}
