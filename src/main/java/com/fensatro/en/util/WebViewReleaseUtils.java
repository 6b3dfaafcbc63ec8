package com.fensatro.en.util;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Frees a WebView when its screen goes: detached from its parent first, then cleared and
 * destroyed, so it no longer holds the activity.
 */
public class WebViewReleaseUtils {

    public static void releaseWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
