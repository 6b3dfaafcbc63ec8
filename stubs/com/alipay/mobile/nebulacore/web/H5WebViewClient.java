// Stand-in for Alipay mPaaS Nebula's page view client (not served by any registry).
package com.alipay.mobile.nebulacore.web;

import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;
import com.alipay.mobile.nebula.webview.APWebViewClient;

public abstract class H5WebViewClient implements APWebViewClient {
    public abstract String getRedirectUrl();

    public abstract String getShareUrl();

    public abstract void onRelease();

    public abstract void setCheckingUrl(String url);

    public abstract void setWebProvider(H5ContentProvider provider);
}
