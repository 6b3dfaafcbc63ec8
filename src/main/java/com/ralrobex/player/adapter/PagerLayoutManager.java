/*
 * Vertical LinearLayoutManager that uses a PagerSnapHelper so each scroll settles on a single
 * item. When scrolling goes idle, it compares the snapped item with selectedPosition, reports the
 * old page's release and then the new page's selection. onLayoutCompleted reports the first
 * laid-out page once, as the initial page; if no listener is set yet, that report waits for a
 * later layout. Call setAutoScrollToNext before a scroll started from code to suppress that
 * scroll's release callback.
 */
package com.ralrobex.player.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.player.listener.OnViewPagerListener;

/**
 * 竖向整页翻动的 LayoutManager：每次滑动停在一页上，并回调页面的离开与选中。
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private boolean canScroll = true;
    /**
     * 由代码自动翻到下一页时为 true：这一页的播放已由调用方切换，不再回调离开
     */
    private boolean autoScrollToNext;
    private boolean initDone;
    /**
     * -1 until a page is known, so the first selection reports no release.
     */
    private int selectedPosition = -1;

    public PagerLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so attaching
        // is skipped in that case.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs only once. It records the first visible item as selected, so the first idle check
        // does not report that page a second time.
        if (!initDone && getChildCount() > 0 && onViewPagerListener != null) {
            initDone = true;
            selectedPosition = findFirstVisibleItemPosition();
            onViewPagerListener.onInitComplete(getChildAt(0));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reported each time the user starts dragging, whether or not the page changes.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && onViewPagerListener != null) {
            onViewPagerListener.onStartScroll();
        }
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null || onViewPagerListener == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != selectedPosition) {
            // The first argument is true when moving forward. Example: with page 3 selected and
            // page 4 snapped, this calls onPageRelease(true, 3, view of 3) and then
            // onPageSelected(4, isLast, view of 4).
            if (selectedPosition >= 0 && !autoScrollToNext) {
                onViewPagerListener.onPageRelease(position > selectedPosition, selectedPosition, findViewByPosition(selectedPosition));
            }
            selectedPosition = position;
            onViewPagerListener.onPageSelected(position, position == getItemCount() - 1, snapView);
        }
        // Cleared on every idle, even when the page did not change, so the flag only covers the
        // scroll in progress.
        autoScrollToNext = false;
    }

    @Override
    public boolean canScrollVertically() {
        // While setCanScroll(false) is in effect, vertical scrolling through this manager is
        // refused.
        return canScroll && super.canScrollVertically();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setAutoScrollToNext() {
        autoScrollToNext = true;
    }

    public boolean viewPagerListenerIsNull() {
        return onViewPagerListener == null;
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }
}
