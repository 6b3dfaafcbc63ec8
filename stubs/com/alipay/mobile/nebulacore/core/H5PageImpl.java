// Stand-in for Alipay mPaaS Nebula's page (not served by any registry).
package com.alipay.mobile.nebulacore.core;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;

/** The clients sit in fields j and k, as in the SDK. */
public class H5PageImpl {
    private H5WebChromeClient j;
    private H5WebViewClient k;
    private APWebView webView;

    public H5WebChromeClient getWebChromeClient() {
        return j;
    }

    public H5WebViewClient getWebViewClient() {
        return k;
    }

    public APWebView getWebView() {
        return webView;
    }
}
