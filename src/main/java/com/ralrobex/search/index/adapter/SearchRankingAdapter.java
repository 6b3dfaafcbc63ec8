/*
 * Binds hot-search keywords to the rows of a BaseQuickAdapter list. Each row shows the keyword
 * with its rank starting at 1, and the top three ranks use one color resource while the rest use
 * another.
 */
package com.ralrobex.search.index.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.search.R;
import com.ralrobex.toolset.string.StrUtils;

/**
 * 搜索热榜adapter
 */

public class SearchRankingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchRankingAdapter() {
        super(R.layout.item_search_ranking);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tv_position = helper.getView(R.id.tv_position);
        TextView tv_content = helper.getView(R.id.tv_content);

        String content = StrUtils.getStringValue(item);
        tv_content.setText(content);

        // getLayoutPosition is 0-based, so position 0 shows "1". Positions 0 to 2 (ranks 1 to 3)
        // get the first color, and position 3 shows "4" with the second.
        int i = helper.getLayoutPosition() + 1;
        String position = String.valueOf(i);
        tv_position.setText(position);
        if (i <= 3) {
            tv_position.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F22B41));

        } else {
            tv_position.setTextColor(ContextCompat.getColor(getContext(), R.color.rmrb_a3a3a3_light));
        }
    }
}
