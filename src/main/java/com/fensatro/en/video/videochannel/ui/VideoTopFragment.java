/*
 * Runs the top video channel, where list videos can play one after another. In onActivityCreated
 * an AutoPlayScrollListener is attached to the list; it watches items with the video player id and
 * asks this fragment, as its IVideoConfig, whether autoplay is allowed and whether the user must
 * confirm. VideoAutoPlayEvent completions move the list on to the next video, and
 * VideoFullScreenEvent orientation changes make the current player enter or leave full screen. The
 * shared player is released when the fragment stops being visible, when its view is destroyed, and
 * on reload.
 */
package com.fensatro.en.video.videochannel.ui;

import android.os.Bundle;

import cn.britenor.library.video.api.AutoPlayScrollListener;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.event.VideoAutoPlayEvent;
import cn.britenor.library.video.event.VideoFullScreenEvent;
import cn.britenor.library.video.utils.SpKeyConst;

import com.fensatro.en.R;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.video.videochannel.VideoChannelBaseFragment;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTopFragment extends VideoChannelBaseFragment implements IVideoConfig {

    protected AutoPlayScrollListener autoPlayScrollListener;


    /**
     * Puts the channel into the arguments under CHANNEL_INFO_ENTITY for the base fragment to read.
     */
    public static VideoTopFragment getInstance(NewsChannelBean channelInfoEntity) {
        VideoTopFragment videoTopFragment = new VideoTopFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_INFO_ENTITY, channelInfoEntity);
        videoTopFragment.setArguments(args);
        return videoTopFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view releases the shared player, so nothing keeps playing on a page the user has
        // left.
        if (!isVisibleToUser) {
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This event has auto set to false, and every branch of onMessageEvent below answers such
        // an event by turning autoplay off.
        EventBus.getDefault().post(new VideoAutoPlayEvent().setAuto(false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
    }

    @Override
    protected Class getCurrentCls() {
        return VideoTopFragment.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener gets its config and item id before it is attached, so it can work from the
        // first scroll on.
        autoPlayScrollListener = new AutoPlayScrollListener();
        autoPlayScrollListener.setiVideoConfig(this);
        autoPlayScrollListener.setItemId(R.id.nvp_channel_news_video_item);
        recyclerView.addOnScrollListener(autoPlayScrollListener);
    }

    @Override
    protected void reloadData() {
        mCurrentPage = 1;
        // Any refresh still running is finished, and the refresh time goes back to 0 so loadData
        // fetches from the start; the player is released because the rows it belonged to are being
        // replaced.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        lastRefreshTime = 0;
        loadData(lastRefreshTime, null);
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoAutoPlayEvent event) {
        if (isVisibleToUser) {
            // A position past the last row ends autoplay: with 10 rows, position 10 is greater
            // than 9. Otherwise a completed auto video at position 3 scrolls to row 4 and autoplay
            // stays on, if settings allow it.
            if (event.getCurrentPosition() > dataSetSize() - 1) {
                if (autoPlayScrollListener != null) {
                    autoPlayScrollListener.setAutoState(false);
                }
            } else {
                if (event.isAuto() && event.isComplete()) {
                    if (isCanAutoPlay()) {
                        recyclerView.smoothScrollToPosition(event.getCurrentPosition() + 1);
                        if (autoPlayScrollListener != null) {
                            autoPlayScrollListener.setAutoState(true);
                        }
                    }
                } else {
                    if (autoPlayScrollListener != null) {
                        autoPlayScrollListener.setAutoState(false);
                    }
                }
            }
        } else {
            if (autoPlayScrollListener != null) {
                autoPlayScrollListener.setAutoState(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFullScreenEvent event) {
        // Only react while the list is idle
        if (scrollStateIdle != 0)
            return;

        // Landscape enters full screen only for a player that is normal, not idle, not in error,
        // not completed and has direction 0; portrait leaves full screen only for a full-screen
        // player with direction 0.
        if (event.isLANDSCAPE()) {
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isNormal()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isIdle()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isError()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isCompleted()
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().enterFullScreen(event.getOrientation());
            }
        } else {
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isFullScreen()
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitFullScreen();
            }
        }
    }

    @Override
    public boolean isCanAutoPlay() {
        // With no stored setting the Wi-Fi value is used. Autoplay is refused when confirmation is
        // needed or the setting is never: on Wi-Fi with the default setting the result is true,
        // and on mobile data with the same setting it is false.
        String type= (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
        if(isNeedConfirm()){
            return false;
        }else{
            if(SpValueConst.type_video_never.equals(type)){
                return false;
            }else{
                return true;
            }
        }
    }

    @Override
    public boolean isNeedConfirm(){
        String type= (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
        // On a mobile network (any connection but Wi-Fi), confirmation is needed unless the
        // setting is type_video_both. On Wi-Fi or with no network, none is needed.
        if(NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()){
            if(SpValueConst.type_video_both.equals(type)){
                return false;
            }else{
                return true;
            }
        }else if(NetworkUtils.isWifiConnected()){
            return false;
        }else{
            return false;
        }
    }
}
