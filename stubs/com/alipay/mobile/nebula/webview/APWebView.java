// Stand-in for Alipay mPaaS Nebula's web view (not served by any registry).
package com.alipay.mobile.nebula.webview;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

public interface APWebView {
    View getView();

    WebSettings getSettings();

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void setWebChromeClient(APWebChromeClient client);

    void setWebViewClient(APWebViewClient client);
}
