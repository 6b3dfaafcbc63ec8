/*
 * Hosts article content in a WebView and links it with native code in both directions. Native
 * calls reach the page as javascript: URLs posted to the UI thread, and the page calls back
 * through the object registered as "namespace". Height and media data reported by the page are
 * parsed into WebData, turned into a pixel height and passed to the OnContentChangeListener, which
 * also hears of page load, inner text, image taps, deep links and audio close requests. During
 * text selection the system menu is replaced by an app menu, and each tapped item goes to the page
 * and back before it is acted on. Offline, image requests get a bundled placeholder.
 */
package com.fensatro.en.view.web;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ScreenUtil;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.search.ui.SearchActivity;
import com.fensatro.en.common.web.WebParserHelper;
import com.fensatro.en.news.newsdetail.event.OnNewsVideoPlayEvent;
import com.fensatro.en.util.TranslateUtil;
import com.fensatro.en.util.WebViewReleaseUtils;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class NativeWebView extends WebView {
    String TAG = NativeWebView.class.getSimpleName();
    /**
     * Display density, read once in init(), used to turn the page's height into pixels.
     */
    private float density = 0;
    /**
     * Last page height in pixels (webHeight times density), e.g. 500 at density 3 gives 1500;
     * stays 0 until the page first reports.
     */
    private int measuredHeight = 0;
    private OnContentChangeListener onContentChangeListener = null;
    JsInterface jsInterface = new JsInterface();

    /**
     * Last height the page reported, in page units; -1 means none yet, so the first report always
     * differs from it and is passed on.
     */
    private int webHeight = -1;

    /**
     * Loaded from R.array.select_all on first use and cached for matching the system select-all
     * title.
     */
    private String[] selectAllString;
    /**
     * Set only by the typed startActionMode; needed to replay the system select-all item after the
     * system menu has been replaced.
     */
    private ActionMode.Callback mCallback;
    /**
     * Current selection mode; it is finished on long click, image tap, pause, release, destroy and
     * after a menu action.
     */
    private ActionMode mActionMode;
    /**
     * System select-all item, captured before the menu is cleared so it can still be triggered
     * through mCallback.
     */
    private MenuItem selectAllItem;

    /**
     * Action codes carried by OnNewsVideoPlayEvent when the page enters or leaves fullscreen
     * video.
     */
    public static final int ACTION_VIDEO_FULL_SCREEN = 100;
    public static final int ACTION_VIDEO_EXIT_FULL_SCREEN = 101;

    public NativeWebView(Context context) {
        this(context, null);
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, because the one- and two-argument forms delegate to the
     * three-argument one.
     */
    private void init() {
        final WebSettings webSettings = getSettings();
        density = getResources().getDisplayMetrics().density;

        // CALL_JS_TEXT_ON_SELECT calls window.namespace, and release() removes the interface by
        // the same name, so all three must stay in step.
        addJavascriptInterface(jsInterface, "namespace");

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        webSettings.setUseWideViewPort(true);

        setWebViewClient(new NBSWebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("The security certificate of this page is not trusted, so the page cannot be loaded.");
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
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (onContentChangeListener != null) {
                    onContentChangeListener.onPageFinish(100);
                }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                //网络链接可用，图片正常加载
                if (NetworkUtils.isConnected()) {
                    return super.shouldInterceptRequest(view, url);
                    //网络链接不可用，本地加载图片
                } else {
                    AppLog.d(TAG, url.toString());
                    if (url.toLowerCase().contains("jpg") || url.toLowerCase().contains("jpeg") || url
                            .toLowerCase()
                            .contains("png")) {
                        return getWebResourceResponse();
                    }
                    return super.shouldInterceptRequest(view, url);
                }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                //网络链接可用，图片正常加载
                if (NetworkUtils.isConnected()) {
                    return super.shouldInterceptRequest(view, request);
                    //网络链接不可用，本地加载图片
                } else {
                    if (request.getUrl().toString().toLowerCase().contains("jpg") || request.getUrl().toString()
                            .toLowerCase()
                            .contains("jpeg") || request.getUrl().toString().toLowerCase().contains("png")) {
                        return getWebResourceResponse();
                    }
                    return super.shouldInterceptRequest(view, request);
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                AppLog.d(TAG, "message " + consoleMessage.message() + " ; lineNumber "
                        + consoleMessage.lineNumber());
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                EventBus.getDefault().post(new OnNewsVideoPlayEvent(ACTION_VIDEO_FULL_SCREEN, view, callback));
            }

            @Override
            public void onHideCustomView() {
                EventBus.getDefault().post(new OnNewsVideoPlayEvent(ACTION_VIDEO_EXIT_FULL_SCREEN, null, null));
            }
        });
    }

    /**
     * The value is put inside single quotes, so the page receives it as a string.
     */
    public void setFontSize(String size) {
        jsInterface.changeFontSize(size);
    }

    /**
     * data is put into getDetails(...) unquoted, so it must already be a valid JavaScript
     * expression such as a JSON object; the reply comes back through jsGetDetails.
     */
    public void jsWebData(String data) {
        jsInterface.getDetails(data);
    }

    /**
     * Returns nothing; the text arrives later through getText and onInnerTextReturn.
     */
    public void getInnerText() {
        jsInterface.onGetInnerText();
    }

    class JsInterface {

        /**
         * Posting runs the load on the UI thread whatever thread the caller is on.
         */
        private void callJs(final String js) {
            post(() -> {
                SensorsDataAutoTrackHelper.loadUrl(NativeWebView.this, js);
            });
        }

        void changeFontSize(String type) {
            AppLog.i("DetailCallJs", "changeFontSize:" + type);
            callJs(String.format(Locale.getDefault(), "javascript:changeFontSize('%1$s')", type));
        }

        void getDetails(String request) {
            AppLog.i("DetailCallJs", "getDetails:" + request);
            callJs(String.format("javascript:getDetails(%1$s)", request));
        }

        void closePlayer() {
            AppLog.i("DetailCallJs", "closePlayer");
            callJs(WebAction.CALL_JS_VIDEO_CLOSE);
        }

        void onGetInnerText() {
            AppLog.i("DetailCallJs", "onGetInnerText");
            callJs("javascript:onGetInnerText()");
        }

        //js callback
        @JavascriptInterface
        public void jsGetDetails(final String data) {
            AppLog.d("DetailJsCallback", "jsGetDetails:" + data);
            post(() -> {
                getContentSetValue(data);
            });
        }

        @JavascriptInterface
        public void getText(final String text) {
            AppLog.d("DetailJsCallback", "getText:" + text);
            post(() -> {
                if (onContentChangeListener != null) {
                    onContentChangeListener.onInnerTextReturn(text);
                }
            });
        }

        @JavascriptInterface
        public void onImageClicked(final String url) {
            AppLog.d("DetailJsCallback", "onImageClicked:" + url);
            post(() -> {
                if (NativeWebView.this.onContentChangeListener != null) {
                    NativeWebView.this.onContentChangeListener.onImageClicked(url);
                }
                // An image tap also closes any open selection menu.
                if (mActionMode != null) {
                    mActionMode.finish();
                }
            });
        }

        @JavascriptInterface
        public void onContentDeepLink(final String url) {
            AppLog.d("DetailJsCallback", "onContentDeepLink:" + url);
            post(() -> {
                if (onContentChangeListener != null) {
                    // The raw URL is parsed by WebParserHelper before it reaches the listener.
                    onContentChangeListener.onContentDeepLink(WebParserHelper.getInstance().parserUrl(url));
                }
            });
        }

        @JavascriptInterface
        public void closeNativePlayer() {
            AppLog.d("DetailJsCallback", "closeNativePlayer");
            post(() -> {
                if (onContentChangeListener != null) {
                    onContentChangeListener.closeAppAudio();
                }
            });
        }

        @JavascriptInterface
        public void onSelect(final int type, final String text) {
            AppLog.d("DetailJsCallback", "onSelect type=" + type + " ，text=" + text);
            post(() -> {
                handleAction(type, text);
            });
        }
    }

    /**
     * Bad JSON or a negative viewHeight falls back to a height of 1000. Work is done only when the
     * height changes: the pixel height is stored, onContentChange fires, and then
     * getContentReturnValue gets the WebData, which is null if parsing failed. A second report
     * with the same height, e.g. 800 twice, is dropped along with its media data.
     */
    private void getContentSetValue(final String data) {
        WebData webData = null;
        try {
            webData = NBSGsonInstrumentation.fromJson(new Gson(), data, WebData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int height = (webData != null && webData.getViewHeight() >= 0) ? webData.getViewHeight() : 1000;

        if (webHeight != height) {
            webHeight = height;
            getMeasuredHeight(webHeight);
            if (onContentChangeListener != null) {
                onContentChangeListener.getContentReturnValue(webData);
            }
        } else {
            return;
        }

    }

    /**
     * The next jsGetDetails report is then passed on even if its height equals the previous one.
     */
    public void reset() {
        webHeight = -1;
    }

    /**
     * Stores the height instead of returning it, then notifies the listener; the cast truncates,
     * e.g. 333 at density 2.625 gives 874.
     */
    private void getMeasuredHeight(int height) {
        measuredHeight = (int) (height * density);
        if (onContentChangeListener != null) {
            onContentChangeListener.onContentChange();
        }
    }

    /**
     * The player is closed while the page is still live; then the bridge is removed and the menu
     * finished before WebViewReleaseUtils tears the view down.
     */
    public void release() {
        loadUrl(WebAction.CALL_JS_VIDEO_CLOSE);
        removeJavascriptInterface("namespace");
        if (mActionMode != null) {
            mActionMode.finish();
        }

        WebViewReleaseUtils.releaseWebView(this);
    }

    /**
     * Finishes the selection menu and asks the page to close its player; WebView.onPause is not
     * called.
     */
    public void pause() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
        loadUrl(WebAction.CALL_JS_VIDEO_CLOSE);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * 替换web网页中的图像为本地图片
     */
    private WebResourceResponse getWebResourceResponse() {
        WebResourceResponse webResourceResponse = null;
        InputStream inputStream = null;
        try {
            inputStream = GlobalApplication.getContext().getAssets().open("web/image/loading.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        webResourceResponse = new WebResourceResponse("image/png", "utf-8", inputStream);
        return webResourceResponse;
    }

    public int getCurrentMeasuredHeight() {
        return measuredHeight;
    }

    public void setOnContentChangeListener(OnContentChangeListener onContentChangeListener) {
        this.onContentChangeListener = onContentChangeListener;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return handleActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(final ActionMode.Callback callback, int type) {
        mCallback = callback;
        return handleActionMode(super.startActionMode(callback, type));
    }

    @Override
    public boolean performLongClick() {
        if (mActionMode != null) {
            mActionMode.finish();
        }

        return super.performLongClick();
    }

    /**
     * 改写 ActionMode 修改菜单项
     *
     * @param actionMode actionMode
     */
    public ActionMode handleActionMode(ActionMode actionMode) {
        if (actionMode == null)
            return actionMode;

        mActionMode = actionMode;
        Menu menu = actionMode.getMenu();

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            // The item has to be found here, before menu.clear() removes it.
            if (isSelectAll(item.getTitle().toString())) {
                selectAllItem = item;
            }

        }

        menu.clear();

        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.text_selection_menu, menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            item.setOnMenuItemClickListener(menuItem -> {
                handleActionItemClick(menuItem.getItemId());
                return true;
            });
        }

        return actionMode;
    }

    /**
     * Matches the title against entries 0 to 9 of the array: some need an exact match, some a
     * case-insensitive one, and two pairs need both substrings. Any failure, such as an array with
     * fewer than ten entries, is caught and counts as no match.
     */
    private boolean isSelectAll(String text) {
        try {
            if (selectAllString == null) {
                selectAllString = getContext().getResources().getStringArray(R.array.select_all);
            }

            return text.equals(selectAllString[3])
                    || (text.contains(selectAllString[0]) && text.contains(selectAllString[1]))
                    || (text.contains(selectAllString[0]) && text.contains(selectAllString[2]))
                    || text.equals(selectAllString[4])
                    || text.equals(selectAllString[5])
                    || text.equals(selectAllString[6])
                    || text.equalsIgnoreCase(selectAllString[7])
                    || text.equalsIgnoreCase(selectAllString[8])
                    || text.equalsIgnoreCase(selectAllString[9]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copy, translate, search and share are sent to the page, which calls onSelect back with the
     * code and the selected text, so handleAction gets text that native code cannot read directly.
     * Select all instead replays the system item and returns without finishing the mode.
     */
    private void handleActionItemClick(int id) {
        // An id not matched below leaves 0, which handleAction ignores when it comes back.
        int action = 0;

        switch (id) {
            case R.id.Informal_copy:
                action = WebAction.ACTION_COPY;
                break;

            case R.id.Informal_translate:
                action = WebAction.ACTION_TRANSLATE;
                break;

            case R.id.Informal_search:
                action = WebAction.ACTION_SEARCH;
                break;

            case R.id.Informal_share:
                action = WebAction.ACTION_SHARE;
                break;

            case R.id.Informal_select_all:
                if (mActionMode != null && selectAllItem != null && mCallback != null) {
                    mCallback.onActionItemClicked(mActionMode, selectAllItem);
                } else {
                    mActionMode.finish();
                }
                return;
        }

        // e.g. translate becomes javascript:namespace.onSelect(12,
        // window.document.getSelection().toString()).
        loadUrl(String.format(WebAction.CALL_JS_TEXT_ON_SELECT, action));

        mActionMode.finish();
    }

    /**
     * Any other code, including ACTION_SELECT_ALL, does nothing.
     */
    public void handleAction(int action, String text) {
        switch (action) {
            case WebAction.ACTION_COPY:
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);
                ToastManager.showDefault(getContext().getString(R.string.news_detail_copied));
                break;

            case WebAction.ACTION_TRANSLATE:
                TranslateUtil.translate(getContext(), text);
                break;

            case WebAction.ACTION_SEARCH:
                search(text);
                break;

            case WebAction.ACTION_SHARE:
                systemSharePanel(text);
                break;
        }
    }

    /**
     * Opens SearchActivity with the text as its query and Is_Direct_Search set to false.
     */
    private void search(String text) {
        Intent intent = new Intent(getContext(),SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("searchpage_querytext", text);
        bundle.putBoolean("Is_Direct_Search", false);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    private void systemSharePanel(String text) {
        //系统分享面板
        Intent sharePlainTextIntent = new Intent();
        // Plain-text ACTION_SEND is shown in a chooser titled by R.string.share_title.
        sharePlainTextIntent.setAction(Intent.ACTION_SEND);
        sharePlainTextIntent.setType("text/plain");
        sharePlainTextIntent.putExtra(Intent.EXTRA_TEXT, text);
        getContext().startActivity(Intent.createChooser(sharePlainTextIntent, getContext().getString(R.string.share_title)));
    }

}
