/*
 * Binds a news entry with a single large image and a live-status corner mark, for both
 * ChannelNewsBean and NewsBean data, under view type 6. Both overloads end by passing the entry's
 * item info to CornerMarkView.setListLiveType. The NewsBean overload picks its image source
 * according to the app style.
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

/**
 * @ClassName: ItemPattern14
 * @Description: 第14种样式 一张图+LIVE标
 */

public class ItemPattern14<T extends MultiItemEntity> extends BaseProvider<T> {
    private static final String TAG = "ItemPattern14";

    /**
     * Title, time and cover are set only for a non-null item, but the corner mark step at the end
     * reads item with no check, so item must be non-null by then.
     */
    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean position) {
        //单张图
        ImageView liveVideoImg = helper.getView(R.id.newspage_newsitem_livevideoimg);
        //显示标题和日期
        if (item != null) {
            helper.setText(R.id.newstype_newstitle, item.getNewsTitle());
            channelTime(helper, item);
        }

        if (item != null && liveVideoImg != null && context != null) {
            loadCommonCover(item, liveVideoImg);
        }
        // Shows the delete icon and registers it for child clicks only in the top-news channel
        // when getCanDelete is non-zero. Any exception here is only logged.
        try {
            if (isTopNewsChannel && 0 != item.getCanDelete()) {
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
                addChildClickViewIds(R.id.newsitem_newstype_common_bottomview_rightimg);
            } else {
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CornerMarkView mark = helper.getView(R.id.mark);
        mark.setListLiveType(item.getItemInfo());
    }

    /**
     * Maps a type to label text, icon and background: 1 gives LIVE, 2 REVIEW, 3 UP NEXT. Any other
     * type keeps the LIVE defaults set before the switch, so type 7 looks the same as type 1.
     */
    private void label(BaseViewHolder helper, int type) {
        String word = "LIVE";
        int iconRes = R.drawable.res_3icon_124;
        int bgRes = R.drawable.shape_soild_live;
        switch (type) {
            case 1:
                word = "LIVE";
                bgRes = R.drawable.shape_soild_live;
                iconRes = R.drawable.res_3icon_124;
                break;
            case 2:
                word = "REVIEW";
                bgRes = R.drawable.shape_soild_review;
                iconRes = R.drawable.res_3icon_122;
                break;
            case 3:
                word = "UP NEXT";
                bgRes = R.drawable.shape_soild_up_next;
                iconRes = R.drawable.res_3icon_123;
                break;
            default:
                break;
        }
        helper.setText(R.id.label_tv, word);
        helper.setImageResource(R.id.label_newsitem_img, iconRes);
        helper.setBackgroundResource(R.id.rl_label, bgRes);
    }

    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean position) {
        setTitleText(helper, item);
        channelTime(helper, item, 260);
        //单张图
        ImageView liveVideoImg = helper.getView(R.id.newspage_newsitem_livevideoimg);

        // App styles 1 and 5 take the image from getCover, which must be non-null. Every other
        // style takes the first picture from getPictures. Either path falls back to the
        // placeholder when there is nothing to show.
        if (item.getAppStyle() == 1 || item.getAppStyle() == 5) {
            if (!item.getCover().isEmpty()) {
                loadCommonCover(item.getCover(), liveVideoImg, screenWidth);
            } else {
                PDGlideLoader.loadImage(context, R.drawable.img_place_holder, liveVideoImg);
            }
        } else {
            if (!getPictures(item, 1).isEmpty()) {
                loadCommonCover(pictures.get(0), liveVideoImg, screenWidth);
            } else {
                PDGlideLoader.loadImage(context, R.drawable.img_place_holder, liveVideoImg);
            }
        }

        CornerMarkView mark = helper.getView(R.id.mark);
        mark.setListLiveType(item.getItemInfo());
    }

    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newtype_onelivevideonews;
    }
}
