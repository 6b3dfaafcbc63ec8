/*
 * On every draw, finds which item of the sticky view type belongs in the StickyHeadLayout and how
 * far the next such item pushes it up. It notifies the head layout only when the stuck position
 * changes. It reports the push offset to the listener, or reports that no sticky item applies.
 */
package com.ralrobex.component.ui.widget.sc;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the last passed item of the sticky view type shown in a StickyHeadLayout. The sticky line
 * lies stickyHeadOffset pixels below the list's top.
 */
public class OffsetStickyDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeadLayout headLayout;
    private final int stickyType;
    private int stickyHeadOffset;
    /**
     * The last position sent to the head layout, or NO_POSITION when there is none.
     */
    private int stickyPosition = RecyclerView.NO_POSITION;
    private OnStickyListener listener;

    public OffsetStickyDecoration(StickyHeadLayout headLayout, int stickyType, int stickyHeadOffset) {
        this.headLayout = headLayout;
        this.stickyType = stickyType;
        this.stickyHeadOffset = stickyHeadOffset;
    }

    public void setOnStickyChangeListener(OnStickyListener listener) {
        this.listener = listener;
    }

    public void setStickyHeadOffset(int stickyHeadOffset) {
        this.stickyHeadOffset = stickyHeadOffset;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without a listener, nothing is computed or reported.
        if (adapter == null || parent.getChildCount() == 0 || listener == null) {
            return;
        }
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount() && first == RecyclerView.NO_POSITION; i++) {
            View child = parent.getChildAt(i);
            // Picks the first child that reaches below the sticky line. If every child is above
            // the line, first stays NO_POSITION and onInVisible is reported.
            if (child.getBottom() > stickyHeadOffset) {
                first = parent.getChildAdapterPosition(child);
            }
        }
        int pos = first;
        while (pos >= 0 && adapter.getItemViewType(pos) != stickyType) {
            pos--;
        }
        if (pos < 0) {
            stickyPosition = RecyclerView.NO_POSITION;
            listener.onInVisible();
            return;
        }
        if (pos != stickyPosition) {
            stickyPosition = pos;
            // Rebinding only on a change avoids refreshing the head on every frame.
            headLayout.notifyDataChange(pos);
        }
        // The next sticky item pushes the head up once it reaches the head's bottom.
        int scroll = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p > pos && adapter.getItemViewType(p) == stickyType) {
                int top = child.getTop() - stickyHeadOffset;
                if (top < headLayout.getHeight()) {
                    // The overlap is negative: with a 120 px head and the next sticky item 80 px
                    // below the line, scroll is -40. It stays 0 while that item is farther away.
                    scroll = top - headLayout.getHeight();
                }
                break;
            }
        }
        listener.onScrollable(scroll);
    }
}
