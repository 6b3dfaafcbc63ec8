/*
 * RecyclerView that swaps visibility with an empty-state view based on the adapter's item count,
 * and can block scrolling. setAdapter moves a data observer from the old adapter to the new one
 * and runs it once, so visibility is right at once; later full data changes run it again.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {
    private View emptyView;
    private boolean canScroll = true;
    private Adapter<?> observedAdapter;

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the no-argument onChanged is overridden, so range notifications such as
     * notifyItemInserted leave visibility as it is.
     */
    final private AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override public void onChanged() {
            Adapter<?> adapter = getAdapter();
            // Without both an adapter and an empty view, visibility is not touched.
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(VISIBLE);
                    setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    setVisibility(VISIBLE);
                }
            }

        }
    };

    @Override
    public boolean canScrollHorizontally(int direction) {
        // When scrolling is turned off, callers asking about scrollability get false for every
        // direction.
        if (!canScroll) {
            return false;
        }
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (!canScroll) {
            return false;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering stops changes in the old adapter from toggling this view.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        observedAdapter = adapter;
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        // Runs even for a null adapter, in which case nothing changes.
        adapterDataObserver.onChanged();
    }

    /**
     * Does not run the check itself, so set the empty view before setAdapter or before the next
     * data change.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
