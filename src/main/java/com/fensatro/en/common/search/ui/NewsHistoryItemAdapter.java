/*
 * Shows each saved search keyword as a row and marks its delete icon as a child click view, so
 * taps on it arrive through the adapter's child click listener.
 */
package com.fensatro.en.common.search.ui;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.common.search.bean.SearchHistoryBean;

import java.util.List;

public class NewsHistoryItemAdapter extends BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> {

    public NewsHistoryItemAdapter(List<SearchHistoryBean> data) {
        super(R.layout.searchpage_searchhistory_itemview, data);
        addChildClickViewIds(R.id.iv_item_search_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchHistoryBean item) {
        // An empty keyword leaves whatever text the reused row view already had.
        if (!TextUtils.isEmpty(item.getSearchKeyWords())) {
            holder.setText(R.id.tv_item_search_history, item.getSearchKeyWords());
        }
        if (!getData().isEmpty()) {
            // Hides the divider only on the row at the last index, e.g. position 4 of 5 items.
            holder.setGone(R.id.divider_item_search_history, holder.getLayoutPosition() == getData().size() - 1);
        }
    }

}
