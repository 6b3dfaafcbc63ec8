/*
 * Shows the picked feedback images together with an add tile. View type 1 is the add button and
 * type 2 is an image thumbnail whose remove icon taps go to the child-click listener.
 */
package com.fensatro.en.me.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FeedbackAdapter extends BaseMultiItemQuickAdapter<FeedbackImageItem, BaseViewHolder> {
    public FeedbackAdapter(List<FeedbackImageItem> data) {
        super(data);
        addItemType(1, R.layout.feedback_item_add);
        addItemType(2, R.layout.feedback_item_image);
        addChildClickViewIds(R.id.iv_feedback_img_remove);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, FeedbackImageItem feedbackImageItem) {
        int itemType = holder.getItemViewType();
        // Only image rows bind data, because the add tile's layout is static. The path is parsed
        // as a Uri and drawn with 5-pixel rounded corners and a cross-fade.
        if (itemType == 2) {
            Glide.with(getContext())
                    .load(Uri.parse(feedbackImageItem.getPath()))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) holder.getView(R.id.iv_feedback_img));
        }
    }
}
