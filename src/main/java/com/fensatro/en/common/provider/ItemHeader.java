/*
 * Renders a section header row from the def_section_head layout, writing a channel item's header
 * string into the header view; news items bind nothing and clicks are ignored.
 */
package com.fensatro.en.common.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.util.SectionMultipleItem;

public class ItemHeader<T extends MultiItemEntity> extends BaseProvider<T> {

    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean isFromDetail) {
        helper.setText(R.id.header, item.getHeaderStr());
    }

    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean isFromDetail) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.def_section_head;
    }

    @Override
    public int getItemViewType() {
        return 16;
    }

    /**
     * Left empty so header clicks do nothing and the base click handling is never invoked.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {

    }
}
