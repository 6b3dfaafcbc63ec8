/*
 * Passes each player state change to VideoAndLivePlayerView through a weak reference, with the int
 * state handed on unchanged.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;

import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * 把播放器回调转给 VideoAndLivePlayerView，弱引用避免泄漏
 */
public class VideoPlayerStateChangedListener implements IPlayer.OnStateChangedListener {
    private final WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoPlayerStateChangedListener(VideoAndLivePlayerView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onStateChanged(int newState) {
        // After the view is collected, state changes are ignored.
        VideoAndLivePlayerView view = viewRef.get();
        if (view != null) {
            view.sourceVideoPlayerStateChanged(newState);
        }
    }
}
