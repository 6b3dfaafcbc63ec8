/*
 * Binds small topic rows, which show a title, a topic-type image and a divider whose visibility
 * follows showBottomLine. ChannelNewsBean and NewsBean are handled by separate covert overloads.
 */
package com.fensatro.en.common.provider;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;

public class ItemSmallTopic<T extends MultiItemEntity> extends BaseProvider<T> {

	private static final String TAG = ItemSmallTopic.class.getSimpleName();

	@Override
	public int getItemViewType() {
		return 14;
	}

	@Override
	public int getLayoutId() {
		return R.layout.newsitem_newtype_topic_small_item_layout;
	}

	@Override
	protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean showBottomLine) {
		// Any exception thrown while binding is printed and swallowed, so the row may be left
		// partly bound rather than crashing the list.
		try {
			helper.setText(R.id.newstype_newstitle, item.getNewsTitle());
			helper.setImageResource(R.id.iv_newspage_topicnews_moreitem, item.getTopicTypeImage());
			if (showBottomLine) {
				helper.setGone(R.id.view_divider,true);
			} else {
				helper.setGone(R.id.view_divider,false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	@Override
	protected void covert(BaseViewHolder helper, NewsBean item, boolean showBottomLine) {
		// The NewsBean overload has no try/catch, so exceptions here reach the caller.
		setTitleText(helper, item);
		helper.setImageResource(R.id.iv_newspage_topicnews_moreitem, item.getTopicTypeImage());
		helper.setImageResource(R.id.iv_newspage_topicnews_moreitem, item.getTopicTypeImage());
		if (showBottomLine) {
			helper.setGone(R.id.view_divider,true);
		} else {
			helper.setGone(R.id.view_divider,false);
		}
	}

}
