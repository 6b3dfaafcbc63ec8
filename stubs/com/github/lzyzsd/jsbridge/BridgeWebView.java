// Stand-in for JsBridge's BridgeWebView (not served by any registry): a plain WebView with the bridge's messaging.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain WebView that sends messages to the page's WebViewJavascriptBridge._handleMessageFromNative and keeps the
 * reply callbacks; the page answers through a BaseJavascriptInterface added by the app.
 */
public class BridgeWebView extends WebView {
    private final Map<String, OnBridgeCallback> callbacks = new HashMap<>();
    private Gson gson;
    private long uniqueId;

    /**
     * Only JavaScript is turned on here. The library also installs its own WebViewClient, which
     * loads its bridge script when a page finishes. Neither happens in this stub, so the page must
     * already define WebViewJavascriptBridge for dispatch to reach it.
     */
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public Map<String, OnBridgeCallback> getCallbacks() {
        return callbacks;
    }

    public void callHandler(String handlerName, String data, OnBridgeCallback callback) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("handlerName", handlerName);
        msg.put("data", data);
        if (callback != null) {
            String id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            callbacks.put(id, callback);
            msg.put("callbackId", id);
        }
        dispatch(msg);
    }

    public void sendResponse(Object data, String callbackId) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("responseId", callbackId);
        msg.put("responseData", data instanceof String || gson == null ? data : gson.toJson(data));
        dispatch(msg);
    }

    private void dispatch(Map<String, Object> msg) {
        String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(new JSONObject(msg).toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(() -> loadUrl(script));
        }
    }

    public abstract static class BaseJavascriptInterface {
        private final Map<String, OnBridgeCallback> callbacks;

        public BaseJavascriptInterface(Map<String, OnBridgeCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @JavascriptInterface
        public String send(String data, String callbackId) {
            return send(data);
        }

        @JavascriptInterface
        public void response(String data, String responseId) {
            if (!TextUtils.isEmpty(responseId)) {
                OnBridgeCallback callback = callbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            }
        }

        public abstract String send(String data);
    }
}
