/*
 * Binds author-card rows of layout_item_24. Each row shows the title, the summary (placed in the
 * tv_time view) and an avatar image. A click opens a page through PageNavigator for the item's id
 * and sends a "SearchContentClick" event with a fixed view-type label. The NewsBean overload only
 * delegates to the base binding.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.statistics.StatisticsManager;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.SectionMultipleItem;

/**
 * 作者
 */
public class ItemPattern24<T extends MultiItemEntity> extends BaseProvider<T> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_24;
    }

    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean showBottomLine) {
        helper.setText(R.id.tv_news_title, item.getNewsTitle());
        // The tv_time view is reused here to hold the summary text instead of a time.
        helper.setText(R.id.tv_time, item.getNewsSummary());

        ImageView ivCover = helper.findView(R.id.iv_thumb);
        // A null or empty avatar URL loads the placeholder drawable, so recycled rows do not keep
        // an old image.
        if (!TextUtils.isEmpty(item.getAuthorAvatar())) {
            // The avatar URL is first passed through CompressImageUtil with the inherited
            // screenWidth, and the resulting URL is loaded.
            PDGlideLoader.loadImage(context,
                    CompressImageUtil.getCompressImageUrl(true, item.getAuthorAvatar(), screenWidth), ivCover);
        } else {
            PDGlideLoader.loadImage(context, R.drawable.img_place_holder, ivCover);
        }
    }

    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean showBottomLine) {
        super.covert(helper, item, showBottomLine);

    }

    @Override
    public int getItemViewType() {
        return 25;
    }


    @Override
    public void onClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        // The cast requires the row's bean to be a ChannelNewsBean; any other bean type throws
        // ClassCastException here.
        ChannelNewsBean item = (ChannelNewsBean) data.getBeanData();
        // This onClick does not call the base onClick; it navigates directly, using the news id as
        // the target id.
        PageNavigator.with(context).setType(10).setId(item.getNewsId()).into();

        StatisticsManager.statistics("SearchContentClick")
                .add("content_id",item.getNewsId())
                .add("view_type", "作者卡片")
                .ok();
    }
}
