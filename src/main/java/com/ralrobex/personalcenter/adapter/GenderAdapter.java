/*
 * Binds each gender option string as the label of an item_gender row in a BaseQuickAdapter list.
 */
package com.ralrobex.personalcenter.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.personalcenter.R;

/**
 * @description :性别筛选
 */
public class GenderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GenderAdapter() {
        super(R.layout.item_gender);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // A null entry leaves the row's existing text unchanged.
        if (item == null) {
            return;
        }
        RegularTextView btnGender = helper.getView(R.id.tv_gender);
        btnGender.setText(item);
    }
}
