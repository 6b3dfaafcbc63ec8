/*
 * A RelativeLayout that creates each tip child the first time it is shown, adds it full size and
 * then reuses it, so the tips stack in the order they were first used. Loading, buffer and error
 * tips each hide through their own methods, and hideAll closes all of them except the live-end and
 * shim views. Clicks on the error and replay tips go to one OnTipClickListener.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 播放器上层的各种提示：首次加载、缓冲、出错、重播、直播结束与垫片。
 */
public class TipsView extends RelativeLayout {

    private NewFirstLoadingView netLoadingView;
    private NetBufferView bufferLoadingView;
    private ErrorView errorView;
    private ErrorView replayView;
    private LiveEndView liveEndView;
    private LiveShimView liveShimView;
    private String shimUrl;
    /**
     * Incremented before each retry callback, so the first click passes 1 and the third passes 3.
     */
    private int retryCount;
    private OnTipClickListener onTipClickListener;

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void addSubView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showNetLoadingTipView() {
        if (netLoadingView == null) {
            netLoadingView = new NewFirstLoadingView(getContext());
            addSubView(netLoadingView);
        }
        netLoadingView.showLoading();
    }

    public void hideNetLoadingTipView() {
        // Skips a view that was never created or is not visible.
        if (netLoadingView != null && netLoadingView.getVisibility() == VISIBLE) {
            netLoadingView.stopLoading();
        }
    }

    public void showBufferLoadingTipView() {
        if (bufferLoadingView == null) {
            bufferLoadingView = new NetBufferView(getContext());
            addSubView(bufferLoadingView);
        }
        bufferLoadingView.showLoading();
    }

    public void updateLoadingPercent(int percent, String speed) {
        // Creates and shows the buffer tip first, so percent updates work even before
        // showBufferLoadingTipView has been called.
        showBufferLoadingTipView();
        bufferLoadingView.updateLoadingPercent(percent, speed);
    }

    public void hideBufferLoadingTipView() {
        if (bufferLoadingView != null && bufferLoadingView.getVisibility() == VISIBLE) {
            bufferLoadingView.stopLoading();
        }
    }

    /**
     * 出错提示，点击重试把累计的重试次数交给监听者
     */
    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg, int orientation) {
        if (errorView == null) {
            errorView = new ErrorView(getContext());
            // Set once when the view is created, but it reads onTipClickListener at click time, so
            // a later setOnTipClickListener still takes effect.
            errorView.setOnRetryClickListener(() -> {
                if (onTipClickListener != null) {
                    onTipClickListener.onRetryPlay(++retryCount);
                }
            });
            addSubView(errorView);
        }
        hideNetLoadingTipView();
        hideBufferLoadingTipView();
        // Arguments go in code, message, event order, which differs from this method's own
        // parameter order.
        errorView.updateTips(errorCode, errorMsg, errorEvent);
        errorView.setVisibility(VISIBLE);
    }

    public void hideErrorTipView() {
        if (errorView != null && errorView.getVisibility() == VISIBLE) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * 播放完成后的重播提示
     */
    public void showReplayTipView() {
        if (replayView == null) {
            replayView = new ErrorView(getContext());
            replayView.setOnRetryClickListener(() -> {
                // The replay tip hides itself before reporting, while the error tip stays until
                // hideErrorTipView.
                replayView.setVisibility(GONE);
                if (onTipClickListener != null) {
                    onTipClickListener.onReplay();
                }
            });
            addSubView(replayView);
        }
        replayView.setVisibility(VISIBLE);
    }

    public void showLiveEndView() {
        // Closes the loading, buffer, error and replay tips before the end view appears.
        hideAll();
        if (liveEndView == null) {
            liveEndView = new LiveEndView(getContext());
            addSubView(liveEndView);
        }
        liveEndView.setVisibility(VISIBLE);
    }

    /**
     * 直播垫片，竖屏页用竖图占位
     */
    public void showLiveShimView(String url, int orientation) {
        // Rebuilt only when no shim exists or a different non-null url arrives; a null url reuses
        // the current shim. Orientation is read only when building: portrait gives mode 2,
        // anything else gives 1.
        if (liveShimView == null || (url != null && !url.equals(shimUrl))) {
            if (liveShimView != null) {
                // The old shim is removed, so only one stays in the layout.
                removeView(liveShimView);
            }
            shimUrl = url;
            liveShimView = new LiveShimView(getContext(), url, orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 1);
            addSubView(liveShimView);
        }
        liveShimView.setVisibility(VISIBLE);
    }

    public void hideLiveShimView(String url, int orientation) {
        if (liveShimView != null) {
            liveShimView.setVisibility(GONE);
        }
    }

    public void hideAll() {
        hideNetLoadingTipView();
        hideBufferLoadingTipView();
        hideErrorTipView();
        if (replayView != null) {
            replayView.setVisibility(GONE);
        }
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.onTipClickListener = listener;
    }

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int num);

        void onReplay();

        void onExit();

        void onRefreshSts();

        void onWait();
    }
}
