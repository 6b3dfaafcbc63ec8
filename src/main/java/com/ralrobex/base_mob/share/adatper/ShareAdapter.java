/*
 * Binds each share target to an item_share row, taking the icon from the bean's logo resource id
 * and the label from its description. The adapter library inflates and recycles the rows.
 */
package com.ralrobex.base_mob.share.adatper;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.base_mob.R;
import com.ralrobex.entity.share.MobShareBean;

/**
 * 分享面板条目：图标与名称
 */
public class ShareAdapter extends BaseQuickAdapter<MobShareBean, BaseViewHolder> {
    public ShareAdapter() {
        super(R.layout.item_share);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MobShareBean item) {
        helper.setImageResource(R.id.iv_share_logo, item.getLogo());
        helper.setText(R.id.tv_share_describe, item.getDescribe());
    }
}
