/*
 * Binds each VliveBean to a horizontal item: title text, cover image with a placeholder, and a
 * selected look when getmSelect is true.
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

public class NewsLiveHorizontalScreenViewAdapter extends BaseQuickAdapter<VliveBean, BaseViewHolder> {

    private Context mContext;

    /**
     * Keeps the context so that convert() can resolve colors.
     */
    public NewsLiveHorizontalScreenViewAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VliveBean item) {

        // The ll_roundImageView container carries the highlight, not the image itself.
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_roundImageView);
        ImageView imageView = (ImageView) holder.getView(R.id.roundImageView);
        TextView textView = (TextView) holder.getView(R.id.tv_title);
        textView.setText(item.getName());
        ImageUtils.getInstance().loadImage(imageView, item.getCoverImageUrl(), R.mipmap.rmrb_placeholder_default_h_small_1);
        // Selected items get the selection background drawable and red title colour; others clear
        // the background and use white, so recycled views never keep a previous item's highlight.
        if (item.getmSelect()) {
            linearLayout.setBackgroundResource(R.drawable.select__multi_horizontal_bg);
            // Context.getColor needs API 23 or later.
            textView.setTextColor(mContext.getColor(R.color.color_B71D26));
        } else {
            linearLayout.setBackground(null);
            textView.setTextColor(mContext.getColor(R.color.white));
        }

    }
}
