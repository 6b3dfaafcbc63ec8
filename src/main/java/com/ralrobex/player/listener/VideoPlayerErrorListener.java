/*
 * Forwards the player's error callback, together with its ErrorInfo, to VideoAndLivePlayerView
 * through a weak reference, so the view is not kept alive by the player.
 */
package com.ralrobex.player.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.ralrobex.player.widget.VideoAndLivePlayerView;

import java.lang.ref.WeakReference;

/**
 * 把播放器回调转给 VideoAndLivePlayerView，弱引用避免泄漏
 */
public class VideoPlayerErrorListener implements IPlayer.OnErrorListener {
    private final WeakReference<VideoAndLivePlayerView> viewRef;

    public VideoPlayerErrorListener(VideoAndLivePlayerView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Once the view is collected, errors are ignored.
        VideoAndLivePlayerView view = viewRef.get();
        if (view != null) {
            view.sourceVideoPlayerError(errorInfo);
        }
    }
}
