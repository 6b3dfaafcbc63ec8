/*
 * Sends app events to the page in a NativeWebView through the jsCall_appNotifyEvent bridge
 * handler, and only logs the page's reply.
 */
package com.ralrobex.webview.util;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.orhanobut.logger.Logger;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.webview.ui.NativeWebView;
import com.calnolor.wheat.ability.tools.StringUtils;

public class JSBridgeUtils {


    /**
     * Builds a JSON object with the event string under "event"; a null webView sends nothing.
     */
    public static void jsCall_appNotifyEvent(NativeWebView webView, String event) {
        if (webView == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("event", event);
        // For event "9" the payload also carries the current night-mode setting as "dark" or
        // "light".
        if(StringUtils.isEqual("9" , event)) {
            json.put("darkMode", SpUtils.isNightMode() ? "dark" : "light");
        }
        webView.callHandler("jsCall_appNotifyEvent", json.toString(), new OnBridgeCallback() {
            @Override
            public void onCallBack(String result) {
                Logger.t("JSBridgeUtils").d("jsCall_appNotifyEvent====>" + result);
            }
        });
    }

    /**
     * Sends a caller-built payload unchanged; a null json sends nothing.
     */
    public static void jsCall_appNotifyEvent(NativeWebView webView, JSONObject json) {
        if (json == null) {
            return;
        }
        webView.callHandler("jsCall_appNotifyEvent", json.toString(), new OnBridgeCallback() {
            @Override
            public void onCallBack(String result) {
                Logger.t("JSBridgeUtils").d("jsCall_appNotifyEvent====>" + result);
            }
        });
    }
}
