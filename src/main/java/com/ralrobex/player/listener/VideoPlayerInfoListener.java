/*
 * Forwards each InfoBean from the player to VideoAndLivePlayerView through a weak reference, so
 * the player does not keep the view alive.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * 把播放器回调转给 VideoAndLivePlayerView，弱引用避免泄漏
 */
public class VideoPlayerInfoListener implements IPlayer.OnInfoListener {
    private final WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoPlayerInfoListener(VideoAndLivePlayerView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        // Once the view is collected, info events are ignored.
        VideoAndLivePlayerView view = viewRef.get();
        if (view != null) {
            view.sourceVideoPlayerInfo(infoBean);
        }
    }
}
