/*
 * Shows feedback attachments as a grid of two row kinds: type 1 inflates the add-image layout and
 * binds nothing, while type 2 loads the item's path as a URI into a rounded thumbnail with a
 * cross-fade.
 */
package com.ralrobex.personalcenter.adapter;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

public class FeedbackAdapter extends BaseMultiItemQuickAdapter<FeedbackImageItem, BaseViewHolder> {

    public FeedbackAdapter(@Nullable List<FeedbackImageItem> mData) {
        super(mData);
        // Each item's type code picks its layout, so items must report 1 or 2.
        addItemType(1, R.layout.feedback_item_add);
        addItemType(2, R.layout.feedback_item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackImageItem item) {

        if (helper.getItemViewType() == 2) {
            // Loading through the application context ties the request to the application's
            // lifecycle, not a screen's, and RoundedCorners(1) rounds by one pixel.
            Glide.with(AppContext.getContext()).load(Uri.parse(item.getPath())).apply(RequestOptions.bitmapTransform(new RoundedCorners(1))).transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) helper.getView(R.id.iv_feedback_img));
        }
    }
}
