package com.fensatro.en.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;

/**
 * Maps the scroll position to EXPANDED, COLLAPSED or IDLE. It calls onStateChanged only when the
 * state differs from the last one.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private State mCurrentState = State.IDLE;

    /**
     * Offset in pixels beyond which the list counts as collapsed. A value of 0 or less is replaced
     * on the next scroll that reaches the top branch.
     */
    int limit = 0;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Callback method to be invoked when RecyclerView's scroll state changes.
     *
     * @param recyclerView The RecyclerView whose scroll state has changed.
     * @param newState     The updated scroll state. One of {@link RecyclerView#SCROLL_STATE_IDLE},
     *                     {@link RecyclerView#SCROLL_STATE_DRAGGING} or {@link RecyclerView#SCROLL_STATE_SETTLING}.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }


    /**
     * Callback method to be invoked when the RecyclerView has been scrolled.
     * The state is derived from the vertical scroll offset.
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param dx           The amount of horizontal scroll.
     * @param dy           The amount of vertical scroll.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int verticalOffset = recyclerView.computeVerticalScrollOffset();
        // Once the first item has scrolled out of view, the state is COLLAPSED regardless of
        // limit.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(State.COLLAPSED, verticalOffset);
            }
            mCurrentState = State.COLLAPSED;
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager && ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(State.COLLAPSED, verticalOffset);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            AppLog.d("CollapsingBannerToolBar", "verticalOffset " + verticalOffset + "limit " + limit);


            Direction dir = Direction.NONE;

            onDirectionChanged(dir, verticalOffset);

            if (limit <= 0) {
                // The 200 dp default is converted to pixels and stored in limit, so it is computed
                // only once.
                limit = ScreenUtil.dip2px(recyclerView.getContext(), 200);
            }

            int offset = recyclerView.computeVerticalScrollOffset();
            int extent = recyclerView.computeVerticalScrollExtent();
            int range = recyclerView.computeVerticalScrollRange();
            // Example: offset 300, extent 1000, range 1600 gives 100 * 300 / 600 = 50. When range
            // equals extent the divisor is 0, and the cast yields 0 for NaN or Integer.MAX_VALUE
            // for Infinity.
            int percentage = (int) (100.0 * offset / (float) (range - extent));

            AppLog.d("CollapsingBannerToolBar", "percentage " + percentage);


            // With limit 600: offset 0 is EXPANDED, 400 is IDLE and 601 is COLLAPSED. An offset of
            // exactly 600 is still IDLE.
            if (verticalOffset == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(State.EXPANDED, verticalOffset);
                }
                mCurrentState = State.EXPANDED;
            } else if (verticalOffset > limit) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(State.COLLAPSED, verticalOffset);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(State.IDLE, verticalOffset);
                }
                mCurrentState = State.IDLE;
            }
        }
    }

    /**
     * Called when the scroll state changes.
     *
     * @param state          the new state
     * @param verticalOffset the current vertical scroll offset
     */
    public abstract void onStateChanged(State state, int verticalOffset);


    /**
     * Called with the scroll direction on each scroll event.
     *
     * @param direction      the scroll direction
     * @param verticalOffset the current vertical scroll offset
     */
    public void onDirectionChanged(Direction direction, int verticalOffset) {

    }


    public enum State {
        /**
         * Expanded state
         */
        EXPANDED,
        /**
         * Collapsed state
         */
        COLLAPSED,
        /**
         * Idle state
         */
        IDLE
    }


    public enum Direction {
        DOWN,
        UP,
        NONE
    }
}
