/*
 * Drives the executor from a RecyclerView: a scroll listener added in injectScrollListener passes
 * each scroll event to onScroll, and release detaches it.
 */
package com.zenmero.en.base_module.view.sc;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class RecyclerViewExecutor extends IChangeExecutor {
    /**
     * Built with this executor so that scroll events route back to it.
     */
    RecyclerScroll mScroll = new RecyclerScroll(this);

    public RecyclerViewExecutor(View view) {
        super(view);
    }

    @Override
    void injectScrollListener() {
        ((RecyclerView)getTargetView()).addOnScrollListener(mScroll);
    }

    @Override
    public void release() {
        super.release();
        ((RecyclerView)getTargetView()).removeOnScrollListener(mScroll);
    }

    static class RecyclerScroll extends RecyclerView.OnScrollListener {
        private RecyclerViewExecutor executor;

        public RecyclerScroll(RecyclerViewExecutor executor) {
            this.executor = executor;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Uses the total vertical offset rather than the per-event dy, so the percent reflects
            // the position from the top.
            int dy1 = recyclerView.computeVerticalScrollOffset();
            executor.onScroll(dy1);

        }
    }

    
}
