/*
 * Binds a news row with a cover image, author, summary and title from a ChannelNewsBean, and opens
 * a detail page when the row is clicked. The NewsBean overload binds nothing.
 */
package com.fensatro.en.common.provider;

import android.view.View;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.SectionMultipleItem;

public class ItemPattern09<T extends MultiItemEntity> extends BaseProvider<T> {

    @Override
    public int getItemViewType() {
        // Value 19 is the key the multi-type adapter matches to choose this provider.
        return 19;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.item_pattern_09;
    }

    @Override
    protected void covert(BaseViewHolder helper, final ChannelNewsBean item, boolean isShowDevLine) {
        ImageView ivIcon = (ImageView) helper.findView(R.id.item_iv);
        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            // Only the first photo is used, requested through the compression helper sized to
            // screenWidth. With a null or empty photo list the placeholder is loaded instead, so a
            // recycled row never shows an old image.
            PDGlideLoader.loadImage(context,CompressImageUtil.getCompressImageUrl(true,item.getPhotoList().get(0).getPicPath(), screenWidth),ivIcon);
        }else{
            PDGlideLoader.loadImage(context,R.drawable.img_place_holder,ivIcon);

        }
        helper.setText(R.id.tv_author,item.getNewsAuthors());
        helper.setText(R.id.tv_desc,item.getNewsSummary());
        helper.setText(R.id.tv_title,item.getNewsTitle());
    }

    @Override
    protected void covert(BaseViewHolder helper, final NewsBean item, boolean isShowDevLine) {
    }
    @Override
    public void onClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        ChannelNewsBean channelNewsBean = (ChannelNewsBean) data.getBeanData();
        // The cast requires the row's bean to be a ChannelNewsBean. The navigator is given type 10
        // and that bean's news id.
        PageNavigator.with(context).setType(10).setId(channelNewsBean.getNewsId()).into();

    }

}
