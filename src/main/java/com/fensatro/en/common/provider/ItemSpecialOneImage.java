/*
 * Binds one-image news rows from either bean type. Each row gets a title, a time/type line, a
 * corner mark and a single image. For channel beans, a delete icon is shown and registered for
 * child clicks only in the top-news channel, and only when the item is deletable. For NewsBean
 * rows, the image source depends on the app style.
 */
package com.fensatro.en.common.provider;

import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.view.CornerMarkView;

public class ItemSpecialOneImage<T extends MultiItemEntity> extends BaseProvider<T> {

	@Override
	public int getItemViewType() {
		return 8;
	}

	@Override
	protected int getChildLayoutId() {
		return R.layout.newsitem_newtype_oneimgnews;
	}

	@Override
	protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean showBottomLine) {
		ImageView iv = helper.getView(R.id.newsitem_oneimage_iv_imageview);
		// When the item is null nothing is set, so the row keeps whatever the recycled holder last
		// showed.
		if (item != null) {
			// Exceptions during binding are printed and binding stops at that point.
			try {
				//设置标题
				helper.setText(R.id.newstype_newstitle, item.getNewsTitle());
				//设置时间和类型
				channelTime(helper, item);
				CornerMarkView cornerMarkView = helper.getView(R.id.mark);
				setCornerMark(item.getItemInfo(), cornerMarkView);
				loadCover(item, iv);
				// 是否可删除
				if (isTopNewsChannel && item.getCanDelete() != 0) {
					helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
					addChildClickViewIds(R.id.newsitem_newstype_common_bottomview_rightimg);
				} else {
					helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	@Override
	protected void covert(BaseViewHolder helper, NewsBean item, boolean showBottomLine) {
		setTitleText(helper, item);
		channelTime(helper, item, 240);
		ImageView iv = helper.getView(R.id.newsitem_oneimage_iv_imageview);
		// app styles 1 and 5 use the cover, others the first picture
		if (item.getAppStyle() == 1 || item.getAppStyle() == 5) {
			// getCover() must not be null; an empty cover falls back to the placeholder drawable.
			if (!item.getCover().isEmpty()) {
				PDGlideLoader.loadImage(context,item.getCover(),iv);
			} else {
				PDGlideLoader.loadImage(context, R.drawable.img_place_holder,iv);
			}
		} else {
			// The emptiness test uses the list returned by getPictures(item, 1), while the load
			// reads the inherited pictures field, so both must hold the same contents.
			if(!getPictures(item, 1).isEmpty()){
				PDGlideLoader.loadImage(context,pictures.get(0),iv);
			}else{
				PDGlideLoader.loadImage(context, R.drawable.img_place_holder,iv);
			}
		}
        CornerMarkView cornerMarkView = helper.getView(R.id.mark);
        setCornerMark(item.getItemInfo(), cornerMarkView);
	}

}
