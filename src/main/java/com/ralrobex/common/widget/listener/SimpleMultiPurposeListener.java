/*
 * Forwards every refresh, load-more, state-change and header or footer movement callback to a
 * wrapped OnMultiPurposeListener, passing each argument unchanged. Each method checks the wrapped
 * listener for null first, so an instance built without one ignores all events. It implements both
 * the project interface and the library's OnMultiListener, so one object can be registered where
 * either type is expected.
 */
package com.ralrobex.common.widget.listener;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

/**
 * 具体实现类
 */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener, OnMultiListener {

    /**
     * Target of all forwarded callbacks; when it is null, every callback does nothing.
     */
    private OnMultiPurposeListener listener;
    private RefreshLayout refreshLayout;


    /**
     * Leaves the target null, so every callback is a no-op; subclasses can override just the
     * callbacks they need.
     */
    public SimpleMultiPurposeListener() {}

    /**
     * Both values are stored exactly as given, with no null checks.
     */
    public SimpleMultiPurposeListener(OnMultiPurposeListener listener, RefreshLayout refreshLayout) {
        this.listener = listener;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onFooterFinish(RefreshFooter footerView, boolean success) {
        // The same guard is repeated in every method: calls are dropped, rather than throwing,
        // when no target was supplied.
        if (listener != null) {
            listener.onFooterFinish(footerView, success);
        }
    }

    @Override
    public void onFooterMoving(RefreshFooter footerView, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
        if (listener != null) {
            listener.onFooterMoving(footerView, isDragging, percent, offset, footerHeight, extendHeight);
        }
    }

    @Override
    public void onFooterReleased(RefreshFooter footerView, int footerHeight, int extendHeight) {
        if (listener != null) {
            listener.onFooterReleased(footerView, footerHeight, extendHeight);
        }
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footerView, int footerHeight, int extendHeight) {
        if (listener != null) {
            listener.onFooterStartAnimator(footerView, footerHeight, extendHeight);
        }
    }

    @Override
    public void onHeaderFinish(RefreshHeader headerView, boolean success) {
        if (listener != null) {
            listener.onHeaderFinish(headerView, success);
        }

    }

    @Override
    public void onHeaderMoving(RefreshHeader headerView, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        if (listener != null) {
            listener.onHeaderMoving(headerView, isDragging, percent, offset, headerHeight, extendHeight);
        }
    }

    @Override
    public void onHeaderReleased(RefreshHeader headerView, int headerHeight, int extendHeight) {
        if (listener != null) {
            listener.onHeaderReleased(headerView, headerHeight, extendHeight);
        }
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader headerView, int headerHeight, int extendHeight) {
        if (listener != null) {
            listener.onHeaderStartAnimator(headerView, headerHeight, extendHeight);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (listener != null) {
            listener.onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (listener != null) {
            listener.onRefresh(refreshLayout);
        }
    }

    /**
     * Lint's RestrictedApi check is suppressed for this override; the old and new states reach the
     * target in the order received.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (listener != null) {
            listener.onStateChanged(refreshLayout, oldState, newState);
        }
    }

}
