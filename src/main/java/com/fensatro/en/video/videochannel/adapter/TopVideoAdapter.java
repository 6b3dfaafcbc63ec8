/*
 * Binds channel news items to rows that each hold an inline video player. convert attaches the
 * row's player to the holder and shows duration and publish time only when they are positive. It
 * then builds a new control view per bind, whose play-state listener toggles the series icon and
 * duration label and posts VideoAutoPlayEvent through EventBus. Finally the cover, video URL, row
 * position and orientation are handed to the player.
 */
package com.fensatro.en.video.videochannel.adapter;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.controler.NewsVideoControlView;
import cn.britenor.library.video.event.VideoAutoPlayEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.fensatro.en.R;
import com.fensatro.en.common.VideoBaseViewHolder;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.util.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopVideoAdapter extends BaseQuickAdapter<ChannelNewsBean, VideoBaseViewHolder> implements LoadMoreModule {

    public TopVideoAdapter(int layoutResId, List<ChannelNewsBean> data) {
        super(layoutResId, data);
        // Registers the title as a child-click view, so taps on it are reported through the
        // adapter's child click listener.
        addChildClickViewIds(R.id.newstype_newstitle);
    }

    @Override
    protected void convert(VideoBaseViewHolder videoBaseViewHolder, ChannelNewsBean item) {
        // The holder keeps this player reference; later steps in this method reach the player
        // through getNewsVideoPlayer.
        videoBaseViewHolder.setNewsVideoPlayer((NewsVideoPlayer) videoBaseViewHolder.getView(R.id.nvp_channel_news_video_item));

        if (item.getVideoDuration() > 0) {
            // Duration is in seconds and cast to int before formatting; a zero or negative value
            // hides the label instead.
            videoBaseViewHolder.setText(R.id.tv_duration_channel_news_video_item, TimeUtil.secondsToTime((int) item.getVideoDuration()));
            if (videoBaseViewHolder != null && videoBaseViewHolder.getView(R.id.tv_duration_channel_news_video_item) != null) {
                videoBaseViewHolder.setVisible(R.id.tv_duration_channel_news_video_item, true);
            }
        } else {
            if (videoBaseViewHolder != null && videoBaseViewHolder.getView(R.id.tv_duration_channel_news_video_item) != null) {
                videoBaseViewHolder.setVisible(R.id.tv_duration_channel_news_video_item, false);
            }
        }

        videoBaseViewHolder.setText(R.id.newstype_newstitle, item.getNewsTitle());
        if (item.getPublishTime() > 0) {
            if (videoBaseViewHolder != null && videoBaseViewHolder.getView(R.id.tv_publish_time_channle_news_video_item) != null) {
                // setGone with false shows the publish-time label; a time of zero or less removes
                // it from the layout.
                videoBaseViewHolder.setGone(R.id.tv_publish_time_channle_news_video_item, false);
                videoBaseViewHolder.setText(R.id.tv_publish_time_channle_news_video_item, TimeUtil.getTimeRange(getContext(), item.getPublishTime()));
            }
        } else {
            if (videoBaseViewHolder != null && videoBaseViewHolder.getView(R.id.tv_publish_time_channle_news_video_item) != null) {
                videoBaseViewHolder.setGone(R.id.tv_publish_time_channle_news_video_item, true);
            }
        }

        // A fresh control view is built on every bind and set as the player's controller, so its
        // title, listener and cover match this item.
        NewsVideoControlView newsVideoControlView = new NewsVideoControlView(getContext());
        videoBaseViewHolder.getNewsVideoPlayer().setController(newsVideoControlView);
        newsVideoControlView.isNormalBackShow(false);
        newsVideoControlView.setVideoTitle(item.getNewsTitle())
                .setPlayStateListener(new PlayStateListener() {
                    @Override
                    public void onPlaying() {
                        // While playing, the series icon and the duration label are both removed
                        // from the layout.
                        videoBaseViewHolder.setGone(R.id.iv_series_channel_news_video_item, true);

                        if (videoBaseViewHolder != null && videoBaseViewHolder.getView(R.id.tv_duration_channel_news_video_item) != null) {
                            videoBaseViewHolder.setGone(R.id.tv_duration_channel_news_video_item, true);
                        }
                        // The position is read when the callback fires, not at bind time; both
                        // flags are false here and true in onCompleted.
                        EventBus.getDefault().post(new VideoAutoPlayEvent(videoBaseViewHolder.getAdapterPosition()).setAuto(false).setComplete(false));

                        // Any audio playing through PDAudio is paused once the video starts.
                        PDAudio.getInstance().pause();
                    }

                    @Override
                    public void onCompleted() {
                        // The series icon is shown only when getIsInTopic() is 1; any other value
                        // removes it. The duration text is rewritten because onPlaying removed the
                        // label.
                        videoBaseViewHolder.setGone(R.id.iv_series_channel_news_video_item, item.getIsInTopic() == 1 ? false : true);
                        videoBaseViewHolder.setText(R.id.tv_duration_channel_news_video_item, TimeUtil.secondsToTime((int) item.getVideoDuration()));

                        if (videoBaseViewHolder != null && videoBaseViewHolder.getView(R.id.tv_duration_channel_news_video_item) != null) {
                            videoBaseViewHolder.setGone(R.id.tv_duration_channel_news_video_item, false);
                        }

                        // Completion posts the same event type for this row with both flags true.
                        EventBus.getDefault().post(new VideoAutoPlayEvent(videoBaseViewHolder.getAdapterPosition()).setAuto(true).setComplete(true));
                    }

                    @Override
                    public void onIdle() {
                        // onIdle restores the same icon and duration state as onCompleted but
                        // posts no event.
                        videoBaseViewHolder.setGone(R.id.iv_series_channel_news_video_item, item.getIsInTopic() == 1 ? false : true);
                        videoBaseViewHolder.setText(R.id.tv_duration_channel_news_video_item, TimeUtil.secondsToTime((int) item.getVideoDuration()));

                        if (videoBaseViewHolder != null && videoBaseViewHolder.getView(R.id.tv_duration_channel_news_video_item) != null) {
                            videoBaseViewHolder.setGone(R.id.tv_duration_channel_news_video_item, false);
                        }
                    }
                });

        // The cover is loaded into the control view's own image view rather than a row view.
        PDGlideLoader.loadImage(getContext(), item.getFullColumnImgUrl(), newsVideoControlView.imageView());
        videoBaseViewHolder.getNewsVideoPlayer().setUp(item.getVideoUrl(), null);
        // Stores the row's adapter position at bind time on the player.
        videoBaseViewHolder.getNewsVideoPlayer().setPosition(videoBaseViewHolder.getAdapterPosition());
        videoBaseViewHolder.getNewsVideoPlayer().setVideoDirection(item.getIsVerticalVideo());
        videoBaseViewHolder.getNewsVideoPlayer().continueFromLastPosition(false);
        videoBaseViewHolder.setGone(R.id.iv_series_channel_news_video_item, item.getIsInTopic() == 1 ? false : true);
    }
}
