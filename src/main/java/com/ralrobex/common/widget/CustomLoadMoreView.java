/*
 * Supplies the list adapter's load-more row from one inflated layout. Each getter returns the
 * child view that the adapter shows for one state: loading, complete, end or failure.
 */
package com.ralrobex.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.daily.english.common.R;

/**
 * Load-more row of list adapters: loading, end of list, and a tap-to-retry failure.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // Inflates with attachToRoot false, so the RecyclerView rather than this call adds the row
        // to its parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_load_more_view, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_complete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_end);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_fail);
    }
}
