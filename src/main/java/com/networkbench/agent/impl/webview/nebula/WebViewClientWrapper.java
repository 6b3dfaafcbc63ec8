/*
 * Wraps a Nebula web view client so that callbacks reach the wrapped delegate, while SSL errors
 * and older-style load errors are also reported to the agent. onPageStarted stores the starting
 * page's URL in currentUrl, and onReceivedSslError later passes it to
 * WebViewErrorHandler.processSslError. Reporting runs only when AgentSettings enables both web
 * view errors and error collection, and Harvest enables both HTTP network and web view collection.
 * Methods that exist only on H5WebViewClient forward only when the delegate is one; otherwise they
 * return an empty string or do nothing.
 */
package com.networkbench.agent.impl.webview.nebula;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;
import com.alipay.mobile.nebula.webview.APHttpAuthHandler;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;
import com.networkbench.agent.impl.logging.LogUtil;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.AgentSettings;
import com.networkbench.agent.impl.webview.WebViewErrorHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewClientWrapper extends H5WebViewClient {

    private APWebViewClient delegate;
    /**
     * Starts empty, so an SSL error that comes before any onPageStarted is reported with an empty
     * URL. It is overwritten on each page start, so it holds the most recent start, which is not
     * necessarily the page that failed.
     */
    private String currentUrl = "";

    /**
     * The delegate is stored as given. A null delegate makes most callbacks throw, while the
     * instanceof-guarded ones treat it as a non-H5 client.
     */
    public WebViewClientWrapper(APWebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void doUpdateVisitedHistory(APWebView apWebView, String s, boolean b) {
        delegate.doUpdateVisitedHistory(apWebView, s, b);
    }

    @Override
    public String getJSBridge() {
        return delegate.getJSBridge();
    }

    @Override
    public String getPageUrl() {
        return delegate.getPageUrl();
    }

    @Override
    public String getRedirectUrl() {
        // A delegate that is a plain APWebViewClient yields an empty string here, never null.
        if (delegate instanceof H5WebViewClient) {
            return ((H5WebViewClient) delegate).getRedirectUrl();
        }
        return "";
    }

    @Override
    public Map getRequestMap() {
        return delegate.getRequestMap();
    }

    @Override
    public String getShareUrl() {
        if (delegate instanceof H5WebViewClient) {
            return ((H5WebViewClient) delegate).getShareUrl();
        }
        return "";
    }

    @Override
    public void onFirstVisuallyRender(APWebView apWebView) {
        delegate.onFirstVisuallyRender(apWebView);
    }

    @Override
    public void onFormResubmission(APWebView apWebView, Message message, Message message1) {
        delegate.onFormResubmission(apWebView, message, message1);
    }

    @Override
    public void onLoadResource(APWebView apWebView, String s) {
        delegate.onLoadResource(apWebView, s);
    }

    @Override
    public void onPageFinished(APWebView apWebView, String s, long l) {
        delegate.onPageFinished(apWebView, s, l);
    }

    @Override
    public void onPageStarted(APWebView uiView, String s, Bitmap bitmap) {
        delegate.onPageStarted(uiView, s, bitmap);
        // Stored only after the delegate returns, so if the delegate throws, currentUrl keeps the
        // previous page's URL.
        currentUrl = s;
        LogUtil.debug("onPageStarted: " + s + ", APWebView class:" + uiView.getClass().getName() + ", ss:" + uiView);
        if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
            LogUtil.debug("begin add javascriptBridge");
        }
    }

    @Override
    public void onReceivedError(APWebView apWebView, int i, String s, String s1) {
        // Reporting happens before forwarding. An Exception from the Harvest check or from
        // processErrorBelow23 is logged and the delegate still runs, but anything thrown by the
        // AgentSettings checks, which sit outside the try, skips the delegate.
        if (AgentSettings.getInstance().isWebViewErrorEnabled() && AgentSettings.getInstance().isErrorCollectEnabled()) {
            try {
                if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
                    AgentSettings.log.debug("onReceivedError below23 errorcode:" + i + ", description:" + s + ", failingUrl:" + s1);
                    // Uses the older callback form: error code i, description s and failing URL s1
                    // are passed straight through.
                    WebViewErrorHandler.processErrorBelow23(i, s, s1);
                }
            } catch (Exception e) {
                AgentSettings.log.error("onReceivedError processErrorBelow23 error!");
            }
        }

        delegate.onReceivedError(apWebView, i, s, s1);
    }

    @Override
    public void onReceivedHttpAuthRequest(APWebView apWebView, APHttpAuthHandler apHttpAuthHandler, String s, String s1) {
        delegate.onReceivedHttpAuthRequest(apWebView, apHttpAuthHandler, s, s1);
    }

    @Override
    public void onReceivedHttpError(APWebView apWebView, int i, String s) {
        // HTTP errors arriving through this callback are only forwarded, not reported.
        delegate.onReceivedHttpError(apWebView, i, s);
    }

    @Override
    public void onReceivedLoginRequest(APWebView apWebView, String s, String s1, String s2) {
        delegate.onReceivedLoginRequest(apWebView, s, s1, s2);
    }

    @Override
    public void onReceivedResponseHeader(Map<String, List<String>> map) {
        delegate.onReceivedResponseHeader(map);
    }

    @Override
    public void onReceivedSslError(APWebView apWebView, APSslErrorHandler apSslErrorHandler, SslError sslError) {
        if (AgentSettings.getInstance().isWebViewErrorEnabled() && AgentSettings.getInstance().isErrorCollectEnabled()) {
            try {
                if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
                    AgentSettings.log.debug("onReceivedSslError up 23 ");
                    // The SSL error is tied to the last started page URL, not to a URL read from
                    // sslError.
                    WebViewErrorHandler.processSslError(sslError, currentUrl);
                }
            } catch (Exception e) {
                AgentSettings.log.error("onReceivedSslError processSslError error!");
            }
        }
        // The wrapper never calls the handler itself; it passes it unchanged to the delegate,
        // which must proceed or cancel.
        delegate.onReceivedSslError(apWebView, apSslErrorHandler, sslError);

    }

    @Override
    public void onRelease() {
        // onRelease exists only on H5WebViewClient, so any other delegate is left untouched.
        if (delegate instanceof H5WebViewClient) {
            ((H5WebViewClient) delegate).onRelease();
        }
    }

    @Override
    public void onResourceFinishLoad(APWebView apWebView, String s, long l) {
        delegate.onResourceFinishLoad(apWebView, s, l);
    }

    @Override
    public void onResourceResponse(APWebView apWebView, HashMap<String, String> hashMap) {
        delegate.onResourceResponse(apWebView, hashMap);
    }

    @Override
    public void onScaleChanged(APWebView apWebView, float v, float v1) {
        delegate.onScaleChanged(apWebView, v, v1);
    }

    @Override
    public void onTooManyRedirects(APWebView apWebView, Message message, Message message1) {
        delegate.onTooManyRedirects(apWebView, message, message1);
    }

    @Override
    public void onUnhandledKeyEvent(APWebView apWebView, KeyEvent keyEvent) {
        delegate.onUnhandledKeyEvent(apWebView, keyEvent);
    }

    @Override
    public void onWebViewEvent(APWebView apWebView, int i, Object o) {
        delegate.onWebViewEvent(apWebView, i, o);
    }

    @Override
    public void setCheckingUrl(String s) {
        // Ignored for a delegate that is not an H5WebViewClient, as is setWebProvider below.
        if (delegate instanceof H5WebViewClient) {
            ((H5WebViewClient) delegate).setCheckingUrl(s);
        }
    }

    @Override
    public void setWebProvider(H5ContentProvider contentProvider) {
        if (delegate instanceof H5WebViewClient) {
            ((H5WebViewClient) delegate).setWebProvider(contentProvider);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView apWebView, APWebResourceRequest apWebResourceRequest) {
        return delegate.shouldInterceptRequest(apWebView, apWebResourceRequest);
    }

    @Override
    public boolean shouldInterceptResponse(APWebView apWebView, HashMap<String, String> hashMap) {
        return delegate.shouldInterceptResponse(apWebView, hashMap);
    }

    @Override
    public boolean shouldOverrideKeyEvent(APWebView apWebView, KeyEvent keyEvent) {
        return delegate.shouldOverrideKeyEvent(apWebView, keyEvent);
    }

    @Override
    public boolean shouldOverrideUrlLoading(APWebView apWebView, String s) {
        return delegate.shouldOverrideUrlLoading(apWebView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoadingForUC(APWebView apWebView, String s, int i) {
        // The UC-specific variant passes its extra int through untouched and returns the
        // delegate's decision.
        return delegate.shouldOverrideUrlLoadingForUC(apWebView, s, i);
    }

    /**
     * This String form and the request-object form above both return the delegate's response
     * unchanged.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView apWebView, String s) {
        return delegate.shouldInterceptRequest(apWebView, s);
    }
}
