/*
 * Custom smooth scroller that animates a list item until its center lines up with the center of
 * the list.
 */
package com.ralrobex.player.playerutil;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 播放列表平滑滚动到指定项并居中显示
 *
 */
public class CenterSmoothScroller extends LinearSmoothScroller {

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    // 计算将view中心对齐到容器中心所需移动的距离
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Box 0..1000 and view 100..300 give 500 - 200 = 300, so the view moves 300 pixels toward
        // the end; snapPreference is ignored.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }
}
