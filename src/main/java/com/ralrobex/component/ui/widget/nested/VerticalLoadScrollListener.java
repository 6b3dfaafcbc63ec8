/*
 * A scroll listener that asks for more data once, as a vertical list nears its end, and reports
 * when the list is at the top. Each onScrolled finds the highest last-visible position and
 * compares it with the item count minus haveNum, minus a threshold derived from dataSize. When
 * that point is passed while not scrolling upward, it fires aheadLoadMoreData and clears a
 * one-shot flag that the caller must set again with setOneAheadLoadMore(true). Scroll state
 * changes are only recorded.
 */
package com.ralrobex.component.ui.widget.nested;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class VerticalLoadScrollListener extends RecyclerView.OnScrollListener {
    private OnAheadLoadListener listener;
    private int scrollState = 0;
    private int dataSize = 20;
    private boolean oneAheadLoadMore = true;
    private int dy;
    private int lastVisiblePosition;
    private int[] lastVisiblePositions;
    /**
     * Number of items at the end not counted as data when checking for the end.
     */
    private int haveNum = 0; //通过 setHaveNum 设置


    public VerticalLoadScrollListener(OnAheadLoadListener listener) {
        this.listener = listener;
    }

    private int findMax(int[] lastVisiblePositions) {
        int max = lastVisiblePositions[0];
        for (int value : lastVisiblePositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    //计算门限值
    private int getLoadThreshold() {
        // Integer division happens before multiplying. Examples: dataSize 20 gives 6, 25 gives 2 *
        // 3 = 6, 100 gives 30, and anything under 10 gives 1.
        if (dataSize < 10) {
            return 1;
        }
        return dataSize / 10 * 3;
    }

    //获取第一个可见的item
    public int getFirstVisibleItem(RecyclerView mRecyclerView) {
        // For staggered grids it takes the smallest first-visible position across spans. It
        // returns -1 for a null or unsupported layout manager.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null
                && layoutManager instanceof StaggeredGridLayoutManager) {
            int[] ints = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager)
                    .findFirstVisibleItemPositions(ints);
            int firstVisibleItem = ints[0];
            for (int value : ints) {
                if (value < firstVisibleItem) {
                    firstVisibleItem = value;
                }
            }
            return firstVisibleItem;
        } else if (layoutManager != null
                && layoutManager instanceof GridLayoutManager) {
            GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView
                    .getLayoutManager();
            int firstVisibleItem = linearLayoutManager
                    .findFirstVisibleItemPosition();
            return firstVisibleItem;
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                    .getLayoutManager();
            int firstVisibleItem = linearLayoutManager
                    .findFirstVisibleItemPosition();
            return firstVisibleItem;
        } else {
            return -1;
        }
    }

    public boolean isOneAheadLoadMore() {
        return oneAheadLoadMore;
    }

    /**
     * Only records the state; loading is decided in onScrolled.
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        scrollState = newState;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The staggered branch takes the largest last-visible position across spans, because spans
        // end at different positions.
        this.dy = dy;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (lastVisiblePositions == null) {
                lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
            // 获取最后一个屏幕中所有条目的位置索引，因为是交错的网格布局，所以每一列公用同一个索引变量lastVisiblePositions，并依次赋值
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
            // 获取最大值的那个索引
            lastVisiblePosition = findMax(lastVisiblePositions);

        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            //获取最后显示的item的位置
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            //获取最后显示的item的位置
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
        }
        //接近底部且向下滑动时提前加载
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        // Example: 50 items with haveNum 2 leave 48, and with dataSize 20 the threshold is 6, so
        // loading triggers once the last visible position reaches 42.
        itemCount = itemCount - haveNum;
        boolean isBottom = false;
        // 可见的view数量大于0
        if (dataSize > 0 && childCount > 0) {
            // The end check needs a positive dataSize and at least one attached child; otherwise
            // isBottom stays false.
            isBottom = lastVisiblePosition >= itemCount - getLoadThreshold();
        }

        if (isBottom) {
            // dy of 0 also passes, so a zero-delta call such as the one after a layout can trigger
            // loading.
            if (dy >= 0) {

                if (oneAheadLoadMore) {
                    oneAheadLoadMore = false;
                    if (listener != null) {
                        listener.aheadLoadMoreData();
                    }
                }
            }
        }
        //到达顶部
        if (!recyclerView.canScrollVertically(-1)) {
            // Fires on every onScrolled call while the list cannot scroll further up, not just
            // once on arrival.
            if (listener != null) {
                listener.isTop();
            }
        }

    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setHaveNum(int haveNum) {
        this.haveNum = haveNum;
    }

    /**
     * Pass true to allow the next ahead-load request once the current one finishes.
     */
    public void setOneAheadLoadMore(boolean oneAheadLoadMore) {
        this.oneAheadLoadMore = oneAheadLoadMore;
    }

    public interface OnAheadLoadListener {
        void aheadLoadMoreData();

        void isTop();
    }

}
