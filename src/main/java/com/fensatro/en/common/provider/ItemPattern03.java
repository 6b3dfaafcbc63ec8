/*
 * Binds a single-video news row. For channel items it fills title, time, duration label, cover and
 * close icon; for plain news items it fills title, time, duration and a 16:9 cover. handleBottom
 * applies the same rule as the full-image row, collapsing the bottom strip only when the video
 * icon, close icon, time and left caption are all absent.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.util.TimeUtil;

/**
 * <pre>
 *     desc   : 视频1
 * </pre>
 */


public class ItemPattern03<T extends MultiItemEntity> extends BaseProvider<T> {

    private static final String TAG = "ItemPattern03";

    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean isFromDetail) {
        // A null channel item leaves the row as it was.
        if (item == null) {
            return;
        }
        try {
            ImageView imageView = (ImageView) helper.getView(R.id.newspage_newsitem_videoimg);
            helper.setText(R.id.newstype_newstitle, item.getNewsTitle());
            channelTime(helper, item);
            // A duration of 0 still shows the label, since only negative values hide it.
            if (item.getVideoDuration() >= 0) {
                helper.setText(R.id.newstype_videotype_videotime, TimeUtil.secondsToTime((int) item.getVideoDuration()));
                helper.setVisible(R.id.newstype_videotype_videotime, true);
            } else {
                helper.setVisible(R.id.newstype_videotype_videotime, false);
            }
            loadCommonCover(item, imageView);
            // Invisible rather than gone keeps the close icon's space; handleBottom still counts
            // it as hidden.
            if (isTopNewsChannel && item.getCanDelete() != 0) {
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
            } else {
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, false);
            }
            AppLog.d(TAG, "item.getIsTopNewsItem() " + item.getIsTopNewsItem());
        } catch (Exception e) {
            // Errors while binding are printed and swallowed, leaving the row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    protected void handleBottom(BaseViewHolder helper) {
        final TextView tvTime = (TextView) helper.getView(R.id.newsitem_newsbottom_tv_leftitime);
        final TextView tvLeftCap = (TextView) helper.getView(R.id.newsitem_newsbottom_tv_leftcap);
        final View ivVideo = helper.getView(R.id.iv_video);
        final View ivClose = helper.getView(R.id.newsitem_newstype_common_bottomview_rightimg);
        boolean isVideo = ivVideo.getVisibility() == View.GONE || ivVideo.getVisibility() == View.INVISIBLE;
        boolean isClose = ivClose.getVisibility() == View.GONE || ivClose.getVisibility() == View.INVISIBLE;
        AppLog.e(TAG, "handleBottom isVideo" + isVideo + " time:" + TextUtils.isEmpty(tvTime.getText()) + " left:" + TextUtils.isEmpty(tvLeftCap.getText()) + " isClose:" + isClose);
        // Example: no video icon, empty time, empty caption and a hidden close icon collapse the
        // container and show the plain line; any one of them present keeps it.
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
        setTitleText(helper, item);
        channelTime(helper, item, 130);
        // A missing or empty video list, or a negative first duration, hides the label.
        if (item.getVideos() != null && !item.getVideos().isEmpty() && item.getVideos().get(0).getDuration() >= 0) {
            helper.setText(R.id.newstype_videotype_videotime, TimeUtil.secondsToTime(item.getVideos().get(0).getDuration()));
            helper.setVisible(R.id.newstype_videotype_videotime, true);
        } else {
            helper.setVisible(R.id.newstype_videotype_videotime, false);
        }
        ImageView imageView = (ImageView) helper.getView(R.id.newspage_newsitem_videoimg);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Multiplying before dividing keeps precision: a width of 1080 gives 9720 / 16 = 607 after
        // integer truncation, whereas 9 / 16 alone would be 0.
        int height = screenWidth * 9 / 16;
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        // App styles 1 and 5 use the item cover; otherwise the first picture is used, then the
        // placeholder.
        if (item.getAppStyle() == 1 || item.getAppStyle() == 5) {
            loadCommonCover(item.getCover(), imageView, screenWidth);
        } else if (!getPictures(item, 1).isEmpty()) {
            loadCommonCover(pictures.get(0), imageView, screenWidth);
        } else {
            PDGlideLoader.loadImage(context, R.drawable.img_place_holder, imageView);
        }
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newtype_onevideonews;
    }

    @Override
    public int getItemViewType() {
        // View type 7 routes video rows of this layout to this provider.
        return 7;
    }
}
