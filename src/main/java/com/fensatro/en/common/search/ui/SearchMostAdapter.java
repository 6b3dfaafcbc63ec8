/*
 * Lists hot search words with a rank number, the top two ranks and the rest in three colors, and a
 * divider under every row but the last.
 */
package com.fensatro.en.common.search.ui;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;

public class SearchMostAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchMostAdapter() {
        super(R.layout.item_search_most);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Rank is the adapter position plus one, so position 0 shows 1 in the first color.
        holder.setText(R.id.tv_hot, "" + (holder.getAdapterPosition() + 1));
        // Every branch sets a color, so a reused row never keeps the color of its earlier
        // position.
        if (holder.getAdapterPosition() == 0) {
            holder.setTextColor(R.id.tv_hot, Color.parseColor("#DD2727"));
        } else if (holder.getAdapterPosition() == 1) {
            holder.setTextColor(R.id.tv_hot, Color.parseColor("#E45928"));
        } else {
            holder.setTextColor(R.id.tv_hot, Color.parseColor("#EC8F27"));
        }
        holder.setText(R.id.tv_title, item);
        // The divider is set both ways for the same reason: a recycled last row must not keep it
        // hidden elsewhere.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.setGone(R.id.divider_item_search_history, true);
        } else {
            holder.setGone(R.id.divider_item_search_history, false);
        }
    }

}
