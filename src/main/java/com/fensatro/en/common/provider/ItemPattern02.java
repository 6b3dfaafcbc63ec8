/*
 * Binds a full-width image news row for channel items and plain news items, filling title, cover,
 * time, corner mark and media icon through helpers inherited from BaseProvider. Corner types 1 and
 * 2 select the media icon drawable. handleBottom collapses the bottom strip when none of its
 * pieces are showing, reading the visibility and text the bind step left on the views.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.ItemInfoBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.view.CornerMarkView;

public class ItemPattern02<T extends MultiItemEntity> extends BaseProvider<T> {

    private static final String TAG = "ItemPattern02";

    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean isFromDetail) {
        // Any exception during binding is only printed, so a bad item leaves the row partly bound
        // instead of crashing the list.
        try {
            ImageView imageView = (ImageView) helper.getView(R.id.newspage_newsitem_videoimg);
            helper.setText(R.id.newstype_newstitle, item.getNewsTitle());
            // Example: isTopic 1 with a topic detail uses that detail's cover photo; isTopic 0, or
            // a null detail, uses the full column image.
            loadImageView(item.getIsTopic() > 0 && item.getTopicDetail() != null ? item.getTopicDetail().getCoverPhoto() : item.getFullColumnImgUrl(), imageView);
            // The close icon shows only in the top-news channel for items whose canDelete is
            // nonzero; otherwise it is gone.
            if (isTopNewsChannel && item.getCanDelete() != 0) {
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
            } else {
                helper.setGone(R.id.newsitem_newstype_common_bottomview_rightimg, true);
            }
            channelTime(helper, item);
            setMark(helper, item.getItemInfo());
            handleMediaIcon(helper,item.getItemInfo());
            channelTime(helper, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean showMediaIcon(ItemInfoBean itemInfo) {
        int cornerType = itemInfo.getCornerType();
        return cornerType == 1 || cornerType == 2;
    }

    @Override
    protected int getMediaIconRes(ItemInfoBean itemInfo) {
        int cornerType = itemInfo.getCornerType();
        if (cornerType == 1) {
            return R.drawable.res_3icon_117;
        } else if (cornerType == 2) {
            return R.drawable.res_3icon_133;
        }
        // Any other corner type returns -1, a type that showMediaIcon already rejects.
        return -1;
    }

    @Override
    protected void handleBottom(BaseViewHolder helper) {
        final TextView tvTime = (TextView) helper.getView(R.id.newsitem_newsbottom_tv_leftitime);
        final TextView tvLeftCap = (TextView) helper.getView(R.id.newsitem_newsbottom_tv_leftcap);
        final View ivVideo = helper.getView(R.id.iv_video);
        final View ivClose = helper.getView(R.id.newsitem_newstype_common_bottomview_rightimg);
        // isVideo and isClose are true when the icon is not shown, whether gone or invisible.
        boolean isVideo = ivVideo.getVisibility() == View.GONE || ivVideo.getVisibility() == View.INVISIBLE;
        boolean isClose = ivClose.getVisibility() == View.GONE || ivClose.getVisibility() == View.INVISIBLE;
        AppLog.e(TAG, "handleBottom isVideo" + isVideo + " time:" + TextUtils.isEmpty(tvTime.getText()) + " left:" + TextUtils.isEmpty(tvLeftCap.getText()) + " isClose:" + isClose);
        // The container collapses only when all four checks hold. For example, any text in the
        // left caption keeps it visible.
        if (isVideo && TextUtils.isEmpty(tvTime.getText()) && TextUtils.isEmpty(tvLeftCap.getText()) && isClose) {//全部隐藏
            helper.setGone(R.id.ll_bottom_container, true);
            helper.setGone(R.id.bottom_view, false);//显示无阴影灰色line
        } else {
            helper.setGone(R.id.ll_bottom_container, false);
            helper.setGone(R.id.bottom_view, true);//显示阴影灰色line
        }
    }

    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean isFromDetail) {
        helper.setText(R.id.newstype_newstitle, item.getTitle());
        ImageView imageView = (ImageView) helper.getView(R.id.newspage_newsitem_videoimg);
        // Style 1 or 5, or content type 7, uses the item cover. Otherwise the first entry of the
        // inherited pictures list is used once getPictures reports a non-empty result, and the
        // placeholder drawable is the last resort.
        if (item.getAppStyle() == 1 || item.getAppStyle() == 5 || item.getContentType() == 7) {
            loadCommonCover(item.getCover(), imageView, screenWidth);
        } else if (!getPictures(item, 1).isEmpty()) {
            loadCommonCover(pictures.get(0), imageView, screenWidth);
        } else {
            PDGlideLoader.loadImage(context, R.drawable.img_place_holder, imageView);
        }
        channelTime(helper, item, 240);
        setMark(helper, item.getItemInfo());
        handleMediaIcon(helper,item.getItemInfo());
        channelTime(helper, item, 240);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newtype_fullimagelayout;
    }

    private void setMark(BaseViewHolder helper, ItemInfoBean itemInfo) {
        // With null info the mark view keeps whatever a recycled row left on it.
        if (itemInfo == null) {
            return;
        }
        CornerMarkView view = (CornerMarkView) helper.getView(R.id.mark);
        view.setInfo(itemInfo);
    }

    @Override
    public int getItemViewType() {
        return 1;
    }
}
