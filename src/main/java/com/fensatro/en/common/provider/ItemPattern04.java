/*
 * Binds one news-list row, view type 12 with the newsitem_newtype_topic_big layout, from either a
 * ChannelNewsBean or a NewsBean. Each covert overload first fills the big-image row through its
 * matching method, oneBigImgNews or fullImageNews, and may then overwrite the title for some topic
 * items. Both fill methods end with handleBottom and read state inherited from BaseProvider:
 * context, screenWidth, isTopNewsChannel and the pictures list.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.util.CompressImageUtil;

/**
 * 主题 固定为item型
 */
public class ItemPattern04<T extends MultiItemEntity> extends BaseProvider<T> {
    /**
     * Fills the row first, then sets the title again from getNewsTitle for a topic item (isTopic
     * above 0) of topic type 0. An exception inside the try block is printed and swallowed, so the
     * row already filled still shows.
     */
    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean isFullRefresh) {
        oneBigImgNews(helper, item);
        try {
            if (item != null && item.getIsTopic() > 0 && item.getTopicType() == 0) {
                helper.setText(R.id.newstype_newstitle, item.getNewsTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is set again through setTitleText only for topic type 2 items whose contents hold
     * at least one entry; other items keep the title that fullImageNews set.
     */
    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean isFullRefresh) {
        fullImageNews(helper, item);
        if (item != null && item.getContents() != null && !item.getContents().getData().isEmpty() && item.getTopicType() == 2) {
            setTitleText(helper, item);
        }
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newtype_topic_big;
    }

    @Override
    public int getItemViewType() {
        return 12;
    }

    //app端topic，首页列表
    @Override
    public void oneBigImgNews(BaseViewHolder helper, ChannelNewsBean channelNews) {
        // The bottom container is shown only in the top-news channel when isSourceShow is true;
        // otherwise only the channel label is hidden and the container keeps its previous
        // visibility.
        if (isTopNewsChannel && isSourceShow()) {
            helper.setVisible(R.id.ll_bottom_container, true);
            if (!TextUtils.isEmpty(channelNews.getChannelName())) {
                helper.setVisible(R.id.newsitem_newsbottom_tv_leftcap, true);
                helper.setText(R.id.newsitem_newsbottom_tv_leftcap, channelNews.getChannelName());
            } else {
                helper.setGone(R.id.newsitem_newsbottom_tv_leftcap, true);
            }
        } else {
            helper.setGone(R.id.newsitem_newsbottom_tv_leftcap, true);
        }
        ImageView newsimg = helper.getView(R.id.newspage_newsitem_videoimg);
        helper.setText(R.id.newstype_newstitle, channelNews.getNewsTitle());
        String url = "";
        // A topic item with topic detail uses the topic cover photo, and any other item uses its
        // full column image; the URL goes through CompressImageUtil with the screen width before
        // loading.
        if (channelNews != null && channelNews.getIsTopic() > 0 && channelNews.getTopicDetail() != null) {
            url = channelNews.getTopicDetail().getCoverPhoto();
        } else {
            url = channelNews.getFullColumnImgUrl();
        }
        PDGlideLoader.loadImage(context,CompressImageUtil.getCompressImageUrl(true,url,screenWidth),newsimg);
        // The delete icon shows only in the top-news channel for items whose canDelete is
        // non-zero.
        if (isTopNewsChannel && channelNews.getCanDelete() != 0) {
            helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
        } else {
            helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, false);
        }
        // Only non-topic items touch the photo count: a data mode 5 item with, say, 3 images gets
        // 3 formatted into the photos string, and others hide it. The null checks let layouts
        // without this view skip the step.
        if (channelNews.getIsTopic() == 0) {
            if (channelNews.getDataMode() == 5 && channelNews.getImageCount() > 0) {
                if (helper.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                    helper.setText(R.id.newsitem_image_tv_imagenumber, String.format(context.getResources().getString(R.string.newsitem_bottomview_photoview_photos), channelNews.getImageCount()));
                    helper.setVisible(R.id.newsitem_image_tv_imagenumber, true);
                }
            } else {
                if (helper.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                    helper.setVisible(R.id.newsitem_image_tv_imagenumber, false);
                }
            }
        }

        if (helper.getView(R.id.tv_special_report_tag) != null) {
            helper.setText(R.id.tv_special_report_tag, channelNews.getTopicTag());
        }
        handleBottom(helper);
    }

    @Override
    public void fullImageNews(BaseViewHolder helper, NewsBean newsBean) {
        setTitleText(helper, newsBean);
        ImageView img_guanggao = helper.getView(R.id.newspage_newsitem_videoimg);
        //大图模式的设置
        if (newsBean.getAppStyle() == 1 || newsBean.getAppStyle() == 5 || newsBean.getContentType() == 7) {
            loadCommonCover(newsBean.getCover(), img_guanggao, screenWidth);
        } else {
            if (!getPictures(newsBean, 1).isEmpty()) {
                loadCommonCover(pictures.get(0), img_guanggao, screenWidth);
            } else {
                PDGlideLoader.loadImage(context, R.drawable.img_place_holder,img_guanggao);
            }
        }
        //图集类型的图片数量
        if (newsBean.getContents() == null && newsBean.getTopicType() == 0 && newsBean.getContentType() != 7) {
            getPicCount(helper, newsBean);
        }
        if (helper.getView(R.id.tv_special_report_tag) != null) {
            helper.setText(R.id.tv_special_report_tag, newsBean.getTopicTag());
        }
        handleBottom(helper);
    }
}
