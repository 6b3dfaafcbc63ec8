package com.ralrobex.player.listener;

import android.view.View;

/**
 * PagerLayoutManager 的翻页回调
 */
public interface OnViewPagerListener {
    /**
     * 首个页面布局完成
     */
    void onInitComplete(View startView);

    /**
     * 页面离开屏幕，isNext 为向下翻页
     */
    void onPageRelease(boolean isNext, int position, View itemView);

    /**
     * 页面选中，isBottom 表示是否最后一页
     */
    void onPageSelected(int position, boolean isBottom, View cacheView);

    /**
     * 用户开始拖动
     */
    void onStartScroll();
}
