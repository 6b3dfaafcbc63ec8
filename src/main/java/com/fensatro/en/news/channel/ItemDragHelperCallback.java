/*
 * Lets the channel list reorder items by dragging, with swiping disabled. Grid layouts allow four
 * drag directions and other layouts only up and down. A move between holders of the same view type
 * is passed to an adapter that implements IOnItemMoveListener, and holders implementing
 * IOnDragVHListener are told when a drag starts and ends. Because long press is disabled, a drag
 * begins only when code calls startDrag on the ItemTouchHelper.
 */
package com.fensatro.en.news.channel;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fensatro.en.news.channel.interfaces.IOnDragVHListener;
import com.fensatro.en.news.channel.interfaces.IOnItemMoveListener;

/**
 * ItemTouchHelper回调类
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    /**
     * 设置滑动类型标记
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags = 0;
        // StaggeredGridLayoutManager needs its own check because it does not extend
        // GridLayoutManager.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        /**
         * 第一个参数：拖拽方向
         * 第二个参数：不支持滑动
         */
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * 拖拽时调用的回调方法
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder) {
        if (viewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
            //如果拖拽的ViewHolder与目标ViewHolder类型不同，则不处理
            return false;
        }
        // This returns true even when the adapter is not a listener, so ItemTouchHelper treats the
        // move as done although no data moved.
        if (recyclerView.getAdapter() instanceof IOnItemMoveListener) {
            ((IOnItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(),targetViewHolder.getAdapterPosition());
        }

        //返回true
        return true;
    }

    /**
     * 滑动时会调用的回调方法
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Together with the zero swipe flags above, this keeps onSwiped from being reached.
        return false;
    }
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * 当Item的选中状态发生改变时，会调用这个回调方法
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state means a drag has started; the end of the drag is handled in clearView
        // instead.
        if (ItemTouchHelper.ACTION_STATE_IDLE != actionState) {
            if (viewHolder instanceof IOnDragVHListener) {
                ((IOnDragVHListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called when the interaction ends, so the holder can close the state it began in
        // onItemSelected.
        if (viewHolder instanceof IOnDragVHListener) {
            ((IOnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
