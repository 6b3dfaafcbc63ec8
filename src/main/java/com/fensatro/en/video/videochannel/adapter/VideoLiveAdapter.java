/*
 * Binds live-stream channel items to rows with a title, a time line, a state label and a cover
 * image. The live state selects the label text, icon and background, and also whether the time
 * shown is the scheduled start or the publish time. The cover is delegated to AdapterImageUtil
 * with the screen width, and rows whose item allows deletion show a right-hand icon.
 */
package com.fensatro.en.video.videochannel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.util.AdapterImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.TimeUtil;

import java.util.List;

public class VideoLiveAdapter extends BaseQuickAdapter<ChannelNewsBean, BaseViewHolder> implements LoadMoreModule {

    public VideoLiveAdapter(int layoutResId, List<ChannelNewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChannelNewsBean entity) {
        if (entity == null) {
            // A null item leaves the row showing whatever it was last bound to.
            return;
        }

        int screenWidth = ScreenUtil.getScreenWidth(GlobalApplication.getContext());
        ImageView imageNews = (ImageView) baseViewHolder.getView(R.id.newspage_newsitem_livevideoimg);
        baseViewHolder.setText(R.id.newsitem_livevideo_newstitle, entity.getNewsTitle());
        baseViewHolder.setGone(R.id.newsitem_newsbottom_center_divider, true);
        baseViewHolder.setVisible(R.id.newsitem_newsbottom_tv_leftcap, false);
        // State 3 shows the formatted start time; every other state shows the publish time as a
        // range.
        baseViewHolder.setText(R.id.newsitem_newsbottom_tv_leftitime, entity.getLiveState() == 3 ? TimeUtil.trailerTimeFormat(entity.getLiveStartTime()) : TimeUtil.getTimeRange(getContext(), entity.getPublishTime()));

        // Defaults are the LIVE look; state 1 and any state other than 2 or 3 keep them.
        int labelBg = R.drawable.shape_soild_live;
        String liveTile = "LIVE";
        int img = R.drawable.res_3icon_124;
        if (entity.getLiveState() == 1) {
            // live: keep the defaults above
        } else if (entity.getLiveState() == 2) {
            labelBg = R.drawable.shape_soild_review;
            liveTile = "REVIEW";
            img = R.drawable.res_3icon_122;
        } else if (entity.getLiveState() == 3) {
            labelBg = R.drawable.shape_soild_up_next;
            liveTile = "UP NEXT";
            img = R.drawable.res_3icon_123;
        }
        baseViewHolder.setText(R.id.label_tv, liveTile);
        baseViewHolder.setImageResource(R.id.label_newsitem_img, img);
        baseViewHolder.setBackgroundResource(R.id.rl_label, labelBg);

        AdapterImageUtil.setImagePic(entity, getContext().getApplicationContext(), imageNews, screenWidth);

        try {
            if (entity.getCanDelete() != 0) {
                baseViewHolder.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
                // A non-zero getCanDelete shows the icon and adds its id to the adapter's
                // child-click ids; zero hides it with setVisible, keeping its space.
                addChildClickViewIds(R.id.newsitem_newstype_common_bottomview_rightimg);
            } else {
                baseViewHolder.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
