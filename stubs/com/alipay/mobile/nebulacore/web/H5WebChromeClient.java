// Stand-in for Alipay mPaaS Nebula's page chrome client (not served by any registry).
package com.alipay.mobile.nebulacore.web;

import com.alipay.mobile.nebula.webview.APWebChromeClient;

public abstract class H5WebChromeClient implements APWebChromeClient {
    public abstract void onRelease();
}
