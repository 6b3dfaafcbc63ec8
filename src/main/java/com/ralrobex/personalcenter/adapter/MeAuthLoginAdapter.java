/*
 * Shows each MobAuthLoginBean as a logo in an item_me_login row, using getLogo as a drawable
 * resource id. The constructor passes no data, so items are supplied later through
 * BaseQuickAdapter.
 */
package com.ralrobex.personalcenter.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.entity.auth.MobAuthLoginBean;
import com.ralrobex.personalcenter.R;

public class MeAuthLoginAdapter extends BaseQuickAdapter<MobAuthLoginBean, BaseViewHolder> {


    public MeAuthLoginAdapter() {
        super(R.layout.item_me_login);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MobAuthLoginBean item) {
        // A null item is skipped.
        if (item == null) {
            return;
        }
        helper.setImageResource(R.id.me_ivLogo, item.getLogo());
    }
}
