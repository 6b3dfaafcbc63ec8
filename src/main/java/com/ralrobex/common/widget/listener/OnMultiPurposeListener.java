package com.ralrobex.common.widget.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * Combines the refresh and load-more callbacks, the state-change callback and the header/footer
 * callbacks into one type, so a single object can follow a whole pull cycle. Header callbacks
 * cover pull-down, release, start animation and finish. Footer callbacks cover pull-up, release,
 * start animation and finish. An implementer must provide every method, even the ones it ignores.
 * SimpleMultiPurposeListener gives null-safe empty defaults by forwarding each call to an optional
 * delegate.
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {

    /**
     * 自定义刷新ui
     *
     * @param headerView                           RefreshHeader
     * @param isDragging                           顶部刷新UI是否相对Header的顶部有偏移（不固定）
     * @param percent                              百分比（0-1）
     * @param offset                               偏移量，px
     * @param headerHeight                         头部高度
     * @param extendHeight                         下拉高度
     */
    void onHeaderMoving(RefreshHeader headerView,
                        boolean isDragging,
                        float percent,
                        int offset,
                        int headerHeight,
                        int extendHeight);

    /**
     * 自定义刷新ui开始动画
     *
     * @param headerView                           RefreshHeader
     * @param headerHeight                         头部高度
     * @param extendHeight                         下拉高度
     */
    void onHeaderStartAnimator(RefreshHeader headerView, int headerHeight, int extendHeight);

    /**
     * 自定义刷新结束UI
     *
     * @param headerView                           RefreshHeader
     * @param success                              数据刷新是否成功
     */
    void onHeaderFinish(RefreshHeader headerView, boolean success);

    /**
     * 刷新的时候，下拉后松开
     *
     * @param headerView                           RefreshHeader
     * @param headerHeight                         头部高度
     * @param extendHeight                         下拉高度
     */
    void onHeaderReleased(RefreshHeader headerView, int headerHeight, int extendHeight);

    /**
     * 拉起Footer
     *
     * @param footerView                           RefreshFooter
     * @param footerHeight                         底部高度
     * @param extendHeight                         下拉高度
     */
    void onFooterMoving(RefreshFooter footerView,
                        boolean isDragging,
                        float percent,
                        int offset,
                        int footerHeight,
                        int extendHeight);

    /**
     * 加载更多开始动画
     *
     * @param footerView                           RefreshFooter
     * @param footerHeight                         底部高度
     * @param extendHeight                         下拉高度
     */
    void onFooterStartAnimator(RefreshFooter footerView, int footerHeight, int extendHeight);

    /**
     * 加载更多结束UI
     *
     * @param footerView                           RefreshFooter
     * @param success                              数据加载是否成功
     */
    void onFooterFinish(RefreshFooter footerView, boolean success);

    /**
     * 加载更多的时候，拉起后松开
     *
     * @param footerView                           RefreshFooter
     * @param footerHeight                         底部高度
     * @param extendHeight                         下拉高度
     */
    void onFooterReleased(RefreshFooter footerView, int footerHeight, int extendHeight);
}
