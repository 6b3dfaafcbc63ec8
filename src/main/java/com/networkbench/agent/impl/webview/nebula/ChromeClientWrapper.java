/*
 * Wraps a Nebula web chrome client so that its callbacks reach the wrapped delegate, while
 * progress updates also drive JavaScript injection into the page. onProgressChanged runs
 * injectMonitor before forwarding. injectMonitor checks the progress with JsPageUtil, switches
 * JavaScript on and, when the shared JsInjectState allows it, evaluates each script that
 * JsPageUtil.getAllInjectJs returns. That JsInjectState is static, so every wrapper instance and
 * any direct caller of injectMonitor share one injection state. The other overrides forward
 * unchanged, except onRelease, which forwards only when the delegate is itself an
 * H5WebChromeClient.
 */
package com.networkbench.agent.impl.webview.nebula;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import com.alipay.mobile.nebula.webview.APFileChooserParams;
import com.alipay.mobile.nebula.webview.APJsPromptResult;
import com.alipay.mobile.nebula.webview.APJsResult;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.networkbench.agent.impl.logging.LogUtil;
import com.networkbench.agent.impl.util.AgentSettings;
import com.networkbench.agent.impl.webview.JsPageUtil;
import com.networkbench.agent.impl.webview.JsInjectState;

import java.util.List;

public class ChromeClientWrapper extends H5WebChromeClient {

    /**
     * Receives the forwarded callbacks and is set once in the constructor. It is never
     * null-checked, so a null delegate makes most forwarding methods throw a NullPointerException,
     * while onRelease simply skips it because the instanceof test is false.
     */
    private APWebChromeClient delegate;

    // JS js注入操作
    private static JsInjectState jsMonitor = new JsInjectState();


    public ChromeClientWrapper(APWebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(APWebView apWebView, int i) {
        // 预加载JS
        injectMonitor(apWebView, i);

        // Forwarded after injection, so the delegate sees this progress value only after any
        // scripts for it have been requested. injectMonitor swallows its own errors, so a failed
        // injection never stops this call from reaching the delegate.
        delegate.onProgressChanged(apWebView, i);
        AgentSettings.log.debug("MyWebChromeClient onProgressChanged new Progress:" + i);
    }

    /**
     * Public and static so it can run without a wrapper instance; i is the progress value passed
     * to onProgressChanged. Every Throwable inside is caught and dropped, so callers never see an
     * injection failure.
     */
    public static void injectMonitor(APWebView apWebView, int i) {
        try {
            // JsPageUtil decides from the progress value alone whether this step may inject at
            // all. When it says no, neither the JavaScript setting nor the shared state is
            // touched.
            if (!JsPageUtil.isInjectEnabled(i)){
                return;
            }
            LogUtil.info("webview  initJSMonitor gather  begin NBSH5WebChromeClient!!");

            //保证js环境可用
            enableJavaScript(apWebView);

            // 预加载JS
            if (jsMonitor.shouldInject()) {
                // Scripts are looked up from the web view's underlying View and then wrapped and
                // evaluated one by one, in list order.
                List<String> jsList = JsPageUtil.getAllInjectJs(apWebView.getView());
                for (String js:jsList){
                    injectJs(apWebView,js);
                }
            }

            // Recorded after the shouldInject check, so that check judges the state left by
            // earlier progress values. This line is skipped when the early return fires or when
            // anything above it throws.
            jsMonitor.updateProgress(i);

        } catch (Throwable ignored) {
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return delegate.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return delegate.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        delegate.getVisitedHistory(valueCallback);
    }

    @Override
    public void onCloseWindow(APWebView apWebView) {
        delegate.onCloseWindow(apWebView);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return delegate.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(APWebView apWebView, boolean b, boolean b1, Message message) {
        return delegate.onCreateWindow(apWebView, b, b1, message);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
        delegate.onGeolocationPermissionsShowPrompt(s, callback);
    }

    @Override
    public void onHideCustomView() {
        delegate.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(APWebView apWebView, String s, String s1, APJsResult apJsResult) {
        return delegate.onJsAlert(apWebView, s, s1, apJsResult);
    }

    @Override
    public boolean onJsBeforeUnload(APWebView apWebView, String s, String s1, APJsResult apJsResult) {
        return delegate.onJsBeforeUnload(apWebView, s, s1, apJsResult);
    }

    @Override
    public boolean onJsConfirm(APWebView apWebView, String s, String s1, APJsResult apJsResult) {
        return delegate.onJsConfirm(apWebView, s, s1, apJsResult);
    }

    @Override
    public boolean onJsPrompt(APWebView apWebView, String s, String s1, String s2, APJsPromptResult apJsPromptResult) {
        return delegate.onJsPrompt(apWebView, s, s1, s2, apJsPromptResult);
    }

    @Override
    public void onReceivedIcon(APWebView apWebView, Bitmap bitmap) {
        delegate.onReceivedIcon(apWebView, bitmap);
    }

    @Override
    public void onReceivedTitle(APWebView apWebView, String s) {
        delegate.onReceivedTitle(apWebView, s);
    }

    @Override
    public void onReceivedTouchIconUrl(APWebView apWebView, String s, boolean b) {
        delegate.onReceivedTouchIconUrl(apWebView, s, b);
    }

    @Override
    public void onRelease() {
        // onRelease is only available on H5WebChromeClient, so any other APWebChromeClient
        // delegate is left untouched here.
        if (delegate instanceof H5WebChromeClient) {
            ((H5WebChromeClient) delegate).onRelease();
        }
    }

    @Override
    public void onRequestFocus(APWebView apWebView) {
        delegate.onRequestFocus(apWebView);
    }

    @Override
    public void onShowCustomView(View view, APWebChromeClient.CustomViewCallback customViewCallback) {
        delegate.onShowCustomView(view, customViewCallback);
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, boolean b) {
        delegate.openFileChooser(valueCallback, b);
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, boolean b, APFileChooserParams apFileChooserParams) {
        delegate.openFileChooser(valueCallback, b, apFileChooserParams);
    }

    private static void enableJavaScript(APWebView apWebView) {
        // Writes the setting only when it is off, so pages that already run JavaScript are not
        // reconfigured.
        if (!apWebView.getSettings().getJavaScriptEnabled()) {
            apWebView.getSettings().setJavaScriptEnabled(true);
        }
    }

    private static void injectJs(APWebView apWebView, String js) {
        // Each script goes through JsPageUtil.formatJsWrapper before evaluation, and the callback
        // casts the returned value to String.
        apWebView.evaluateJavascript(JsPageUtil.formatJsWrapper(js), new ValueCallback() {

            @Override
            public void onReceiveValue(Object s) {
                onResult((String) s);
            }

            public void onResult(String result) {
            }
        });
    }

}
