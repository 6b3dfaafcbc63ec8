/*
 * Shows a web page in a WebView inside a presenter-backed activity. initViews configures the
 * WebView and attaches both clients, then initData either loads a URL passed in the intent or
 * hands the whole intent to PureTextPresenterImpl; the view contract's showWebView sets a title
 * and loads a given URL. Navigations other than links ending in @126.com, and pop-up windows, are
 * loaded back into the same WebView, with the progress bar shown again before such a load and
 * hidden at full progress. The back key walks WebView history before leaving, and onDestroy
 * releases the WebView and clears the field the pop-up client checks.
 */
package com.fensatro.en.common.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.fensatro.en.R;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.me.contract.PureTextContract;
import com.fensatro.en.me.presenter.PureTextPresenterImpl;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.util.WebViewReleaseUtils;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PureTextActivity extends BaseActivity implements PureTextContract.PureTextView {
    private WebView mWebView;
    private TextView mTitle;
    private WebSettings settings;
    private ProgressBar pb;
    /**
     * Only assigned in getPresenter, which must have run before initData takes the presenter
     * branch, or that call throws NullPointerException.
     */
    private PureTextPresenterImpl mPresenter;

    @Override
    protected void configViews() {
    }

    @Override
    public void showError(Throwable e) {
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        mPresenter = new PureTextPresenterImpl();
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pure_text;
    }

    @Override
    protected void initViews() {
        mWebView = (WebView) V.$(this, R.id.webView);
        pb = (ProgressBar) V.$(this, R.id.pb);
        // A maximum of 100 matches the 0 to 100 range that onProgressChanged receives, so progress
        // values are passed in unscaled.
        pb.setMax(100);
        pb.setProgress(0);
        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lets pages laid out for a wide screen zoom out
        // to fit the view width when they first load.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");//设置字符编码
        settings.setLoadsImagesAutomatically(true);

        // 禁止加载本地文件
        settings.setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // 支持数据存储
        // 支持多窗口
        saveData(settings);
        // Multiple-window support must be on for the WebView to call onCreateWindow below; with it
        // off, new-window requests load in the current view and that callback never runs.
        newWin(settings);
        mWebView.setWebChromeClient(webChromeClient);

        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(webViewClient);
        }else {
            NBSWebLoadInstrument.setWebViewClient(mWebView,webViewClient);
        }

        mTitle = (TextView) findViewById(R.id.title_center_text);
    }

    @Override
    protected void initData() {
        // 清除缓存
        clearCache();
        // 获取传递过来的网址
        String websites_searchurl = getIntent().getStringExtra(Constant.WEBSITES_SEARCHURL);
        // A non-empty WEBSITES_SEARCHURL extra is loaded directly; a null or empty one leaves the
        // choice of URL to the presenter, which is given the whole intent.
        if (!TextUtils.isEmpty(websites_searchurl)) {
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl(mWebView, websites_searchurl);
        } else {
            mPresenter.loadWebView(getIntent());
        }
        String web_view_title = getIntent().getStringExtra(Constant.WEB_VIEW_TITLE);
        // A missing extra gives null, which TextView shows as empty text; a non-empty page title
        // received later is passed to initTopBar.
        mTitle.setText(web_view_title);
    }

    /**
     * Besides clearing the cache this turns on pinch zoom with the on-screen buttons hidden;
     * clearCache(true) also deletes the disk cache files, and the method needs settings and
     * mWebView from initViews.
     */
    private void clearCache() {
        settings.setBuiltInZoomControls(true);//显示放大缩小
        settings.setDisplayZoomControls(false);//隐藏缩放工具
        mWebView.clearCache(true);
    }

    /**
     * @param settings 保存数据，激活网络缓存应用缓存数据库   DomStorage  数据库  应用缓存
     */
    private void saveData(WebSettings settings) {
        //支持本地存储
        settings.setDomStorageEnabled(true);
        //支持数据库
        settings.setDatabaseEnabled(true);
        //支持网络应用缓存
        settings.setAppCacheEnabled(true);
        //缓存存放路径
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 up, media on the page may start playing without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setAppCachePath(appCacheDir);//设置应用缓存路径
    }

    private void newWin(WebSettings settings) {
        //支持多窗口
        settings.setSupportMultipleWindows(true);//设置支持多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//js打开窗口
    }

    /**
     * Returns true for every URL, so the WebView never loads a navigation on its own; the else
     * branch loads it explicitly after showing the progress bar.
     */
    WebViewClient webViewClient = new NBSWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            try {
                // 单独处理邮箱链接跳转
                if (s.endsWith("@126.com")) {
                    // Links ending in @126.com go to another app through a browsable ACTION_VIEW
                    // intent; clearing component and selector leaves the target to system intent
                    // resolution.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl(webView, s);
                }
            } catch (Exception e) {
                // Failures such as no app for the mail link, or a null URL reaching endsWith, are
                // only printed, and true is still returned.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
            // The load stays paused until one of the buttons calls cancel on the handler.
            AlertDialog.Builder builder = new AlertDialog.Builder(PureTextActivity.this);
            builder.setMessage("ssl_cert_invalid");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslErrorHandler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslErrorHandler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            final AlertDialog dialog = builder.create();
            // Dismissing with back or an outside tap fires this listener, so the handler is
            // cancelled even when no button is pressed.
            dialog.setOnCancelListener(d -> sslErrorHandler.cancel());
            dialog.show();
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Null or empty titles are skipped, so a page without a title leaves the top bar as it
            // was.
            if (!TextUtils.isEmpty(title)) {
                initTopBar(title);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // New-window requests go to a temporary WebView whose URL is then loaded into this
            // same WebView. Returning true tells the WebView that the transport was handled.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            WebView popup = new WebView(view.getContext());
            popup.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView popupView, String url) {
                    // mWebView is set to null in onDestroy, so a late navigation from the pop-up
                    // after teardown is dropped instead of throwing.
                    if (mWebView != null) {
                        pb.setVisibility(View.VISIBLE);
                        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl(mWebView, url);
                    }
                    return true;
                }
            });
            transport.setWebView(popup);
            // Sending the message hands the pop-up to the WebView that asked for a new window; its
            // client then loads each URL it sees into mWebView and returns true so the pop-up
            // itself loads nothing.
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: 40 sets the bar to 40, while 100 hides it without setting 100; it stays
            // hidden until a navigation handler makes it visible again.
            if (newProgress >= 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // With history the key moves one page back and is consumed; otherwise it falls through to
        // the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before super.onDestroy, and nulling the field afterwards is what
        // the null check in the pop-up client relies on.
        WebViewReleaseUtils.releaseWebView(mWebView);
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void showWebView(String url, String title) {
        // Same empty-title rule as onReceivedTitle; the URL is loaded either way.
        if (!TextUtils.isEmpty(title)) {
            initTopBar(title);
        }
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl(mWebView, url);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below bracket or precede their super call with NBS tracing
        // calls, so each super call should stay between them.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
