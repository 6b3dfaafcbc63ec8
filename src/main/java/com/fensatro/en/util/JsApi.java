package com.fensatro.en.util;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * The methods an H5 page calls through DSBridge (no namespace). Each hands the call on to the page's
 * screen (JsApiCallback), which does the work on the UI thread. Methods with a CompletionHandler are
 * asynchronous: the screen answers the page through the handler.
 */
public class JsApi {

    public interface JsApiCallback {
        void signIn(CompletionHandler handler);

        void setShare(Object data, CompletionHandler handler);

        void moreShare(Object data, CompletionHandler handler);

        void goBack();

        void closeWebView();

        void getUserInfo(CompletionHandler handler);

        void getNetwork(CompletionHandler handler);

        void internalJump(Object data);

        void externalJump(Object data);
    }

    private final JsApiCallback callback;

    public JsApi(JsApiCallback callback) {
        this.callback = callback;
    }

    /**
     * Tells the page how a share it asked for ended: status 1 done, 0 failed, and the site shared to.
     */
    public static void callJavascriptShare(DWebView webView, int status, String site) {
        if (webView == null) return;
        try {
            webView.callHandler("shareResult", new Object[]{new JSONObject().put("status", status).put("site", site)});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void signIn(Object msg, CompletionHandler handler) {
        callback.signIn(handler);
    }

    @JavascriptInterface
    public void setShare(Object data, CompletionHandler handler) {
        callback.setShare(data, handler);
    }

    @JavascriptInterface
    public void moreShare(Object data, CompletionHandler handler) {
        callback.moreShare(data, handler);
    }

    @JavascriptInterface
    public void goBack(Object msg) {
        callback.goBack();
    }

    @JavascriptInterface
    public void closeWebView(Object msg) {
        callback.closeWebView();
    }

    @JavascriptInterface
    public void getUserInfo(Object msg, CompletionHandler handler) {
        callback.getUserInfo(handler);
    }

    @JavascriptInterface
    public void getNetwork(Object msg, CompletionHandler handler) {
        callback.getNetwork(handler);
    }

    @JavascriptInterface
    public void internalJump(Object data) {
        callback.internalJump(data);
    }

    @JavascriptInterface
    public void externalJump(Object data) {
        callback.externalJump(data);
    }
}
