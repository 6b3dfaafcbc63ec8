/*
 * Shows one web page in the activity: either a URL passed in through the ActionBean parameters or,
 * when there is none, an agreement page chosen by a text type key. initView must run before
 * initData. initView finds the views, configures the WebView settings and clients, and reads the
 * parameters; initData then clears the cache and either picks what to load or finishes.
 * webViewClient keeps navigation inside the same WebView, and webChromeClient sends popup windows
 * back into it. The title bar shows the page's own title unless loadPage set one, and the
 * lifecycle and touch overrides report to instrumentation around the normal super calls.
 */
package com.ralrobex.webview.protocol;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClientProxy;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.webview.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * @description: 协议页面
 */
@Route(path = "/web/PureTextActivity")
@NBSInstrumented
public class PureTextActivity extends BaseActivity {
    /**
     * Address to load; initData replaces it with websites_searchurl, loadTextByType replaces it
     * with the chosen agreement URL, and loadPage reads it.
     */
    private String url = "";
    /**
     * Set only by loadPage; while it stays empty, onReceivedTitle copies each non-empty page title
     * into the title bar.
     */
    private String title;
    /**
     * Key read from text_type; used only when no URL was passed.
     */
    private String textType = "";
    private CustomTitleBar titleBar;
    private ProgressBar progressBar;
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Parsed router parameters; stays null when there is no ActionBean or its params parse to
     * null, and initData then finds url and textType empty and finishes.
     */
    private JSONObject params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pure_text;
    }

    @Override
    protected String getTag() {
        return "PureTextActivity";
    }

    @Override
    protected void initData() {
        // Uses webSettings, which configureWebSettings assigns during initView; called before that
        // it would throw a NullPointerException.
        clearWebCache();

        if (params != null) {
            url = params.getString("websites_searchurl");
            textType = params.getString("text_type");
        }

        // A passed URL wins over text_type. TextUtils.isEmpty counts the null that getString
        // returns for a missing key as empty, which also keeps the String switch in loadTextByType
        // from ever receiving null.
        if (!TextUtils.isEmpty(url)) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(textType)) {
            loadTextByType();
        } else {
            finish();
        }
    }

    private void loadTextByType() {
        // Each known key takes the URL stored through SpUtils if it is non-empty, otherwise a
        // fallback constant; the switch matches exactly, so any other key, including a different
        // letter case, finishes the activity.
        switch (textType) {
            case "Terms of Service":
                url = TextUtils.isEmpty(SpUtils.getUserAgreeUrl()) ? ProtocolConstant.terms_of_use_local : SpUtils.getUserAgreeUrl();
                // The two-space title goes to loadPage; if it is stored there, TextUtils sees it
                // as non-empty, so onReceivedTitle no longer replaces it.
                loadPage("  ");
                break;
            case "Privacy Policy":
                url = TextUtils.isEmpty(SpUtils.getPrivateAgreeUrl()) ? ProtocolConstant.private_policy_local : SpUtils.getPrivateAgreeUrl();
                loadPage("  ");
                break;
            case "Account cancellation instructions":
                url = TextUtils.isEmpty(SpUtils.getLogoutAgreeUrl()) ? ProtocolConstant.ACCOUNT_CANCELLATION_INSTRUCTIONS_URL : SpUtils.getLogoutAgreeUrl();
                loadPage("  ");
                break;
            default:
                finish();
        }
    }

    @Override
    protected void initView() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        progressBar = findViewById(R.id.pb);
        webView = findViewById(R.id.webView);
        // The range 0 to 100 matches the newProgress values that onProgressChanged receives.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // Settings and clients must be in place before any load, which happens later in initData.
        initWebView();

        ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        // Without a bean, params stays null and initData finishes the activity.
        if (actionBean == null) return;
        JSONObject tempParam = JsonUtils.convertJsonToObject(actionBean.paramBean.params, JSONObject.class);
        if (tempParam == null) {
            // A null parse result leaves params unchanged and only logs a warning.
            Logger.t(getTag()).w("jsonObject =null");
        } else {
            params = tempParam;
        }

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void onDestroy() {
        // Detaches, empties and destroys the WebView; the field is then nulled so a popup from
        // onCreateWindow stops forwarding URLs to it.
        destroyWebView(webView);
        webView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back first steps through the WebView history; only when there is no page to go back to
        // does it fall through to the normal back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearWebCache() {
        // Built-in pinch zoom stays on while the on-screen zoom buttons are hidden;
        // clearCache(true) also removes cached files on disk.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.clearCache(true);
    }

    private void initWebView() {
        configureWebSettings();
        webView.setWebChromeClient(webChromeClient);
        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
    }

    private void configureWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode scales pages to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        configureStorage(webSettings);
        enableMultipleWindows(webSettings);
    }

    private void enableMultipleWindows(WebSettings webSettings) {
        // Together these route window.open calls and new-window links to onCreateWindow instead of
        // ignoring them.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void destroyWebView(WebView webView) {
        // The view is taken out of the layout and blanked with about:blank before destroy; after
        // this the instance must not be used again.
        ViewParent parent = webView.getParent();
        if (parent != null) ((ViewGroup) parent).removeView(webView);
        webView.stopLoading();
        JSHookAop.loadUrl(webView, "about:blank");
        webView.loadUrl("about:blank");
        webView.removeAllViews();
        webView.destroy();
    }

    private void configureStorage(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }


    /**
     * Returning true tells the WebView not to load the URL itself, so the else branch loads it
     * explicitly and shows the progress bar, which onProgressChanged hides again at 100.
     */
    WebViewClient webViewClient = new NBSWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // URLs ending in "@126.com" go to another app through a BROWSABLE ACTION_VIEW
                // intent with component and selector cleared; if no app handles it, the exception
                // is printed and swallowed and nothing loads.
                if (url.endsWith("@126.com")) {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(url));
                    it.addCategory(Intent.CATEGORY_BROWSABLE);
                    it.setComponent(null);
                    it.setSelector(null);
                    startActivity(it);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    JSHookAop.loadUrl(view, url);
                    view.loadUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Either button and cancelling the dialog all call handler.cancel(), so a page with a
            // certificate error is never loaded.
            AlertDialog.Builder builder = new AlertDialog.Builder(PureTextActivity.this);
            builder.setMessage("ssl_cert_invalid");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    handler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(di, which);
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    handler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(di, which);
                }
            });
            builder.setOnCancelListener(d -> handler.cancel());
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    };


    WebChromeClient webChromeClient = new NBSWebChromeClientProxy() {

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The WebView cannot host its own popup: a temporary one takes the request and its
            // URL is loaded here through webViewClient.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            WebView popup = new WebView(webView.getContext());
            popup.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView popupView, String url) {
                    // After onDestroy the field is null and returning true drops the URL;
                    // otherwise the main client loads it in the main WebView and also returns
                    // true.
                    return PureTextActivity.this.webView == null
                            || webViewClient.shouldOverrideUrlLoading(PureTextActivity.this.webView, url);
                }
            });
            // The popup is handed back through the transport message; returning true tells the
            // WebView that a window was created.
            transport.setWebView(popup);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Any value below 100 updates the bar; shouldOverrideUrlLoading makes the bar visible
            // again for the next page.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setProgress(newProgress);//开始加载网页时显示进度条
            }
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String newTitle) {
            super.onReceivedTitle(view, newTitle);
            if (TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(newTitle)) {
                    titleBar.setTitle(newTitle);
                }
            }
        }
    };

    private void loadPage(String title) {
        if (StringUtils.isEmpty(url)) {
            finish();
        }
        // A non-empty title is stored in this.title, which from then on keeps onReceivedTitle from
        // changing the bar.
        if (!StringUtils.isEmpty(title)) {
            this.title = title;
            titleBar.setTitle(title);
        }
        // Every loadUrl in this class is preceded by the same JSHookAop.loadUrl call; keep the two
        // together when adding loads.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The event is passed to gesture instrumentation first, then dispatched as usual.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with begin and end instrumentation
        // calls; onStop reports once, before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
