/*
 * Shows night-mode options from an untyped list. convert casts each non-null element to
 * NightModeBean, sets its nightmodeWord as the label and shows or hides the row's divider from
 * showLine.
 */
package com.ralrobex.personalcenter.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.NightModeBean;
import com.ralrobex.personalcenter.R;

import java.util.List;

@NBSInstrumented
public class NightModeAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public NightModeAdapter(@Nullable List data) {
        super(R.layout.item_nightmode_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object entity) {
        if (entity == null) {
            return;
        }
        // Every non-null element must be a NightModeBean; any other type fails this cast at bind
        // time.
        NightModeBean ntBean = (NightModeBean) entity;
        AppCompatTextView tv = (AppCompatTextView) holder.getView(R.id.nightmodetv);
        tv.setText(ntBean.nightmodeWord);
        View line = holder.getView(R.id.vline);
        if (ntBean.showLine){
            line.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the divider's space entirely, so rows without a line are shorter.
            line.setVisibility(View.GONE);
        }


    }
}
