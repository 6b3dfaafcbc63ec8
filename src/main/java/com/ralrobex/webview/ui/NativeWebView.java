/*
 * Extends the bridge WebView to report how far each scroll moved to an optional callback, and
 * keeps exceptions from setOverScrollMode from propagating.
 */
package com.ralrobex.webview.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * @desc 重写webview 获取滚动距离
 */

@SuppressLint("SetJavaScriptEnabled")
public class NativeWebView extends BridgeWebView {

    private static final String TAG = "NativeWebView";

    /**
     * Null until setScrollChangeCallback is called; scroll changes are not reported while it is
     * null.
     */
    private onScrollChangeCallback callback;

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeWebView(Context context) {
        super(context);
    }

    public onScrollChangeCallback getOnScrollChangeCallback() {
        return callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Each delta is the new offset minus the old, so moving from t=120 to t=150 gives dy=30; a
        // growing offset gives a positive value.
        int dx = l - oldl; //水平方向滑动了多少
        int dy = t - oldt; //竖向方向滑动了多少

        if (this.callback != null) {
            this.callback.onScroll(dx, dy);
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // Every exception is swallowed; only those whose message mentions webview, in any
            // case, are printed.
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("webview")) {
                e.printStackTrace();
            }
        }
    }

    public void setScrollChangeCallback(onScrollChangeCallback scrollChangeCallback) {
        this.callback = scrollChangeCallback;
    }

    public interface onScrollChangeCallback {
        void onScroll(int dx, int dy);
    }

}
