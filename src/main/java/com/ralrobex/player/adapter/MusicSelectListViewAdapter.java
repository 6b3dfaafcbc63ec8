/*
 * Binds a list of named options, each showing its name and a check mark when the item is selected.
 * Background, text and divider colors are chosen on every bind from the night-mode setting, so a
 * mode change shows up as soon as rows are bound again.
 */
package com.ralrobex.player.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.player.R;
import com.ralrobex.player.vodice.bean.MusicSelectListBean;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.ResUtils;

public class MusicSelectListViewAdapter extends BaseQuickAdapter<MusicSelectListBean, BaseViewHolder> {

    private Context context;

    public MusicSelectListViewAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context=context;
    }

    /**
     * Clears the stored context, which convert does not read; all colors come through ResUtils.
     */
    public void onDestroy(){
        if(context!=null){
            context=null;
        }
    }
    @Override
    protected void convert(@NonNull BaseViewHolder holder, MusicSelectListBean item) {
        RelativeLayout cl_root = holder.getView(R.id.cl_root);
        TextView tvTabName =  holder.getView(R.id.tv_tab_name);
        ImageView isSelect =  holder.getView(R.id.item_sure);
        View line =  holder.getView(R.id.line);

        // Both branches set all three colors, so a recycled row never keeps the other theme's
        // colors.
        if (SpUtils.isNightMode()) {
            cl_root.setBackgroundColor(ResUtils.getColor(R.color.color_161827));
            tvTabName.setTextColor(ResUtils.getColor(R.color.rmrb_D0D1D4));
            line.setBackgroundColor(ResUtils.getColor(R.color.rmrb_262836));

        } else {
            cl_root.setBackgroundColor(ResUtils.getColor(R.color.white_theme_bg));
            tvTabName.setTextColor(ResUtils.getColor(R.color.rmrb_222222));
            line.setBackgroundColor(ResUtils.getColor(R.color.color_EEEEEE));
        }

        tvTabName.setText(item.getName());

        // Visibility is set in both branches because a recycled row could otherwise keep the check
        // mark of an earlier item.
        if (item.ismSelect()) {
            isSelect.setVisibility(View.VISIBLE);
        } else {
            isSelect.setVisibility(View.GONE);
        }

    }
}
