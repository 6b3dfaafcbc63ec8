/*
 * Video album channel page whose list videos never auto-play. It stores its channel bean in the
 * arguments and adds an auto-play scroll listener to the base class's RecyclerView. The shared
 * player is released when the page is hidden, when its view is destroyed and when the data
 * reloads. Fullscreen events become enter or exit calls on the current player.
 */
package com.fensatro.en.video.videochannel.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.video.api.AutoPlayScrollListener;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.event.VideoFullScreenEvent;

import com.fensatro.en.R;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.video.videochannel.VideoChannelBaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频专辑频道
 */

public class VideoAlbumFragment extends VideoChannelBaseFragment implements IVideoConfig {

    protected AutoPlayScrollListener autoPlayScrollListener;

    /**
     * The channel bean goes into the arguments bundle under CHANNEL_INFO_ENTITY, so it survives
     * fragment recreation.
     */
    public static VideoAlbumFragment getInstance(NewsChannelBean channelBean) {
        VideoAlbumFragment videoAlbumFragment = new VideoAlbumFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_INFO_ENTITY, channelBean);
        videoAlbumFragment.setArguments(args);
        return videoAlbumFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible releases the shared player, so no video keeps playing off screen.
        if (!isVisibleToUser) {
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放正在播放的视频
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener reads this fragment as its config, which answers false to both the
        // auto-play and the confirm checks. It looks for player views with the id video in each
        // item.
        autoPlayScrollListener = new AutoPlayScrollListener();
        autoPlayScrollListener.setiVideoConfig(this);
        autoPlayScrollListener.setItemId(R.id.video);
        recyclerView.addOnScrollListener(autoPlayScrollListener);
    }

    @Override
    protected Class getCurrentCls() {
        return VideoAlbumFragment.class;
    }

    @Override
    protected void reloadData() {
        // The series is reloaded first and any playing video is released after it.
        loadPdSeries();
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
    }

    @Override
    public boolean isCanAutoPlay() {
        return false;
    }

    @Override
    public boolean isNeedConfirm() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFullScreenEvent fullScreenEvent) {
        // Orientation events are ignored while the list is not idle.
        if (scrollStateIdle != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Landscape enters fullscreen only for a current player that is in normal mode, is not
        // idle, in error or completed, and has direction value 0. Any other state drops the event.
        if (fullScreenEvent.isLANDSCAPE()) {
            // 全屏
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isNormal() &&
                    !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isIdle() &&
                    !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isError() &&
                    !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isCompleted() &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().enterFullScreen(fullScreenEvent.getOrientation());
            }
        } else {
            // 退出
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isFullScreen() &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                // Any other orientation exits fullscreen only when the current player is already
                // fullscreen and has direction value 0.
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitFullScreen();
            }
        }
    }

}
