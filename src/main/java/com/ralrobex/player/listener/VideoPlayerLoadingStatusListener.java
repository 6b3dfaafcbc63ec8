/*
 * Forwards the three buffering callbacks (begin, progress and end) to VideoAndLivePlayerView
 * through a weak reference. This keeps the player from holding the view alive. Each callback does
 * nothing once the view has been collected.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * 把缓冲状态转给 VideoAndLivePlayerView，弱引用避免泄漏
 */
public class VideoPlayerLoadingStatusListener implements IPlayer.OnLoadingStatusListener {
    private final WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoPlayerLoadingStatusListener(VideoAndLivePlayerView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onLoadingBegin() {
        VideoAndLivePlayerView view = viewRef.get();
        if (view != null) {
            view.sourceVideoPlayerLoadingBegin();
        }
    }

    @Override
    public void onLoadingProgress(int percent, float netSpeed) {
        VideoAndLivePlayerView view = viewRef.get();
        if (view != null) {
            view.sourceVideoPlayerLoadingProgress(percent);
        }
    }

    @Override
    public void onLoadingEnd() {
        VideoAndLivePlayerView view = viewRef.get();
        if (view != null) {
            view.sourceVideoPlayerLoadingEnd();
        }
    }
}
