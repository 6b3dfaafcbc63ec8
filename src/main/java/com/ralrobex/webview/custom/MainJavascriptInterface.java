package com.ralrobex.webview.custom;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.google.gson.Gson;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.JsCallAppBean;
import com.ralrobex.entity.JsCommentBean;
import com.ralrobex.entity.JsGeneralTipsBean;
import com.ralrobex.entity.JsImageBean;
import com.ralrobex.entity.JsPageBean;
import com.ralrobex.entity.JsShareBean;
import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.webview.ui.NativeWebView;

import java.util.Map;

/**
 * Native side of the article page's bridge, registered as "WebViewJavascriptBridge". The page
 * calls these methods with a JSON string and a callback id. Each request goes onto the LiveDataBus
 * (keys "received_js_*") as a JSCallbackBean whose callbackId is the article's content id, so only
 * the page that owns this article handles it.
 */
public class MainJavascriptInterface extends BridgeWebView.BaseJavascriptInterface {

    private final Activity activity;
    private final String contentId;
    private final Handler handler;

    public MainJavascriptInterface(Map<String, OnBridgeCallback> callbacks, NativeWebView webView, Activity activity,
                                   String contentId, Handler handler) {
        super(callbacks);
        this.activity = activity;
        this.contentId = contentId;
        this.handler = handler;
    }

    @Override
    public String send(String data) {
        return data;
    }

    private JSCallbackBean wrap(Object data) {
        JSCallbackBean bean = new JSCallbackBean();
        bean.setCallbackId(contentId);
        bean.setCallbackData(data);
        return bean;
    }

    private void post(String key, Object data) {
        LiveDataBus.getInstance().with(key).postValue(wrap(data));
    }

    /**
     * Page data. dataSource "1": the article shown (dataJson holds its detail); "2": open another
     * article (dataJson.newsId); "3": open the image gallery with imgListData.
     */
    @JavascriptInterface
    public void jsCall_receiveH5Data(String data, String callbackId) {
        JSONObject json = JSON.parseObject(data);
        JsPageBean bean = new JsPageBean();
        bean.setCallbackId(callbackId);
        bean.setDataSource(json.getString("dataSource"));
        bean.setImgListData(json.getString("imgListData"));
        String dataJson = json.getString("dataJson");
        bean.setDataJson(dataJson);
        if (dataJson != null) {
            bean.setDataJsonObject(new Gson().fromJson(dataJson, JsPageBean.DataJsonObject.class));
        }
        post("received_js_page_data", bean);
    }

    @JavascriptInterface
    public void jsCall_share(String data, String callbackId) {
        post("received_js_share_data", JSON.parseObject(data, JsShareBean.class));
    }

    /**
     * Save an image to the gallery; data {"content": url}.
     */
    @JavascriptInterface
    public void jsCall_saveImage(String data, String callbackId) {
        post("received_js_image_data", JSON.parseObject(data, JsImageBean.class));
    }

    /**
     * API proxy: data {"method", "url", "parameters"}. The answer goes back to callbackId through
     * sendResponse.
     */
    @JavascriptInterface
    public void jsCall_appData(String data, String callbackId) {
        JsCallAppBean bean = new JsCallAppBean();
        bean.setCallbackId(callbackId);
        bean.setJsonObject(JSON.parseObject(data));
        post("received_js_call_app_data", bean);
    }

    /**
     * data true while a video plays full screen, false when it leaves.
     */
    @JavascriptInterface
    public void jsCall_enterFullPlay(String data, String callbackId) {
        post("received_js_enter_full_play", Boolean.parseBoolean(data) || "1".equals(data));
    }

    @JavascriptInterface
    public void jsCall_showComment(String data, String callbackId) {
        post("received_js_show_comment", new JsCommentBean());
    }

    /**
     * data {"contentId", "collectStatus"}, collectStatus "1" when collected.
     */
    @JavascriptInterface
    public void jsCall_updateCollectStatus(String data, String callbackId) {
        post("received_js_update_collect_status", data);
    }

    @JavascriptInterface
    public void jsCall_clickVoiceIcon(String data, String callbackId) {
        post("received_js_click_voice_icon", data);
    }

    /**
     * The page starts its own audio, so the app's player pauses.
     */
    @JavascriptInterface
    public void jsCall_h5PlayAudio(String data, String callbackId) {
        Message msg = handler.obtainMessage();
        msg.arg1 = 110;
        msg.obj = wrap(data);
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void jsCall_showTips(String data, String callbackId) {
        JsGeneralTipsBean bean = JSON.parseObject(data, JsGeneralTipsBean.class);
        if (bean != null) {
            activity.runOnUiThread(() -> ToastNightUtil.showShort(bean.getTipString()));
        }
    }

    @JavascriptInterface
    public void jsCall_login(String data, String callbackId) {
        activity.runOnUiThread(ProcessUtils::goLoginActivity);
    }
}
