/*
 * A RecyclerView that tells an OnItemVisibilityChangeListener when item positions become partly
 * visible, become fully visible, or stop being visible. On scroll and idle events, checkVisibility
 * stamps each visible child's position with one shared uptime value, then drops every entry whose
 * stamp differs from that pass and fires the invisible callback for it. Nothing is tracked until a
 * listener is set. The constructor also lowers RecyclerView's private fling velocity limit by
 * reflection.
 */
package com.ralrobex.component.ui.widget.nested;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;

import java.lang.reflect.Field;

public class ColumnRecyclerView extends RecyclerView {

    private ColumnRecyclerView.OnItemVisibilityChangeListener visibilityListener;
    /**
     * Maps a position to the uptime of the last pass that saw it at least partly visible; a
     * present entry means "currently visible".
     */
    private final SparseArray<Long>
            visibleItemTimes;
    /**
     * Same as visibleItemTimes, but for positions seen fully inside the padded area.
     */
    private final SparseArray<Long> completeItemTimes;
    /**
     * Last state passed to onScrollStateChanged; 0 is idle.
     */
    private int scrollState;

    public ColumnRecyclerView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);

        // scrollListener is already non-null here, because field initializers run right after
        // super() and before the rest of the constructor body.
        registerScrollListener();

        visibleItemTimes = new SparseArray<>();
        completeItemTimes = new SparseArray<>();
        // Caps flings at 50 pixels per second.
        setMaxFlingVelocity(this, 50);
    }

    /**
     * Fires the complete-visible callback only when the position has no entry yet, then refreshes
     * the stamp so the later cleanup keeps it.
     */
    private void handleCompleteVisible(View view, int position, long time, int dX, int dY) {
        if (isChildVisible(view, true)) {
            // 从不FULL可见到FULL可见
            if (completeItemTimes.get(position) == null) {
                visibilityListener.onItemCompleteVisible(this, view, position, dX, dY);
            }
            completeItemTimes.put(position, Long.valueOf(time));
        }
    }

    private void registerScrollListener() {
        addOnScrollListener(scrollListener);
    }

    /**
     * With full set, the child must lie inside the padded area on both axes; otherwise it only
     * needs to overlap the area on both axes. Example: for a padded area from top 0 to bottom
     * 1000, a child from 900 to 1100 is partly visible but not fully.
     */
    private boolean isChildVisible(View view, boolean full) {//定义一个布尔型，确定子布局是否有全部显示
        int listParentLeft = this.getPaddingLeft();
        int listParentTop = this.getPaddingTop();
        int listParentRight = this.getWidth() - this.getPaddingRight();
        int listParentBottom = this.getHeight() - this.getPaddingBottom();
        int childLeft = view.getLeft();//子布局的左
        int childTop = view.getTop();//上
        int childRight = view.getRight();//右
        int childBottom = view.getBottom();//底

        boolean leftInParent = listParentLeft <= childLeft;//如果父布局的左小于等于子布局的左
        boolean rightInParent = listParentRight >= childRight;
        boolean horizontalFill = leftInParent && rightInParent;
        boolean leftInBounds = childLeft < listParentRight;
        boolean rightInBounds = childRight < listParentLeft;
        // rightInBounds is true when the child lies wholly left of the area, so this holds when
        // the child overlaps the area horizontally.
        boolean horizontalPartial = leftInBounds && !rightInBounds;

        boolean topInParent = listParentTop <= childTop;
        boolean bottomInParent = listParentBottom >= childBottom;
        boolean verticalFill = topInParent && bottomInParent;
        boolean topInBounds = childTop < listParentBottom;
        boolean bottomInBounds = childBottom < listParentTop;
        boolean verticalPartial = topInBounds && !bottomInBounds;

        return full ? horizontalFill && verticalFill : horizontalPartial && verticalPartial;//如果满足全部显示条件返回true 反之false
    }

    /**
     * Iterates backwards so removals do not shift indices still to be visited. A dropped position
     * will fire onItemCompleteVisible again when it next fits fully.
     */
    private void removeStaleCompleteItems(long time) {//移除已经不可见到条目
        // Clean up stale items
        for (int i = completeItemTimes.size() - 1; i >= 0; i--) {
            int position = completeItemTimes.keyAt(i);//获取item索引
            long promotionTime = completeItemTimes.get(position, -1L);//获取该索引项最后一次可见的时间
            if (promotionTime != time) {//如果已经不可见
                completeItemTimes.remove(position);//移除索引
            }
        }
    }

    /**
     * Any position not stamped in the current pass is removed and reported as invisible, with only
     * its position because no view is passed for it.
     */
    private void removeInvisibleItems(long time, int dX, int dY) {
        for (int i = visibleItemTimes.size() - 1; i >= 0; i--) {
            int position = visibleItemTimes.keyAt(i);
            long promotionTime = visibleItemTimes.get(position, -1L);
            if (promotionTime != time) {
                visibleItemTimes.remove(position);
                visibilityListener.onItemBecameInvisible(this, position, dX, dY);//有子布局不可见到条目
            }
        }
    }

    /**
     * Writes RecyclerView's private mMaxFlingVelocity field; if reflection fails, the trace is
     * printed and the default limit stays.
     */
    private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {//修改recyclerView滑动速度
        try {//try catch代码块，捕获异常
            Field field = RecyclerView.class.getDeclaredField("mMaxFlingVelocity");//获取定义的私有对象变量的名字
            field.setAccessible(true);
            field.set(recyclerView, velocity);//对私有成员变量的修改
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no layout manager or no listener it returns at once, so no state is kept before a
     * listener is set.
     */
    private void checkVisibility(int dX, int dY) {
        if (getLayoutManager() == null) {
            return;
        }

        if (visibilityListener == null) {
            return;
        }

        int childCount = getChildCount();
        if (childCount <= 0) {
            // With no children, both maps are cleared without firing invisible callbacks.
            clearItems();
            return;
        }

        // One timestamp marks this whole pass; the cleanup that follows compares stamps with it by
        // equality.
        long curTime = SystemClock.uptimeMillis();
        for (int i = 0; i < childCount; i++) {//遍历子布局
            View child = getChildAt(i);
            int childPosition = getLayoutManager().getPosition(child);//获取子布局的索引

            if (isChildVisible(child, false)) {
                //判断是否已经处于可见状态。
                if (visibleItemTimes.get(childPosition) == null) {//如果之前不可见
                    // For an item appearing fully at once, onItemBecameVisible fires before
                    // onItemCompleteVisible.
                    visibilityListener.onItemBecameVisible(this, child, childPosition, dX, dY);
                }
                visibleItemTimes.put(childPosition, curTime);
                // 判断是否处于完全可见状态
                handleCompleteVisible(child, childPosition, curTime, dX, dY);
            }
        }
        // 移除所有不可见的View，并回调状态变化
        removeInvisibleItems(curTime, dX, dY);//不可见
        // 移除无用的View
        removeStaleCompleteItems(curTime);//移除
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Taken together, the three branches check on any movement, or on a zero-delta call
            // such as the one RecyclerView makes after a layout, but only while idle.
            if (dy != 0) { //上下滑动开关
                checkVisibility(dx, dy);
            } else if (dx != 0) {//左右滑动开关
                checkVisibility(dx, dy);
            } else if (scrollState == 0 && dx == 0 && dy == 0) { //空闲状态下也触发
                checkVisibility(dx, dy);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            scrollState = newState;
            int offset = 0;
            // When the list settles, visibility is checked with zero deltas.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//判断recyclerview是否在滚动，如果不是滚动
                ColumnRecyclerView.this.checkVisibility(0, offset);
            }

            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (null != manager) {
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
            }
        }
    };

    /**
     * Forgets all tracked positions without notifying the listener.
     */
    void clearItems() {//清空记录的可见条目
        visibleItemTimes.clear();
        completeItemTimes.clear();
    }

    /**
     * Only acts when the adapter is a LayoutAdapter; it calls replaceDataListen on the
     * ItemLayoutManager found at adapterPosition in that adapter's index.
     */
    public void noticeLayoutManager(int adapterPosition) {
        if (getAdapter() instanceof LayoutAdapter) {//如果recycler适配器是属于布局实现适配器
            LayoutAdapter indexLayoutAdapter = (LayoutAdapter) getAdapter();
            ItemLayoutManager itemLayoutManager = indexLayoutAdapter.getIndex().getItemLayoutManagers().get(adapterPosition);//获取对应的布局
            itemLayoutManager.replaceDataListen();
        }
    }

    public void setOnItemVisibilityChangeListener(OnItemVisibilityChangeListener listener) {
        visibilityListener = listener;
    }

    /**
     * dX and dY are the scroll deltas of the pass that caused the callback, and both are 0 for
     * idle checks.
     */
    public interface OnItemVisibilityChangeListener {

        void onItemCompleteVisible(RecyclerView parent, View itemView, int position, int dX, int dY);

        void onItemBecameVisible(RecyclerView parent, View itemView, int position, int dX, int dY);

        void onItemBecameInvisible(RecyclerView parent, int position, int dX, int dY);
    }
}
