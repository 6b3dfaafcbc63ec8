/*
 * A scroll listener that asks for more data once, ahead of the end of a horizontal list.
 * onScrolled records the latest dx and dy and the highest last-visible adapter position. When the
 * scroll state next changes, onScrollStateChanged fires aheadLoadMoreData if that position is
 * within dataSize items of the end and the last move had a positive dx. A one-shot flag then
 * blocks further requests until the caller calls setOneAheadLoadMore(true).
 */
package com.ralrobex.component.ui.widget.nested;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HorizontalLoadScrollListener extends RecyclerView.OnScrollListener {
    private OnAheadLoadListener listener;
    private int scrollState = 0;
    /**
     * Distance from the end, in items, at which loading starts; zero or less disables it.
     */
    private int dataSize = 20;
    private boolean oneAheadLoadMore = true;
    private int dy;
    private int dx;
    private int lastVisiblePosition;
    private int[] lastVisiblePositions;

    public HorizontalLoadScrollListener(OnAheadLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Expects a non-empty array, since it reads index 0 first.
     */
    private int findMax(int[] lastVisiblePositions) {
        int max = lastVisiblePositions[0];
        for (int value : lastVisiblePositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private int getDataSize() {
        return dataSize;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        scrollState = newState;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();

        if (dataSize <= 0) {
            return;
        }
        if (childCount <= 0) {
            return;
        }
        // Example: with 100 items and dataSize 20, a request fires once the last visible position
        // reaches 80.
        if (lastVisiblePosition >= itemCount - getDataSize()) {
            // A positive dx from the last onScrolled means the list was moving toward later
            // positions.
            if (dx > 0) {
                if (oneAheadLoadMore) {
                    oneAheadLoadMore = false;
                    if (listener != null) {
                        listener.aheadLoadMoreData();
                    }
                }
            }
        }
    }

    /**
     * Only records state; the load check waits for the next scroll state change.
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        this.dy = dy;
        this.dx = dx;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // The array is sized to the span count on first use and reused after that.
            if (lastVisiblePositions == null) {
                lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
            // 获取最后一个屏幕中所有条目的位置索引，因为是交错的网格布局，所以每一列公用同一个索引变量lastVisiblePositions，并依次赋值
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
            // 获取最大值的那个索引
            lastVisiblePosition = findMax(lastVisiblePositions);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
        }
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setOneAheadLoadMore(boolean oneAheadLoadMore) {
        this.oneAheadLoadMore = oneAheadLoadMore;
    }

    public interface OnAheadLoadListener {
        void aheadLoadMoreData();
    }

}
