/*
 * Binds a video album entry: a header, then the album's first video as an inline player with
 * duration, title and publish time. Each bind attaches a new controller to the row's player. The
 * controller gets a play-state listener that toggles the duration and play overlays. It also gets
 * a video config that uses the stored auto-play setting and the network type to decide whether
 * playback needs confirmation or may start by itself. Tapping the item, the title or the publish
 * time opens the first video's page and records tracking and list statistics.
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
import cn.britenor.library.video.utils.VideoConstant;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.common.provider.base.BaseVideoProvider;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.TimeUtil;
import com.fensatro.en.util.TrackEventLogHelper;
import com.fensatro.en.video.videochannel.ui.VideoAlbumFragment;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.util.DateFormatHelper;

/**
 * @ClassName: ItemPattern15
 * @Description: 视频专辑
 */

public class ItemPattern15<T extends MultiItemEntity>
        extends BaseVideoProvider<T> {

    /**
     * Registers the title and publish time views so that taps on them reach onChildClick.
     */
    public ItemPattern15() {
        addChildClickViewIds(R.id.title);
        addChildClickViewIds(R.id.publish_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_album_item;
    }

    @Override
    public int getItemViewType() {
        return 20;
    }

    /**
     * data.getVideos() must be non-null and non-empty, because get(0) is called before any check;
     * only a null first element is handled.
     */
    @Override
    protected void covert(final BaseViewHolder helper, final ChannelNewsBean data, boolean position) {
        // 视频标题
        helper.setText(R.id.header, data.getNewsTitle());

        // 视频播放器
        NewsVideoControlView controller = new NewsVideoControlView(getContext());
        final ChannelNewsBean datum = data.getVideos().get(0);
        // The duration corner content is parsed as a whole number of seconds, so a non-numeric
        // value throws NumberFormatException out of this method.
        if (datum != null) {
            //视频时长
            if (datum.getItemInfo() != null && !TextUtils.isEmpty(datum.getItemInfo().getCornerContent()))
                helper.setText(R.id.duration, TimeUtil.secondsToTime(Integer.parseInt(datum.getItemInfo().getCornerContent())));
            // 视频标题
            helper.setText(R.id.title, datum.getNewsTitle());
            // 发布时间
            helper.setText(R.id.publish_time, DateFormatHelper.formatGlobalRule$1(String.valueOf(datum.getPublishTime())));
            // 视频播放器
            setNewsVideoPlayer((NewsVideoPlayer) helper.getView(R.id.video));
            // getNewsVideoPlayer is used only after setNewsVideoPlayer has been given this row's
            // player view. The controller is attached before it is configured.
            getNewsVideoPlayer().setController(controller);
            controller.setVideoTitle(datum.getNewsTitle())
                    .setPlayStateListener(new PlayStateListener() {
                        // Pauses the shared audio player so audio and video do not play at once,
                        // then hides the duration and play overlays while the video runs.
                        @Override
                        public void onPlaying() {
                            //暂停音频播放器
                            PDAudio.getInstance().pause();
                            helper.setGone(R.id.duration, true);
                            helper.setGone(R.id.play, true);
                        }

                        @Override
                        public void onCompleted() {
                            helper.setGone(R.id.duration, false);
                            helper.setGone(R.id.play, false);
                        }

                        // On idle the duration text is rebuilt from getVideoDuration rather than
                        // from the corner content used at bind time, and both overlays are shown
                        // again.
                        @Override
                        public void onIdle() {
                            helper.setText(R.id.duration, TimeUtil.secondsToTime((int) datum.getVideoDuration()));
                            helper.setGone(R.id.duration, false);
                            helper.setGone(R.id.play, false);
                        }
                    });
            controller.setVideoConfig(new IVideoConfig() {
                @Override
                public boolean isNeedConfirm() {
                    // With no stored setting the preference defaults to wifi only. On a mobile
                    // network (any connection but wifi) a confirmation is needed unless the
                    // setting is "both". On wifi or with no network none is needed.
                    String type = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
                    if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
                        return !SpValueConst.type_video_both.equals(type);
                    } else if (NetworkUtils.isWifiConnected()) {
                        return false;
                    }
                    return false;
                }

                // Auto-play is allowed only when no confirmation is needed and the setting is not
                // never. For example, "both" on mobile data needs no confirmation, so it
                // auto-plays. "wifi" on mobile data needs confirmation, so it does not. "never" on
                // wifi gives false.
                @Override
                public boolean isCanAutoPlay() {
                    String type = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
                    if (!isNeedConfirm()) {
                        return !SpValueConst.type_video_never.equals(type);
                    }
                    return false;
                }
            });
            // Loads the cover into the controller's image view, then gives the player the video
            // URL, this row's adapter position and the vertical-video flag.
            PDGlideLoader.loadImage(getContext(), datum.getFullColumnImgUrl(), controller.imageView());
            getNewsVideoPlayer().setUp(datum.getVideoUrl(), null);
            getNewsVideoPlayer().setPosition(helper.getAdapterPosition());
            getNewsVideoPlayer().setVideoDirection(datum.getIsVerticalVideo());
            getNewsVideoPlayer().continueFromLastPosition(false);
        }

    }

    /**
     * Nothing is bound for NewsBean data.
     */
    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean position) {
    }

    /**
     * A tap on the item navigates only when the album has at least one video.
     * VideoConstant.isNeedPause is cleared before page type 3 opens for the first video. The click
     * is then tracked for VideoAlbumFragment and counted in list statistics for the adapter's
     * channel.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        ChannelNewsBean videoAlbumItem = (ChannelNewsBean) data.getBeanData();
        if (videoAlbumItem.getVideos() != null && videoAlbumItem.getVideos().size() > 0) {
            VideoConstant.isNeedPause = false;
            PageNavigator.with(context)
                    .setType(3)
                    .setId(videoAlbumItem.getVideos().get(0).getNewsId())
                    .into();

            TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListClick(VideoAlbumFragment.class, videoAlbumItem.getVideos().get(0).getNewsId());
            ListStatisticsHelper.videoItemClick(adapter.getChannelId(), videoAlbumItem);
        }
    }

    /**
     * Runs the base handling first, then repeats the item-click navigation only for the title and
     * publish time ids, and only when the album has videos.
     */
    @Override
    public void onChildClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        super.onChildClick(helper, view, data, position);
        ChannelNewsBean videoAlbumItem = (ChannelNewsBean) data.getBeanData();
        int id = view.getId();
        if ((id == R.id.publish_time || id == R.id.title) && videoAlbumItem.getVideos() != null
                && videoAlbumItem.getVideos().size() > 0) {
            VideoConstant.isNeedPause = false;
            PageNavigator.with(context)
                    .setType(3)
                    .setId(videoAlbumItem.getVideos().get(0).getNewsId())
                    .into();

            TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListClick(VideoAlbumFragment.class, videoAlbumItem.getVideos().get(0).getNewsId());

            ListStatisticsHelper.videoItemClick(adapter.getChannelId(), videoAlbumItem);
        }
    }

}
