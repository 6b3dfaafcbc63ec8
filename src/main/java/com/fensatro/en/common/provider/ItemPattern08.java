/*
 * Binds a row whose ViewFlipper cycles through one title per news entry, next to a label chosen by
 * topic type. Both covert overloads first stop and clear the flipper, so a recycled row never
 * keeps the previous item's pages. They then inflate one title view per entry and start flipping
 * only when more than one page was added. bindLeftUI sets the label text, color and icons for
 * topic types 3 and 5.
 */
package com.fensatro.en.common.provider;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;

import java.util.ArrayList;
import java.util.List;

public class ItemPattern08<T extends MultiItemEntity> extends BaseProvider<T> {

    @Override
    public int getItemViewType() {
        // Value 18 is the key the multi-type adapter matches to choose this provider.
        return 18;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.item_pattern_08;
    }

    @Override
    protected void covert(BaseViewHolder helper, final ChannelNewsBean item, boolean isShowDevLine) {
        bindLeftUI(helper,item.getTopicType());
        final List<ChannelNewsBean> channelNewsBeans = new ArrayList<>();//专题合集新闻列表
        ViewFlipper viewFlipper = (ViewFlipper) helper.findView(R.id.view_flipper);
        if(viewFlipper != null){
            // Stopping before removing the pages cancels any auto-advance left over from a
            // previous bind of this reused row.
            viewFlipper.stopFlipping();
            viewFlipper.removeAllViews();
        }
        for (int i = 0; i < item.getTopicNewsList().size(); i++) {
            // The page is inflated with no parent, so the flipper gives it default layout params
            // when it is added.
            View view = LayoutInflater.from(context).inflate(R.layout.item_viewflipper_live_feeds, null);
            TextView tvTitle = view.findViewById(R.id.tv_title_live_feeds_header);
            TextView tvData = view.findViewById(R.id.tv_time_live_feeds_header);
            // Only the title is shown on each page; the time view in this shared layout is hidden.
            tvData.setVisibility(View.GONE);
            TopicChannelNewsBean topicChannelNewsBean = item.getTopicNewsList().get(i);
            tvTitle.setText(topicChannelNewsBean.getNewsTitle());

            if(viewFlipper != null){
                viewFlipper.addView(view);
            }
            // Each topic entry is also converted into a ChannelNewsBean that carries the parent's
            // topic id, show-more flag, news id and live fields.
            ChannelNewsBean channelNewsBean = topic2ChannelNewsBean(topicChannelNewsBean);
            channelNewsBean.setTopicUniqueId(item.getTopicUniqueId());
            channelNewsBean.setShowMore(item.getShowMore());
            channelNewsBean.setTopicParentNewsId(item.getNewsId());
            channelNewsBean.setLiveState(item.getLiveState());
            channelNewsBean.setLiveStartTime(item.getLiveStartTime());
            channelNewsBeans.add(channelNewsBean);
        }
        // Flipping needs at least two pages. With zero or one page the flipper stays stopped, so a
        // single title stays in place.
        if(viewFlipper.getChildCount() > 1){
            viewFlipper.startFlipping();
        }else{
            viewFlipper.stopFlipping();
        }

    }

    @Override
    protected void covert(BaseViewHolder helper, final NewsBean item, boolean isShowDevLine) {
        bindLeftUI(helper,item.getTopicType());
        ViewFlipper viewFlipper = (ViewFlipper) helper.findView(R.id.view_flipper);
        if(viewFlipper != null){
            viewFlipper.stopFlipping();
            viewFlipper.removeAllViews();
        }
        // One page is added per entry in the item's contents data, using that entry's title.
        for (int i = 0; i < item.getContents().getData().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_viewflipper_live_feeds, null);
            TextView tvTitle = view.findViewById(R.id.tv_title_live_feeds_header);
            TextView tvData = view.findViewById(R.id.tv_time_live_feeds_header);
            tvData.setVisibility(View.GONE);
            tvTitle.setText(item.getContents().getData().get(i).getTitle());

            if(viewFlipper != null){
                viewFlipper.addView(view);
            }
        }
        if(viewFlipper.getChildCount() > 1){
            viewFlipper.startFlipping();
        }else{
            viewFlipper.stopFlipping();
        }

    }
    /**
     * Sets the label text, its color, a drawable above the label and the side dot image for topic
     * type 3 ("NEWS") and topic type 5 ("Market"). Any other type leaves these views untouched, so
     * a recycled row keeps the previous item's look.
     */
    private void bindLeftUI(BaseViewHolder helper,int topicType) {
        if (topicType == 3) {
            helper.setText(R.id.tv_up_next, "NEWS");
            helper.setTextColor(R.id.tv_up_next, Color.parseColor("#EC8F27"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.res_icon_scroll_news_server);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, unlike the
            // WithIntrinsicBounds variant, so the bounds are set to the drawable's minimum size
            // first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView tv = helper.findView(R.id.tv_up_next);
            tv.setCompoundDrawables(null, drawable, null, null);
            helper.setImageResource(R.id.iv, R.drawable.res_icon_point_y);
        } else if (topicType == 5) {
            helper.setText(R.id.tv_up_next, "Market");
            helper.setTextColor(R.id.tv_up_next, Color.parseColor("#255596"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.res_icon_financial);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView tv = helper.findView(R.id.tv_up_next);
            tv.setCompoundDrawables(null, drawable, null, null);
            helper.setImageResource(R.id.iv, R.drawable.res_icon_point_b);
        }
    }

}
