/*
 * Binds each ChannelNewsBean to an episode row with title, duration, publish time and cover. It
 * marks the row whose video URL equals the URL of the player currently held by
 * NewsVideoPlayerManager. That row shows the play-status view, and its duration and play icon are
 * hidden.
 */
package com.fensatro.en.video.anthologyvideo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.util.AdapterImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.TimeUtil;
import com.zenmero.en.base_module.util.DateFormatHelper;

import java.util.List;

public class VideoAnthologyAdapter extends BaseQuickAdapter<ChannelNewsBean,BaseViewHolder> {

    public VideoAnthologyAdapter(int layoutResId, List<ChannelNewsBean> data) {
        super(layoutResId, data);

    }



    @Override
    protected void convert(BaseViewHolder helper, ChannelNewsBean item) {
        helper.setText(R.id.title,item.getNewsTitle());
        helper.setText(R.id.duration, TimeUtil.secondsToTime((int)item.getVideoDuration()));
        helper.setText(R.id.publish_time, DateFormatHelper.formatGlobalRule$3(String.valueOf(item.getPublishTime())));
        String videoUrl = item.getVideoUrl();
        // When no player is current the string "null" stands in, so the equals check below can run
        // without a separate null test.
        String currentPlayingUrl = NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() == null ? "null" : NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getUrl();
        // A row with an empty video URL is never marked as playing, even if the current player's
        // URL is also empty.
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.equals(currentPlayingUrl)) {
            helper.setGone(R.id.play_status, false);
            helper.setGone(R.id.duration, true);
            helper.setGone(R.id.play, true);
        } else {
            helper.setGone(R.id.play_status, true);
            helper.setGone(R.id.duration, false);
            helper.setGone(R.id.play, false);
        }
        ImageView imageView = helper.getView(R.id.cover);
        // The cover is loaded at 134dp converted to pixels for the current screen density.
        AdapterImageUtil.setImagePic(item, getContext().getApplicationContext(), imageView, ScreenUtil.dp2px(134));
    }
}
