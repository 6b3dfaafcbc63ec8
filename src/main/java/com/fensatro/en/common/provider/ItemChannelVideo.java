/*
 * Binds a video news row with an inline player. Both covert overloads pull title, URL, duration,
 * publish time, cover and orientation from their bean and pass them to bindVideo. bindVideo fills
 * the overlay views and builds a fresh control view whose play-state listener toggles those
 * overlays and posts VideoAutoPlayEvent on the default EventBus. Its video config decides confirm
 * and auto-play from a stored setting and the network type, and then the player is given its URL,
 * position and orientation.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.view.View;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.library.core.utils.SPUtil;
import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.controler.NewsVideoControlView;
import cn.britenor.library.video.event.VideoAutoPlayEvent;
import cn.britenor.library.video.utils.VideoConstant;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.VideoBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseVideoProvider;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.TimeUtil;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.util.DateFormatHelper;

import org.greenrobot.eventbus.EventBus;

public class ItemChannelVideo<T extends MultiItemEntity> extends BaseVideoProvider<T> {

    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean isFromDetail) {
        // The duration is narrowed to int here, so any fraction is dropped before bindVideo sees
        // it.
        bindVideo(helper, item.getNewsTitle(), item.getVideoUrl(), (int) item.getVideoDuration(),
                item.getPublishTime(), item.getFullColumnImgUrl(), item.getIsVerticalVideo());
    }

    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean isFromDetail) {
        // Only the first video is used. An empty list makes get(0) throw
        // IndexOutOfBoundsException, so this overload needs at least one video.
        VideoBean videoBean = item.getVideos().get(0);
        bindVideo(helper, item.getTitle(), videoBean.getUrl(), videoBean.getDuration(), item.getPublishTime(), item.getCover(), videoBean.getHorizontal());
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newtype_channle_video_item;
    }

    @Override
    public int getItemViewType() {
        // View type 10 keys this provider in the multi-type adapter and differs from the other
        // providers shown (1, 7, 15, 16).
        return 10;
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        // The shared static flag is cleared before the base class handles the click, so anything
        // reading it during or after super.onClick sees false.
        VideoConstant.isNeedPause = false;
        super.onClick(helper, view, data, position);
    }


    private void bindVideo(BaseViewHolder commonArticalViewHolder, String title, String url, int duration,
                           long pushTime, String cover, int isVertical) {
        // Stores this row's player on the provider; every getNewsVideoPlayer call below depends on
        // this having run first in the same bind.
        setNewsVideoPlayer((NewsVideoPlayer) commonArticalViewHolder.getView(R.id.nvp_channel_news_video_item));
        // A positive duration shows the formatted label. Zero or a negative value makes it
        // invisible, keeping its space, whereas onIdle uses gone for the same case.
        if (duration > 0) {
            commonArticalViewHolder.setText(R.id.tv_duration_channel_news_video_item,
                    TimeUtil.secondsToTime(duration));
            commonArticalViewHolder.setVisible(R.id.tv_duration_channel_news_video_item,
                    true);
        } else {
            commonArticalViewHolder.setVisible(R.id.tv_duration_channel_news_video_item,
                    false);
        }

        // The play icon is shown on each bind because a recycled holder may still have it gone
        // from an earlier onPlaying.
        commonArticalViewHolder.setVisible(R.id.play,
                true);

        commonArticalViewHolder.setText(R.id.newstype_newstitle, title);
        //根据全局设置是否显示发布时间
        if (pushTime > 0) {
            // The timestamp is formatted as a string. An empty result collapses the view, as does
            // a pushTime of zero or below.
            String publishTime = DateFormatHelper.formatGlobalRule$1(String.valueOf(pushTime));
            if (TextUtils.isEmpty(publishTime)) {
                commonArticalViewHolder.setGone(R.id.tv_publish_time_channle_news_video_item, true);
            } else {
                commonArticalViewHolder.setGone(R.id.tv_publish_time_channle_news_video_item, false);
                commonArticalViewHolder.setText(R.id.tv_publish_time_channle_news_video_item, publishTime);
            }
        } else {
            commonArticalViewHolder.setGone(R.id.tv_publish_time_channle_news_video_item, true);
        }

        // A new controller is made on every bind, so its listener closures capture this bind's
        // holder, title and duration rather than those of a recycled row.
        NewsVideoControlView controlView = new NewsVideoControlView(context);
        getNewsVideoPlayer().setController(controlView);
        controlView.isNormalBackShow(false);
        controlView.setVideoTitle(title)
                .setPlayStateListener(new PlayStateListener() {
                    @Override
                    public void onIdle() {
                        // On idle the label and play icon come back; with a duration of 0 the
                        // label is gone instead of shown.
                        commonArticalViewHolder.setText(R.id.tv_duration_channel_news_video_item, TimeUtil.secondsToTime(duration));
                        commonArticalViewHolder.setGone(R.id.tv_duration_channel_news_video_item, duration <= 0);
                        commonArticalViewHolder.setGone(R.id.play, false);
                    }

                    @Override
                    public void onPlaying() {
                        commonArticalViewHolder.setGone(R.id.tv_duration_channel_news_video_item, true);
                        commonArticalViewHolder.setGone(R.id.play, true);
                        // The adapter position is read when playback starts, not at bind time, so
                        // it reflects moves since binding. The event carries auto and complete
                        // both false.
                        EventBus.getDefault().post(new VideoAutoPlayEvent(commonArticalViewHolder.getAdapterPosition()).setAuto(false).setComplete(false));
                        // The floating audio singleton is paused so it does not play over the
                        // video.
                        PDAudio.getInstance().pause();
                    }

                    @Override
                    public void onCompleted() {
                        // Completion posts the same event type with auto and complete both true.
                        EventBus.getDefault().post(new VideoAutoPlayEvent(commonArticalViewHolder.getAdapterPosition()).setAuto(true).setComplete(true));
                    }
                });
        //默认是否需要点击
        controlView.setVideoConfig(new IVideoConfig() {
            @Override
            public boolean isNeedConfirm() {
                String result = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
                // On a mobile network (any connection but Wi-Fi), a confirm is required unless
                // the setting is type_video_both. On Wi-Fi or with no network, none is needed.
                if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
                    return !SpValueConst.type_video_both.equals(result);
                } else if (NetworkUtils.isWifiConnected()) {
                    return false;
                }
                return false;
            }

            @Override
            public boolean isCanAutoPlay() {
                String result = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
                // Auto-play is allowed only when no confirm is needed and the setting is not
                // type_video_never. So on a mobile network with the default Wi-Fi setting,
                // nothing auto-plays.
                if (!isNeedConfirm()) {
                    // Example: on Wi-Fi with the default setting, isNeedConfirm returns false and
                    // the value is not type_video_never, so auto-play is allowed.
                    return !SpValueConst.type_video_never.equals(result);
                }
                return false;
            }
        });
        PDGlideLoader.loadImage(context, cover, controlView.imageView());
        getNewsVideoPlayer().setUp(url, null);
        // The player keeps the bind-time adapter position, unlike the listener, which reads it
        // when playback starts.
        getNewsVideoPlayer().setPosition(commonArticalViewHolder.getAdapterPosition());
        getNewsVideoPlayer().setVideoDirection(isVertical);
        getNewsVideoPlayer().continueFromLastPosition(false);
    }
}
