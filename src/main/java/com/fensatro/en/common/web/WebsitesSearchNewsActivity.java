/*
 * Hosts a web page in a DWebView, either a search results page or a news page, and gives it a
 * JavaScript bridge for sign-in, sharing, navigation and network queries. onCreate reads the
 * launch URL, configures the WebView, installs CustomWebViewClient and the anonymous
 * WebChromeClient, and loads the page. The client rewrites some image and video links and keeps
 * the bridge only on pages whose host and scheme match the launch URL. Share details come from a
 * news-detail request, or from the page through setShare, and feed both the header share button
 * and moreShare. The chrome client starts file pickers whose callbacks are answered in
 * onActivityResult, and it shows fullscreen views that the back key and onResume also handle.
 */
package com.fensatro.en.common.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import cn.britenor.library.core.utils.AppLog;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.fensatro.en.R;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.ShareListener;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.network.CommonUrl;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.news.newsdetail.bean.NewsDetailResult;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.JsApi;
import com.fensatro.en.util.RxUtil;
import com.fensatro.en.util.WebViewReleaseUtils;
import com.fensatro.en.util.deeplink.DeepLinkUtil;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.view.status.StatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class WebsitesSearchNewsActivity extends BaseActivityNoMVP implements JsApi.JsApiCallback {
    /**
     * Request code for the API 21+ file chooser; onActivityResult checks it only on those
     * versions.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code for the legacy chooser; on older versions, any other request code shows a
     * failure toast in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;//android < 5.0
    /**
     * Pending legacy upload callback; it is answered once with a single Uri or null and then
     * cleared.
     */
    public ValueCallback<Uri> mUploadMessage;//android < 5.0
    public ValueCallback<Uri[]> uploadMessage;//android >= 5.0
    private String mUrl;
    private DWebView mWebView;
    private WebSettings settings;
    private ImageView iv_back;
    private TextView mHeadToolTitle;//标题
    private WindowManager windowManager;
    private ProgressBar mProgressbar;
    /**
     * Set by either onReceivedError overload during a load and cleared in onPageStarted, so
     * onPageFinished can choose between showing the page and showing the error state.
     */
    private boolean isError = false;
    private StatusView statusView;
    /**
     * The view WebView handed to onShowCustomView, added straight to the window; while it is
     * non-null, back removes it instead of leaving the page.
     */
    private View fullScreenView = null;
    private String newsId;
    /**
     * Share target for the header button. requestData or the page's setShare call fills it, and
     * the button does nothing while it is empty.
     */
    private String mShareUrl;
    private String mTitle;
    private String mSummary;
    private String mImgUrl;
    private ImageView news_detail_share;

    public NBSTraceUnit _nbs_trace;


    /**
     * Handles fullscreen content, the load progress bar, the header title, JS alerts and file
     * uploads for the WebView.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The custom view goes onto the window manager as an application window, so it covers
            // the whole activity, layout included, rather than sitting inside the layout.
            windowManager.addView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION));
            fullScreen(view);
            fullScreenView = view;
        }

        @Override
        public void onHideCustomView() {
            // Undoes the addView from onShowCustomView; fullScreenView must still hold that view
            // at this point.
            windowManager.removeViewImmediate(fullScreenView);
            fullScreenView = null;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value re-shows a hidden bar first, so a second
            // load after an earlier one finished still shows progress.
            if (newProgress == 100) {
                mProgressbar.setVisibility(View.GONE);
            } else {
                if (mProgressbar.getVisibility() == View.GONE) {
                    mProgressbar.setVisibility(View.VISIBLE);
                }
                mProgressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mHeadToolTitle != null) {
                if (!TextUtils.isEmpty(title)) {
                    if (!mWebView.getUrl().contains(title)) {
                        mHeadToolTitle.setText(title);
                    }
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are dismissed without any dialog; returning true tells WebView the alert was
            // handled here.
            result.cancel();
            return true;
        }

        // Legacy file chooser, result handled for Android < 5.0
        protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Stores the callback so onActivityResult can deliver the picked image under
            // FILECHOOSER_RESULTCODE.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            (WebsitesSearchNewsActivity.this).startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        // For Android  >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Double check that we don't have any Existing callbacks
            if (uploadMessage != null) {
                // A callback still pending from an earlier chooser is answered with null, so each
                // callback gets exactly one answer before the new one takes its place.
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                // On API 21+ onActivityResult passes the result for REQUEST_SELECT_FILE to
                // uploadMessage.
                WebsitesSearchNewsActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // No app can handle the chooser intent, so the callback is dropped and false tells
                // WebView that no chooser was shown.
                uploadMessage = null;
                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        // Legacy file chooser, result handled for Android < 5.0
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Same flow as the two-argument variant; the capture hint is ignored and only images
            // are requested.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            (WebsitesSearchNewsActivity.this).startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);

        }

        // Legacy file chooser, result handled for Android < 5.0
        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Oldest variant; it starts the same image-only picker under FILECHOOSER_RESULTCODE.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            (WebsitesSearchNewsActivity.this).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation begins before super.onCreate and ends with activityCreateEndIns at the
        // end of the method, so the whole creation is timed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("link_url");
        newsId = getIntent().getStringExtra("newsId");
        // A missing or empty link_url ends the activity at once, because every later step needs
        // mUrl.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        // initView must run first: it inflates the layout and looks up mWebView, which the client
        // setup and settings below depend on.
        initView();
        initEvent();
        //覆盖默认使用外部浏览器打开的情况，保持H5内跳转都不使用浏览器
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(mWebChromeClient);
        settings = mWebView.getSettings();
        initSetWebView();
        saveData(settings);
        newWin(settings);
        // windowManager is assigned before the page loads; onShowCustomView and onBackPressed use
        // it.
        windowManager = getWindowManager();
        /**
         * 注册JS调用Java函数
         */
        mWebView.addJavascriptObject(new JsApi(this), null);
        SensorsDataAutoTrackHelper.loadUrl(mWebView, mUrl);
        // Share details are fetched only when a news id was supplied; without one, the share
        // button waits for the page to call setShare.
        if (!TextUtils.isEmpty(newsId)) {
            requestData(newsId);
        }
        // 打开详情页埋点
        ListStatisticsHelper.detailExposure(newsId, "H5");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog that a successful share opens, since leaving for the share
        // target pauses this activity.
        dismissLoadingDialog();
    }

    public void initView() {
        setContentView(R.layout.activity_websitessearch_resultpage);
        mWebView = findViewById(R.id.websitesearch_searchresult_webview);
        iv_back = findViewById(R.id.news_detail_back);
        mHeadToolTitle = findViewById(R.id.news_detail_title);
        mProgressbar = findViewById(R.id.websitesearch_searchresult_pbloading);
        statusView = findViewById(R.id.status_view);
        news_detail_share = findViewById(R.id.news_detail_more);
        // Retry puts the status view back to loading and clears isError before reloading, so the
        // next onPageFinished can succeed.
        statusView.setStatusClickListener(status -> {
            statusView.inLoading();
            isError = false;
            mWebView.reload();
        });
        news_detail_share.setOnClickListener(view -> {
            // Without a share URL the tap does nothing but record the click.
            if (!TextUtils.isEmpty(mShareUrl)) {
                shareNews(mShareUrl,
                        mTitle,
                        mSummary,
                        mImgUrl,
                        false, false);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void initEvent() {
        iv_back.setOnClickListener(view -> {
            finish();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Share results come back through shareListener, which reports them to the page and to
        // statistics.
        setShareListener(shareListener);
    }

    private void isNetworkGood() {
        try {
            // Only shows a toast when offline; any exception from the connectivity check is
            // printed and swallowed.
            if (!NetworkUtils.isConnected()) {
                ToastManager.showDefault(getResources().getString(R.string.rmrb_common_networkerror_tip));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WebView 一些基础设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initSetWebView() {
        try {
            String mUserAgent = settings.getUserAgentString();
            // Appends the app version, platform, device model and OS version to the default agent,
            // so pages can detect the app, for example "...Mobile Safari/537.36
            // PeoplesDaily/2.1;dailyENNewspaper?env=prod&version=2.1&platform=Android&model=...".
            mUserAgent = mUserAgent + " PeoplesDaily/" + AppInfo.getInstance().getVersionName()
                    + ";dailyENNewspaper?env=prod" + "&version=" + AppInfo.getInstance().getVersionName()
                    + "&platform=Android" + "&model=" + AppInfo.getInstance().getDeviceType()
                    + "&sysVersion=" + AppInfo.getInstance().getDeviceReleaseVersion();

            settings.setUserAgentString(mUserAgent);
            //禁用放大缩小
            settings.setSupportZoom(false);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setUseWideViewPort(true);
            //支持自动加载图片
            settings.setLoadsImagesAutomatically(true);
            //支持js
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setBlockNetworkLoads(false);
            // Single-column layout from KITKAT on; earlier versions use NORMAL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            } else {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {    // 5.0
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 允许http与https混合使用
            }
            //支持硬件加速
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else if (Build.VERSION.SDK_INT >= 19) {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else if (Build.VERSION.SDK_INT < 19) {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 数据存储
     */
    private void saveData(WebSettings settings) {
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);

        //支持文件读取
        settings.setAllowFileAccess(true);

        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache lives in the app's cache directory.
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    }

    /**
     * 新建窗口
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void newWin(WebSettings settings) {
        // Multiple windows are turned off, while window.open from script is still allowed
        // automatically.
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Removes the null-namespace bridge object before release; mWebView is then nulled so
            // this block runs only once.
            mWebView.removeJavascriptObject(null);
            WebViewReleaseUtils.releaseWebView(mWebView);// 释放WebView
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Only a back key-down with WebView history is consumed, going one page back; anything
        // else goes to the default handling, which ends in onBackPressed.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void fullScreen(View fullScreenView) {
        // Only API 19 gets IMMERSIVE_STICKY, which keeps the bars hidden after an edge swipe;
        // every other version gets the same flags without it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            fullScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            fullScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Applies the fullscreen flags again when returning with a fullscreen view still shown, so
        // the system bars stay hidden.
        if (fullScreenView != null) {
            fullScreen(fullScreenView);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackPressed() {
        if (fullScreenView != null) {
            // While a fullscreen view is showing, back removes it and stays on the page; only the
            // next back leaves.
            windowManager.removeViewImmediate(fullScreenView);
            fullScreenView = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Picks the callback pair by OS version: REQUEST_SELECT_FILE with uploadMessage on 21+,
        // FILECHOOSER_RESULTCODE with mUploadMessage below.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult turns the chooser result into a Uri array, or null on cancel, and
                // the callback is cleared so it is never answered twice.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;

            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                // A cancelled pick or a missing intent sends null, which tells the page that no
                // file was chosen.
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            } else {
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows an SSL error dialog, forces all navigation to stay inside this WebView, gives the JS
     * bridge only to same-origin pages, and switches between page and error views.
     */
    class CustomWebViewClient extends NBSWebViewClient {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebsitesSearchNewsActivity.this);
            // Each of the three exits (either button or dismissing the dialog) calls
            // handler.cancel, so the load stops and no handler is left unanswered.
            builder.setMessage("ssl_cert_invalid");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setOnCancelListener(d -> handler.cancel());
            builder.create().show();

        }

        /**
         * The request-based overload defers to the superclass.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @SuppressLint("CheckResult")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("bing.com/images") || url.contains("bing.com/videos")) {
                //处理图片和视频详情页跳转
                String[] split = url.split("[?]");
                // Exactly one "?" with a non-empty query is needed. No query, an empty one, or a
                // second "?" (split gives three parts) sends the user back to the launch URL.
                if (split.length == 2) {
                    if (!TextUtils.isEmpty(split[1])) {
                        url = CommonUrl.websites_search_base_url + "?" + split[1];
                    } else {
                        url = mUrl;
                    }
                } else {
                    url = mUrl;
                }
            }
            // Loads the chosen URL here and returns true, so no link is handed to an outside
            // browser.
            SensorsDataAutoTrackHelper.loadUrl(view, url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears the error flag from the previous load; an error during this load sets it
            // again before onPageFinished.
            isError = false;
            if (isTrustedUrl(url)) {
                mWebView.addJavascriptObject(new JsApi(WebsitesSearchNewsActivity.this), null);
            } else {
                mWebView.removeJavascriptObject(null);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // isError true means an error callback fired during this load. The page then stays
            // hidden and the status view shows the network error.
            if (!isError) {
                isError = false;
                mProgressbar.setVisibility(View.GONE);
                statusView.inSuccess();
                mWebView.setVisibility(View.VISIBLE);
                // Script that strips every scopebar nav list down to its first item and removes
                // the element with id mHamburger; it runs as a javascript: URL after each
                // successful load.
                String js = "javascript:"
                        + "function removeLi(parent) {\n" +
                        "                var templis = parent.getElementsByTagName(\"li\");\n" +
                        "                if (templis.length > 1) {\n" +
                        "                    parent.removeChild(templis[templis.length - 1]);\n" +
                        "                    removeLi(parent);\n" +
                        "                }\n" +
                        "            }\n" +
                        "\n" +
                        "            var navEs = document.getElementsByClassName(\"b_scopebar\");\n" +
                        "            for (var i = 0; i < navEs.length; i++) {\n" +
                        "                if (navEs[i].tagName == \"NAV\") {\n" +
                        "                    var ulEs = navEs[i].getElementsByTagName(\"ul\");\n" +
                        "                    for (var j = 0; j < ulEs.length; j++) {\n" +
                        "                        removeLi(ulEs[j]);\n" +
                        "                    }\n" +
                        "                }\n" +
                        "            }" +
                        "var loginE = document.getElementById(\"mHamburger\");\n" +
                        "            loginE.parentNode.removeChild(loginE);";
                SensorsDataAutoTrackHelper.loadUrl(mWebView, js);//隐藏登录按钮
            } else {
                isError = true;
                mProgressbar.setVisibility(View.GONE);
                statusView.inNetError();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @SuppressLint("LongLogTag")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError e) {
            super.onReceivedError(view, request, e);
            // Only main-frame failures hide the page; failed sub-resources such as images leave it
            // showing.
            if (request.isForMainFrame()) {
                mWebView.removeAllViews();
                isError = true;
                mWebView.setVisibility(View.GONE);
                statusView.inNetError();
            }

        }

        @SuppressLint("LongLogTag")
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The legacy callback reports only main-frame failures, so each one switches to the
            // error view.
            mWebView.removeAllViews();
            isError = true;
            mWebView.setVisibility(View.GONE);
            statusView.inNetError();
        }
    }

    /**
     * Implements the share sheet callbacks; collect and font are left empty.
     */
    ShareListener shareListener = new ShareListener() {

        @Override
        public void collect() {

        }

        @Override
        public void font() {

        }

        @Override
        public void share(boolean success, int type) {
            // The page is told the outcome first; on success a loading dialog opens, onPause
            // dismisses it, and an event is logged for types 1 to 5. Other type values log
            // nothing.
            shareFinish(success, type);
            if (success) {
                showLoadingDialog(null);
                switch (type) {
                    case 1:
                        statistics("分享-Facebook");
                        break;
                    case 2:
                        statistics("分享-推特");
                        break;
                    case 3:
                        statistics("分享-微信好友");
                        break;
                    case 4:
                        statistics("分享-微信朋友圈");
                        break;
                    case 5:
                        statistics("分享-更多");
                        break;
                }
            }
        }

    };

    private void shareFinish(boolean success, int type) {
        // Maps share type 1 to 5 onto a site name; any other type sends an empty name. The result
        // reaches the page as 1 for success or 0 for failure.
        String share_site = "";
        switch (type) {
            case 1:
                share_site = "Facebook";
                break;
            case 2:
                share_site = "Twitter";
                break;
            case 3:
                share_site = "WeChat";
                break;
            case 4:
                share_site = "Moment";
                break;
            case 5:
                share_site = "More";
                break;
        }
        JsApi.callJavascriptShare(mWebView, success ? 1 : 0, share_site);
    }

    /**
     * Device id and name are always included. User id, nickname and avatar are added only while
     * logged in, so the page must handle both shapes.
     */
    final JsonObject getUserInfo() {
        JsonObject data = new JsonObject();

        if (UserInfo.getInstance().isLogin()) {
            data.addProperty("userId", UserInfo.getInstance().getUserId());
            data.addProperty("nickName", UserInfo.getInstance().getNickName());
            data.addProperty("avatar", UserInfo.getInstance().getPhotoUrl());
            data.addProperty("device", AppInfo.getInstance().getDeviceId());
            data.addProperty("deviceName", AppInfo.getInstance().getDeviceName());
        } else {
            data.addProperty("device", AppInfo.getInstance().getDeviceId());
            data.addProperty("deviceName", AppInfo.getInstance().getDeviceName());
        }


        return data;
    }


    private String getNetStatus() {
        String network;
        // Asks NetworkUtils once per branch and maps 2G, 3G, 4G or Wi-Fi to a lowercase label;
        // every other type gives "none".
        if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_2G) {
            network = "2g";
        } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_3G) {
            network = "3g";
        } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_4G) {
            network = "4g";
        } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
            network = "wifi";
        } else {
            network = "none";
        }
        return network;
    }

    private void requestData(String id) {
        if (!TextUtils.isEmpty(id)) {
            // Fetches the news detail only to get share data. The result is dropped if the
            // activity is destroyed, the result is null, the code is non-zero or there is no
            // detail.
            RetrofitManager.builder().getNewsContent(id, 0)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe((NewsDetailResult result) -> {
                        if (isDestroyed()) return;
                        if (result == null) return;
                        if (result.getCode() != 0) return;
                        if (result.getNewsDetail() == null) return;
                        ShareInfoBean shareInfo = result.getNewsDetail().getShareInfo();
                        if (shareInfo != null) {
                            // Share fields are replaced, and the share button shown, only when the
                            // response has a non-empty share URL; otherwise any earlier values
                            // stay.
                            if (!TextUtils.isEmpty(shareInfo.getShareUrl())) {
                                mShareUrl = shareInfo.getShareUrl();
                                mTitle = shareInfo.getShareTitle();
                                mSummary = shareInfo.getShareIntroduction();
                                mImgUrl = shareInfo.getShareThumbnails();

                                if (news_detail_share != null) {
                                    news_detail_share.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }, Throwable::printStackTrace);
        }
    }

    // JsApi Implements Method, Must Run on UI Thread

    @Override
    public void signIn(final CompletionHandler handler) {
        // Bridge calls arrive off the UI thread, so each bridge method here switches to it before
        // touching views or dialogs.
        this.runOnUiThread(() -> {
            if (!UserInfo.getInstance().isLogin()) {
                // A logged-out user sees the login dialog, and the handler is completed from
                // onLoginSuccess with the new user info.
                showLoginDialog(new OnLoginSuccessCallback() {
                    @Override
                    public void onLoginSuccess() {
                        super.onLoginSuccess();
                        JsonObject userInfo = getUserInfo();
                        AppLog.d("H5JsCallback", "signIn return data:" + userInfo.toString());
                        handler.complete(userInfo);
                    }
                });
            } else {
                JsonObject userInfo = getUserInfo();
                AppLog.d("H5JsCallback", "signIn return data:" + userInfo.toString());
                handler.complete(userInfo);
            }
        });
    }

    @Override
    public void setShare(final Object data, CompletionHandler handler) {
        runOnUiThread(() -> {
            // Assumes the payload is a JSONObject; optString yields "" for missing keys. The
            // values replace the share data behind the header button, and the handler is not
            // completed.
            JSONObject shareInfo = (JSONObject) data;
            String mShareUrl = shareInfo.optString("url");
            String mTitle = shareInfo.optString("title");
            String mSummary = shareInfo.optString("des");
            String mImgUrl = shareInfo.optString("img");
            this.mShareUrl = mShareUrl;
            this.mTitle = mTitle;
            this.mSummary = mSummary;
            this.mImgUrl = mImgUrl;
            AppLog.d("H5JsCallback", "editShare success");
        });
    }

    @Override
    public void moreShare(final Object data, CompletionHandler handler) {
        // Shares the payload at once without saving it, so the header button keeps its earlier
        // share data.
        runOnUiThread(() -> {
            JSONObject shareInfo = (JSONObject) data;
            String mShareUrl = shareInfo.optString("url");
            String mTitle = shareInfo.optString("title");
            String mSummary = shareInfo.optString("des");
            String mImgUrl = shareInfo.optString("img");

            shareNews(mShareUrl,
                    mTitle,
                    mSummary,
                    mImgUrl,
                    false, false);
            AppLog.d("H5JsCallback", "moreShare start to share");
        });
    }

    @Override
    public void goBack() {
        runOnUiThread(() -> {
            // Goes back through WebView history first and closes the activity only when there is
            // none.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                AppLog.d("H5JsCallback", "goBack：goBack");
            } else {
                finish();
                AppLog.d("H5JsCallback", "goBack：finish");
            }
        });
    }

    @Override
    public void closeWebView() {
        runOnUiThread(() -> {
            AppLog.d("H5JsCallback", "closeWebView：finish");
            finish();
        });
    }

    @Override
    public void getUserInfo(final CompletionHandler handler) {
        runOnUiThread(() -> {
            JsonObject userInfo = getUserInfo();
            AppLog.d("H5JsCallback", "getUserInfo return data:" + userInfo.toString());
            handler.complete(userInfo);
        });
    }

    @Override
    public void getNetwork(final CompletionHandler handler) {
        runOnUiThread(() -> {
            String net = getNetStatus();
            AppLog.d("H5JsCallback", "getNetwork return data:" + net);
            handler.complete(net);
        });
    }

    @Override
    public void internalJump(final Object data) {
        runOnUiThread(() -> {
            // Missing keys become "" for strings and 0 for dataMode before
            // DeepLinkUtil.jumpToDetail receives them.
            JSONObject content = (JSONObject) data;
            String id = content.optString("id");
            String v = content.optString("support");
            int dataMode = content.optInt("dataMode");
            String detailLink = content.optString("link");
            DeepLinkUtil.jumpToDetail(this, id, v, dataMode, detailLink);
        });
    }

    @Override
    public void externalJump(final Object data) {
        runOnUiThread(() -> {
            JSONObject content = (JSONObject) data;
            String id = content.optString("id");
            String v = content.optString("support");
            String externalId = content.optString("link");
            // The version gate runs before the link is checked; an empty link then does nothing,
            // and a failure to start the viewer is only logged.
            if (!isAllowJump(v)) {
                AppLog.d("H5JsCallback", "internalJump Jump Block, current interfaceCode is:" + getInterfaceCode());
                return;
            }
            if (!TextUtils.isEmpty(externalId)) {
                AppLog.d("H5JsCallback", "externalJump start");
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(externalId);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.d("H5JsCallback", "externalJump error");
                }
            }
        });
    }

    /**
     * An empty support value always passes; otherwise the scaled interface code must reach it. For
     * example, interface code 3 gives 30, so "25" passes and "31" is blocked.
     */
    private boolean isAllowJump(String v) {
        if (TextUtils.isEmpty(v)) {
            return true;
        } else {
            return getInterfaceCode() >= Integer.parseInt(v);
        }
    }

    private int getInterfaceCode() {
        // Multiplies by 10 so it can be compared with the support values that pages send.
        return AppInfo.getInstance().getInterfaceCode() * 10;
    }

    private boolean isTrustedUrl(String url) {
        // An empty page URL or launch URL never counts as a match, and neither does a launch URL
        // without a host.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mUrl)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(mUrl);
        return origin.getHost() != null
                && origin.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(origin.getScheme(), target.getScheme());
    }

    private void statistics(String desc) {
        // Tags each share event with the news id and the H5 source, the same pair used for the
        // exposure event in onCreate.
        ListStatisticsHelper.detailOperate(newsId, "H5", desc);
    }

    @Override
    protected void onRestart() {
        // Restart, start and stop each report to the instrumentation monitor around the super
        // call, like onCreate and onResume.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
