/*
 * Binds top-list video rows from a ChannelNewsBean. Each row shows the duration, channel name,
 * title, a relative publish time and a 16:9 cover sized to the screen width. Two view ids are
 * registered for child clicks once, in the constructor. The NewsBean overload binds nothing.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.util.TimeUtil;

/**
 * 置顶列表视频
 */
public class ItemTopNewsVideo<T extends MultiItemEntity> extends BaseProvider<T> {

	public ItemTopNewsVideo() {
		// Registered here at construction, so the ids are added once per provider rather than on
		// every bind.
		addChildClickViewIds(new int[]{R.id.rl_layout_topnews_video_item});
		addChildClickViewIds(new int[]{R.id.tv_channel_name_topnews_video_item});
	}

	@Override
	public int getItemViewType() {
		return 11;
	}

	@Override
	protected int getChildLayoutId() {
		return R.layout.newsitem_newtype_topnews_video_item;
	}

	@Override
	protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean showBottomLine) {
		// The duration text is set on every bind, but it is visible only when the duration is
		// greater than zero.
		helper.getView(R.id.tv_duration_topnews_vedio_item).setVisibility(item.getVideoDuration() > 0 ? View.VISIBLE : View.GONE);
		//设置时长
		helper.setText(R.id.tv_duration_topnews_vedio_item, TimeUtil.secondsToTime((int) item.getVideoDuration()));
		// With an empty channel name the text is not reset, so a recycled holder keeps its
		// previous channel text.
		if (!TextUtils.isEmpty(item.getChannelName())) {
			helper.setText(R.id.tv_channel_name_topnews_video_item, item.getChannelName());
		}
		helper.setText(R.id.tv_title_topnews_vedio_item, item.getNewsTitle());
		// A publish time of zero or less hides both the publish-time text and the divider.
		if (item.getPublishTime() > 0) {
			if (!TextUtils.isEmpty(
					TimeUtil.getTimeRange(context, item.getPublishTime()))) {
				helper.setGone(R.id.view_top_news_video_bottom_divider,true);
			} else {
				helper.setGone(R.id.view_top_news_video_bottom_divider,false);
			}
			helper.setGone(R.id.tv_publish_time_topnews_video_item,false);
			helper.setText(R.id.tv_publish_time_topnews_video_item,
					TimeUtil.getTimeRange(context, item.getPublishTime()));
		} else {
			helper.setGone(R.id.view_top_news_video_bottom_divider,false);
			helper.setGone(R.id.tv_publish_time_topnews_video_item, true);
		}
		ImageView iv_topnews_vedio_item = helper.getView(R.id.iv_topnews_vedio_item);
		ViewGroup.LayoutParams layoutParams = iv_topnews_vedio_item.getLayoutParams();
		// The cover fills the screen width with a 16:9 height using integer division, e.g.
		// screenWidth 1080 gives 1080*9/16 = 607.
		int width = screenWidth;
		int height = screenWidth * 9 / 16;

		layoutParams.width = width;
		layoutParams.height = height;
		iv_topnews_vedio_item.setLayoutParams(layoutParams);
		PDGlideLoader.loadImage(context,  item.getFullColumnImgUrl(), iv_topnews_vedio_item);
	}

	@Override
	protected void covert(BaseViewHolder helper, NewsBean item, boolean showBottomLine) {

	}
}
