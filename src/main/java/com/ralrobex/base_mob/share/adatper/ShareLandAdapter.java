/*
 * Landscape share list that binds the same icon and label fields as the portrait adapter, on
 * item_share_land rows.
 */
package com.ralrobex.base_mob.share.adatper;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.base_mob.R;
import com.ralrobex.entity.share.MobShareBean;

/**
 * 横屏分享条目：item_LLT 为分享项，其外的 parentItem_LLT 为空白区域（点击关闭）
 */
public class ShareLandAdapter extends BaseQuickAdapter<MobShareBean, BaseViewHolder> {
    public ShareLandAdapter() {
        super(R.layout.item_share_land);
        // Registering both ids sends taps on either view to the adapter's child-click listener,
        // which must tell them apart by view id.
        addChildClickViewIds(R.id.item_LLT, R.id.parentItem_LLT);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MobShareBean item) {
        helper.setImageResource(R.id.iv_share_logo, item.getLogo());
        helper.setText(R.id.tv_share_describe, item.getDescribe());
    }
}
