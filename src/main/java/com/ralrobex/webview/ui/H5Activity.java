/*
 * Shows a web page in an activity: the URL comes from the routing extras, and a custom
 * WebViewClient steers navigation, errors and downloads. initView binds mWebView, defaultView and
 * the title views and applies the WebSettings; initData and both clients then use these fields, so
 * initView has to run first. When no search URL is given but a content id is, initData asks
 * ArticleDetailViewModel for details. The returned NewsDetailBean then feeds the title, the pop-up
 * dialog, the share dialog and the exposure track sent from onStop. Plain http links are rewritten
 * to https, non-web schemes go to other apps, and document iframes on the matched map hosts are
 * reloaded in the main frame.
 */
package com.ralrobex.webview.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClientProxy;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.system.DeviceUtil;
import com.ralrobex.webview.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

/**
 * Reached through the route path below. It listens for clicks itself, and initView registers only
 * the back and more buttons with it.
 */
@NBSInstrumented
@Route(path = "/web/ui/H5Activity")
public class H5Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Logger tag, also returned by getTag; the WebViewClient code logs under the same literal.
     */
    private final static String TAG = "H5Activity_Page";

    private NativeWebView mWebView;
    private LinearLayout titleLayout;
    private ImageView more;
    private TextView title;
    private DefaultView defaultView;

    private Context mContext;
    /**
     * Set true in onPageStarted and false when a main-frame http(s) load fails. onPageFinished
     * restores the WebView only while it is true, so after such a failure the WebView stays hidden
     * behind the default view until a new load starts.
     */
    private boolean webViewLoad;
    private String mContentId;
    private String mContentType;
    /**
     * Either 0 or 1; it is passed to the share dialog and flipped when that dialog reports flag
     * "13".
     */
    private int hasCollection = 0;
    private JSONObject jsonObject;
    /**
     * Together with showPopUpsBean this remembers the open dialog and its pop-up, so
     * showEasterEggsDialog can skip the same pop-up id while it is still showing.
     */
    private EasterEggsDialog eggdialog;
    private PopUpsBean showPopUpsBean;

    private ArticleDetailViewModel articleDetailViewModel;
    private NewsDetailBean mNewsDetailBean;

    //渠道曝光[针对退后台场景]
    private void channelExposureTrack() {
        // mNewsDetailBean is filled only by the view model's detail callback, so pages opened with
        // a search URL never send this track.
        if (mNewsDetailBean == null) {
            return;
        }
        // Whole seconds since onResume set startTime. For example, 2500 ms gives 2 and is tracked,
        // while 900 ms gives 0 and nothing is sent.
        duration = (int) (System.currentTimeMillis() - startTime) / 1000;
        if (duration > 0) {
            TrackContentBean contentBean = new TrackContentBean();
            contentBean.setPage_name("article_detail_page");
            contentBean.setPage_id("article_detail_page");
            contentBean.setContent_id(mNewsDetailBean.getNewsId());
            contentBean.setContent_type(mNewsDetailBean.getNewsType());
            contentBean.setContent_name(mNewsDetailBean.getNewsTitle());
            contentBean.setContent_style(mNewsDetailBean.getAppStyle() + "");
            contentBean.setDuration(duration);
            CommonTrack.getInstance().channelExposure2Track(contentBean);
        }
    }

    private void handlerPopUps() {
        if (mNewsDetailBean == null) {
            return;
        }
        // PopUpsUtils picks a pop-up from the detail's flag and list; null means there is nothing
        // to show.
        PopUpsBean byRequestBack = PopUpsUtils.handlerPopUps(mNewsDetailBean.isHasPopUp(), mNewsDetailBean.getPopUps(), "popup_page");
        if (byRequestBack == null) {
            return;
        }
        showEasterEggsDialog(byRequestBack);
    }

    /**
     * Applies the WebView settings once, from initView. Any exception is caught and printed, and
     * settings after the failing call are then not applied.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        try {
            WebSettings webSettings = mWebView.getSettings();
            // 获取原始 UA
            String userAgent = webSettings.getUserAgentString();
            // 拼接自定义 tag =>
            StringBuilder sb = new StringBuilder();
            // The result looks like "<original UA>;tag=dailyENNewspaper&version=<app version
            // name>&platform=Android", so pages can recognise the app from the User-Agent header.
            sb.append(userAgent)
                    .append(";tag=dailyENNewspaper")
                    .append("&version=" + DeviceUtil.getVersionName(mContext))
                    .append("&platform=Android");
            //设置 userAgent
            webSettings.setUserAgentString(sb.toString());
            Logger.t(TAG).d("userAgent======>" + sb.toString());
            webSettings.setSupportZoom(false);
            webSettings.setDefaultTextEncodingName("utf-8");
            // 是否自动加载图片
            webSettings.setLoadsImagesAutomatically(true);
            // 开启 JavaScript 支持
            webSettings.setJavaScriptEnabled(true);
            // 允许 WebView 访问文件数据
            webSettings.setAllowFileAccess(true);
            // 不阻止网络加载
            webSettings.setBlockNetworkLoads(false);
            // 设置大窗口加载
            webSettings.setUseWideViewPort(true);
            // 窗口大小自适应屏幕
            webSettings.setLoadWithOverviewMode(true);
            // 适应内容，重新排版
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 支持自动播放
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            // 混合模式，https允许加载http
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // 硬件加速
            mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            //设置支持数据库
            webSettings.setDatabaseEnabled(true);
            //设置支持本地存储
            webSettings.setAllowFileAccess(true);
            //设置支持DOM
            webSettings.setDomStorageEnabled(true);
            //使用默认缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 禁止新窗口打开
            webSettings.setSupportMultipleWindows(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_h5;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        // Without routing extras the method returns at once, leaving the WebView with no client,
        // chrome client or URL.
        ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        if (actionBean == null) {
            return;
        }
        // The route params arrive as a JSON string and are parsed into a map-like object for the
        // lookups below.
        jsonObject = JsonUtils.convertJsonToObject(actionBean.paramBean.params, JSONObject.class);

        String searchUrl = jsonObject.getString("websites_searchurl");

        mContentId = jsonObject.getString("content_id");
        mContentType = jsonObject.getString("content_type");

        // An empty search URL loads nothing and only logs a warning; the detail request further
        // down may still fill the title.
        if (!TextUtils.isEmpty(searchUrl)) {
            String httpsSearchUrl = toHttpsUrl(searchUrl);
            // Every direct loadUrl in this class is preceded by the same call through JSHookAop.
            JSHookAop.loadUrl(mWebView, httpsSearchUrl);
            mWebView.loadUrl(httpsSearchUrl);
        } else {
            Logger.t(getTag()).w("There is no content");
        }

        mWebView.setWebViewClient(new NBSWebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Brings the WebView back after an error only once a later load has started, which
                // sets webViewLoad again.
                if (webViewLoad && mWebView != null && mWebView.getVisibility() == View.GONE) {
                    mWebView.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // matchesBingHost takes the whole URL while matchesAmapHost takes a host; a URL
                // without a host yields null, which matchesAmapHost treats as no match.
                webViewLoad = true;
                // bing 或高德页面注入高德 iframe 跳转脚本
                if (matchesBingHost(url) || matchesAmapHost(Uri.parse(url).getHost())) {
                    // The script is injected at every page start on these hosts, and its window
                    // flag keeps it from installing itself twice on the same document.
                    webView.evaluateJavascript(AMAP_IFRAME_PROMOTE_JS, null);
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                //忽略apk的错误
                String uri = request.getUrl().toString();
                // Requests ending in .apk are handed to another app by shouldInterceptRequest and
                // shouldOverrideUrlLoading, so their load errors are not shown.
                if (uri.endsWith(".apk")) {
                    return;
                }

                // Errors on subresources such as images or scripts are ignored; only the main
                // document decides what the user sees.
                if (request.isForMainFrame()) {
                    Uri url = request.getUrl();
                    String scheme = url.getScheme();
                    // A failed web page (or one with no scheme) hides the WebView and shows the
                    // default view. The error type is 3 when NetworkUtils reports no network,
                    // otherwise 2.
                    if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        webViewLoad = false;
                        mWebView.setVisibility(View.GONE);
                        int errorType = 2;
                        if (!NetworkUtils.isNetAvailable(mContext)) {
                            errorType = 3;
                        }
                        showDefaultView(defaultView, errorType);
                        return;
                    }

                    try {
                        // Any other scheme is offered to an external app. Clearing the component
                        // and selector and adding CATEGORY_BROWSABLE lets the intent resolve only
                        // through apps that accept browsable links.
                        Intent deepLink = new Intent(Intent.ACTION_VIEW, url);
                        deepLink.addCategory(Intent.CATEGORY_BROWSABLE);
                        deepLink.setComponent(null);
                        deepLink.setSelector(null);
                        deepLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(deepLink);
                    } catch (Exception e) {
                        e.printStackTrace();

                        // If no app takes a map scheme, the last web page is opened in an external
                        // browser instead. When the current URL is itself the scheme URL, the
                        // previous history entry is used. For example, with history [https page,
                        // scheme page] and current index 1, index 0 is opened.
                        if (matchesAmapScheme(scheme)) {
                            String fallbackUrl = webView.getUrl();
                            if (fallbackUrl != null && fallbackUrl.startsWith(scheme + ":")) {
                                WebBackForwardList history = webView.copyBackForwardList();
                                int currentIndex = history.getCurrentIndex();
                                if (currentIndex > 0) {
                                    fallbackUrl = history.getItemAtIndex(currentIndex - 1).getUrl();
                                }
                            }
                            if (!TextUtils.isEmpty(fallbackUrl)
                                    && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                                try {
                                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                                    browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(browser);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    // Runs whether or not the external launch worked, so the WebView leaves the
                    // page it could not show.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String urlStr = uri.getPath();
                boolean isMainFrame = request.isForMainFrame();
                // title.html documents on the map hosts are never blocked, matching the exclusion
                // in the injected script.
                boolean isTitleHtml = urlStr != null && urlStr.toLowerCase().endsWith("/title.html");
                // Blocks only HTML documents on the map hosts: main-frame loads, or subframe
                // requests whose Accept header asks for text/html.
                boolean shouldBlock = matchesAmapHost(uri.getHost())
                        && matchesDocumentRequest(request, isMainFrame)
                        && !isTitleHtml;
                if (shouldBlock) {
                    if (!isMainFrame) {
                        Logger.t("H5Activity_Page").d("shouldInterceptRequest===>amap iframe:" + uri);
                        // 高德地图 iframe，改为在主框架中 loadUrl 加载
                        view.post(() -> {
                            String targetUrl = uri.toString();
                            JSHookAop.loadUrl(view, targetUrl);
                            view.loadUrl(targetUrl);
                        });
                        return new WebResourceResponse("text/plain", "utf-8",
                                new ByteArrayInputStream(new byte[0]));
                    }
                    // Map documents in the main frame pass through unchanged.
                    return super.shouldInterceptRequest(view, request);
                }

                // Here the .apk check uses the path, so a query string after it does not hide the
                // download.
                if (urlStr != null && urlStr.toLowerCase().endsWith(".apk")) {
                    view.post(() -> {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isMainFrame) {
                            // A main-frame download would leave a blank page, so the WebView steps
                            // back after handing off the file.
                            view.goBack();
                        }
                    });
                    return new WebResourceResponse("text/plain", "utf-8",
                            new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Logger.t("H5Activity_Page").d("shouldOverrideUrlLoading===>" + url);
                Uri uri = Uri.parse(url);
                String uriPath = uri.getPath();
                if (uriPath != null && uriPath.toLowerCase().endsWith(".apk")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                String scheme = uri.getScheme();
                // A null scheme, or any listed scheme in any letter case, stays inside the
                // WebView.
                if (scheme != null
                        && !"http".equalsIgnoreCase(scheme)
                        && !"https".equalsIgnoreCase(scheme)
                        && !"file".equalsIgnoreCase(scheme)
                        && !"about".equalsIgnoreCase(scheme)
                        && !"data".equalsIgnoreCase(scheme)
                        && !"javascript".equalsIgnoreCase(scheme)
                        && !"yy".equalsIgnoreCase(scheme)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // 高德：deeplink 失败时，用外部浏览器打开当前页面地址
                        if (matchesAmapScheme(scheme)) {
                            try {
                                Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse(view.getUrl()));
                                fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                view.getContext().startActivity(fallback);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    return true;
                }
                // 强制 http 转 https
                if (url.startsWith("http://")) {
                    String httpsUrl = toHttpsUrl(url);
                    JSHookAop.loadUrl(view, httpsUrl);
                    view.loadUrl(httpsUrl);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // 解决定位权限问题
        mWebView.setWebChromeClient(new NBSWebChromeClientProxy() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Either location permission is enough. The last argument false means WebView does
                // not remember the grant, so the prompt comes back on later requests.
                if (PermissionsUtils.checkPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) || PermissionsUtils.checkPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    callback.invoke(origin, true, false);
                } else {
                    // Asks for both location permissions and passes the result to the page through
                    // the waiting callback.
                    PermissionsUtils.requestPermission(H5Activity.this, ResUtils.getString(R.string.location_apply_content), "", new IPmsCallBack() {
                        @Override
                        public void granted() {
                            callback.invoke(origin, true, false);
                        }

                        @Override
                        public void notGranted() {
                            callback.invoke(origin, false, false);
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }
        });

        // Of the listener callbacks, only onGetNewsDetailSuccess has a body; every other callback
        // is left empty.
        articleDetailViewModel = new ArticleDetailViewModel();
        articleDetailViewModel.observerDataListener(this, new IArticleDetailDataListener() {
            @Override
            public void onDetailDataSuccess(String pageId) {
            }

            @Override
            public void onPageDataSuccess(String pageId, String moduleId, String uuid) {

            }


            @Override
            public void onDetailDataError(String errorMsg) {
            }

            @Override
            public void onPageDataError(String pageId, String errorMsg) {

            }

            @Override
            public void onGetNewsDetailSuccess(List<NewsDetailBean> newsDetailBeans) {
                // A null or empty list leaves the title and more button hidden. Otherwise only the
                // first item is used.
                if (newsDetailBeans == null || newsDetailBeans.isEmpty()) {
                    return;
                }
                title.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                NewsDetailBean detailBean = newsDetailBeans.get(0);
                // Storing the bean enables the share info, the pop-up check and the exposure track
                // that depend on it.
                mNewsDetailBean = detailBean;
                title.setText(detailBean.getNewsTitle());
                handlerPopUps();
            }

            @Override
            public void onGetNewsDetailFailed(String errorMsg) {

            }
        });
        // Details are requested only when a content id exists and no search URL was given; a
        // search URL page never gets a title or share info.
        if (TextUtils.isEmpty(mContentId) || !StringUtils.isEmpty(searchUrl)) {
            return;
        }
        articleDetailViewModel.requestH5DetailData(mContentId);
    }

    @Override
    protected void initView() {
        mContext = this;
        defaultView = findViewById(R.id.default_view);
        mWebView = findViewById(R.id.webView);
        titleLayout = findViewById(R.id.rl_title);
        ImageView back = findViewById(R.id.iv_back);
        more = findViewById(R.id.iv_more);
        title = findViewById(R.id.tv_title);
        back.setOnClickListener(this);
        more.setOnClickListener(this);
        // INVISIBLE keeps the layout space, so the title bar does not shift when the detail
        // arrives.
        more.setVisibility(View.INVISIBLE);
        title.setVisibility(View.INVISIBLE);

        // Must follow the findViewById call, because the settings are applied to mWebView.
        initWebSetting();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the click handling, so the finish or share
        // dialog runs between them.
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_more) {
            onShareDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // The default view is hidden first. The reload fires onPageStarted, which sets webViewLoad
        // again so onPageFinished can make the WebView visible.
        hideDefaultView();
        if (null != mWebView) {
            mWebView.reload();
        }
    }

    /**
     * 重试
     */
    @Override
    public void retryBtnClickListener() {
        // The default view's retry button simply repeats the last load.
        super.retryBtnClickListener();
        refresh();
    }

    /**
     * 状态栏适配
     */
    @Override
    public void setTopMargin(int statusHeight) {
        super.setTopMargin(statusHeight);
        // With a fullscreen status bar style, the title bar is pushed down by the status bar
        // height so it is not drawn under it.
        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) titleLayout.getLayoutParams();
        titleLayoutParams.topMargin = statusHeight;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Reset on every resume, so each onStop reports only the latest visible stretch.
        startTime = System.currentTimeMillis();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Sent after super.onStop, each time the page leaves the screen, including when the app
        // goes to the background.
        channelExposureTrack();
    }

    private void onShareDialog() {
        ShareBean shareBean = new ShareBean();
        // Picks which options the share dialog shows: a bean with share info gets {2}, and every
        // other case gets the full list.
        Integer[] paramsValue;
        if (null != mNewsDetailBean) {
            ShareInfo shareInfo = mNewsDetailBean.getShareInfo();
            if (null != shareInfo) {
                shareBean.setTitle(shareInfo.getShareTitle());
                shareBean.setDescription(shareInfo.getShareSummary());
                shareBean.setImageUrl(shareInfo.getShareCoverUrl());
                shareBean.setShareUrl(shareInfo.getShareUrl());
                paramsValue = new Integer[]{2};
            } else {
                paramsValue = new Integer[]{1, 6, 4, 7, 12, 10, 11, 2};
            }
        } else {
            paramsValue = new Integer[]{1, 6, 4, 7, 12, 10, 11, 2};
        }
        // Content id and type come from the route params even when a detail bean exists.
        shareBean.setContentType(mContentType);
        shareBean.setContentId(mContentId);
        shareBean.setHasCollection(hasCollection);
        ShareDialogTools shareDialogTools = new ShareDialogTools(this);
        shareDialogTools.showDialog(shareBean, new ShareResultCallBack() {
            @Override
            public void onComplete(String plantFlag, String errorMsg) {
                //13 时切换收藏状态
                if (StringUtils.isEqual("13", plantFlag)) {
                    // For example, a stored 0 becomes 1 and a 1 becomes 0.
                    hasCollection = (hasCollection == 0) ? 1 : 0;
                }
                ToastNightUtil.showShort(errorMsg);
            }

            @Override
            public void onError(String plantFlag, String errorMsg) {
                ToastNightUtil.showShort(errorMsg);
            }

            @Override
            public void onWhichClick(String which, String changeState) {
                if (which.equals("collection")) {
                    if ("-1".equals(changeState)) {
                    } else if ("0".equals(changeState)) {
                    } else if ("1".equals(changeState)) {
                    }
                }
            }

            @Override
            public void onCancel(String plantFlag, String s) {

            }
        }, paramsValue);
    }

    private void showEasterEggsDialog(PopUpsBean byRequestBack) {
        // Skips the dialog only when the same pop-up id is already on screen; a different id, or a
        // closed dialog, shows again.
        if (showPopUpsBean != null && null != eggdialog && eggdialog.isShowing() && showPopUpsBean.getId().equals(byRequestBack.getId())) {
            return;
        }
        PageBean pageBean = new PageBean();
        pageBean.setName("article_detail_page");
        pageBean.setId("article_detail_page");
        // The first argument is 0 when the dialog is shown and 1 when the user follows its jump.
        AdvsTrack.easterEggsContentTrack(0, pageBean, byRequestBack);
        showPopUpsBean = byRequestBack;
        // A shared flag, set here and cleared on close or jump, so other code can see that a
        // pop-up is up.
        Constants.isShowingEasterEggs = true;
        eggdialog = PopUpsUtils.showEasterEggsDialog(this, byRequestBack, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }

            @Override
            public void onJump() {
                Constants.isShowingEasterEggs = false;
                AdvsTrack.easterEggsContentTrack(1, pageBean, byRequestBack);
                PopUpsUtils.easterEggsDialogJump(byRequestBack);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }



    private static String toHttpsUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    /**
     * Script injected on matched pages. A window flag stops it from running twice. It checks
     * iframes on DOM changes, every 800 ms and once at start. An http iframe on the map domains
     * (not title.html) replaces the top page. An app-scheme iframe is followed at once on the wap
     * host; elsewhere it is followed only if the page has been open over 1500 ms and was clicked
     * within the last 800 ms, otherwise it is marked as seen and skipped.
     */
    private static final String AMAP_IFRAME_PROMOTE_JS =
        "(function(){if(window.__amapPromoteHook)return;window.__amapPromoteHook=1;"
      + "window.__amapInitTime=Date.now();window.__amapLastClick=0;"
      + "if(/wap\\.amap\\.com/.test(location.host))window.__amapPromoteWap=1;"
      + "document.addEventListener('click',function(){window.__amapLastClick=Date.now();},true);"
      + "function check(){var fs=document.querySelectorAll('iframe');"
      + "for(var i=0;i<fs.length;i++){var s=fs[i].src||'';if(!s||fs[i].__amapSeen)continue;"
      + "if(s.indexOf('http')===0){if(/(amap|autonavi|gaode)\\.com/.test(s)&&s.indexOf('title.html')<0){window.location.href=s;return;}}"
      + "else if(/^(amapuri|androidamap|amap):/.test(s)){"
      + "if(window.__amapPromoteWap||(Date.now()-window.__amapInitTime>1500&&Date.now()-window.__amapLastClick<800)){"
      + "window.location.href=s;return;}"
      + "fs[i].__amapSeen=1;}}}"
      + "function init(){try{new MutationObserver(check).observe(document.documentElement,{childList:true,subtree:true});}catch(e){}"
      + "setInterval(check,800);check();}"
      + "if(document.readyState==='loading'){document.addEventListener('DOMContentLoaded',init);}else{init();}"
      + "})();";

    /**
     * Matches a domain or any subdomain of it, ignoring case. A host that only ends with the
     * domain text, without a dot before it, does not match.
     */
    private static boolean matchesAmapHost(String host) {
        if (TextUtils.isEmpty(host)) return false;
        host = host.toLowerCase();
        return host.equals("amap.com") || host.endsWith(".amap.com")
                || host.equals("autonavi.com") || host.endsWith(".autonavi.com")
                || host.equals("gaode.com") || host.endsWith(".gaode.com");
    }

    /**
     * Takes a whole URL and parses out the host; a URL without a host does not match.
     */
    private static boolean matchesBingHost(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) return false;
        String host = Uri.parse(urlStr).getHost();
        if (TextUtils.isEmpty(host)) return false;
        host = host.toLowerCase();
        return host.equals("bing.com") || host.endsWith(".bing.com");
    }

    /**
     * Subframe requests count as documents only when their Accept header contains text/html; null
     * headers mean no match.
     */
    private static boolean matchesDocumentRequest(WebResourceRequest request, boolean isMainFrame) {
        if (isMainFrame) return true;
        Map<String, String> headers = request.getRequestHeaders();
        if (headers == null) return false;
        String accept = headers.get("Accept");
        return accept != null && accept.contains("text/html");
    }

    /**
     * Case-insensitive match on the three app schemes, used to choose the browser fallbacks.
     */
    private static boolean matchesAmapScheme(String scheme) {
        return "amapuri".equalsIgnoreCase(scheme)
                || "androidamap".equalsIgnoreCase(scheme)
                || "amap".equalsIgnoreCase(scheme);
    }

}
