/*
 * Binds each topic-channel news item to a card showing its title, a corner mark and a cover image
 * loaded through the Glide wrapper. The first card gets a 15 dp left margin and the last gets a 15
 * dp right margin. Topic items take their cover from the topic detail, and other items use the
 * full column image URL.
 */
package com.fensatro.en.common.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.view.CornerMarkView;

import java.util.List;

public class ContentCollectionAdapter extends BaseQuickAdapter<TopicChannelNewsBean, BaseViewHolder> {

    public ContentCollectionAdapter(int layoutResId, List<TopicChannelNewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicChannelNewsBean bean) {
        helper.setText(R.id.tv_title, bean.getNewsTitle());
        CornerMarkView mark = (CornerMarkView) helper.getView(R.id.mark);
        // Without item info setInfo hides the mark.
        mark.setInfo(bean.getItemInfo());

        // Only the last position gets the 15 dp right margin; with 4 items that is position 3.
        // Other positions reset it to 0, because a recycled view keeps the margin from its
        // previous binding.
        if (helper.getAdapterPosition() == (getData().size() - 1)) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getView(R.id.cardView).getLayoutParams();
            layoutParams.rightMargin = ScreenUtil.dp2px(15);
        } else {
            ((RecyclerView.LayoutParams) helper.getView(R.id.cardView).getLayoutParams()).rightMargin = 0;
        }

        // Position 0 gets the 15 dp left margin, and every other position is reset to 0 for the
        // same recycling reason.
        if (helper.getAdapterPosition() == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getView(R.id.cardView).getLayoutParams();
            layoutParams.leftMargin = ScreenUtil.dp2px(15);
        } else {
            ((RecyclerView.LayoutParams) helper.getView(R.id.cardView).getLayoutParams()).leftMargin = 0;
        }
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        String imgUrl = null;
        // Items with isTopic above 0 and a topic detail show the topic's cover photo; any other
        // item shows its full column image URL.
        if (bean != null && bean.getIsTopic() > 0 && bean.getTopicDetail() != null) {
            imgUrl = bean.getTopicDetail().getCoverPhoto();
        } else {
            imgUrl = bean.getFullColumnImgUrl();
        }
        PDGlideLoader.loadImage(getContext(), imgUrl, iv);

    }
}
