/*
 * Binds each VliveBean to a multi-view list item with a title, a cover image and a selection
 * highlight driven by getmSelect. onDestroy drops the stored context.
 */
package com.ralrobex.live.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.live.R;
import com.ralrobex.toolset.imageglide.ImageUtils;

public class NewsLiveMultiViewAdapter extends BaseQuickAdapter<VliveBean, BaseViewHolder> {
    private Context context;

    public NewsLiveMultiViewAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * 销毁Adapter，释放资源
     */
    public void onDestroy() {
        // After onDestroy the context is null, so binding another item would throw at getColor;
        // call it only once the list no longer binds views.
        if (context != null) {
            context = null;
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VliveBean item) {
        LinearLayout linearLayout = helper.getView(R.id.ll_select);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getName());
        ImageView iv_cover = helper.getView(R.id.iv_cover);

        ImageUtils.getInstance().loadImage(iv_cover, item.getCoverImageUrl(), R.mipmap.rmrb_placeholder_default_h_small_1);
        // Unselected rows clear the background and fall back to the dark text colour, so recycled
        // rows lose an earlier highlight.
        if (item.getmSelect()) {
            linearLayout.setBackgroundResource(R.drawable.select__multi_horizontal_bg);
            tv_title.setTextColor(context.getColor(R.color.color_B71D26));
        } else {
            linearLayout.setBackground(null);
            tv_title.setTextColor(context.getColor(R.color.rmrb_333333_light));

        }
    }
}
