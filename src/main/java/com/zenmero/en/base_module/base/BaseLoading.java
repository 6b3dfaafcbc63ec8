/*
 * Reusable loading overlay for any view tree. showLoading inflates the loading ViewStub from the
 * given content view once and caches it, and later calls re-show the cached overlay.
 * dismissLoading hides the overlay, stops the progress animation, and clears the cached progress
 * view so the next show looks it up again.
 */
package com.zenmero.en.base_module.base;

import android.view.View;
import android.view.ViewStub;

import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.EasyProgress;
import com.norlavan.en.base_module.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BaseLoading {

    /**
     * Inflated only once, so the overlay stays tied to the first content view; a different view
     * passed later is not used.
     */
    private View mLoadingView;
    private EasyProgress mProgressView;

    public void showLoading(View mContentView) {
        if (mLoadingView == null) {
            ViewStub viewStub = (ViewStub) V.$(mContentView, R.id.base_view_stub_loading);
            if (viewStub == null) return;
            mLoadingView = viewStub.inflate();
            if (mProgressView == null) {
                mProgressView = (EasyProgress) V.$(mContentView, R.id.progressView);
            }
            mLoadingView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            mLoadingView.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            if (mProgressView == null) {
                // Later lookups search inside the inflated overlay rather than the content view
                // passed in.
                mProgressView = (EasyProgress) V.$(mLoadingView, R.id.progressView);
            }
            if (mProgressView != null) {
                mProgressView.setVisibility(View.VISIBLE);
            }
        }

    }

    public void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            if (mProgressView != null) {
                mProgressView.cancelAnimation();
                mProgressView.setVisibility(View.GONE);
                mProgressView = null;
            }
        }
    }

}
