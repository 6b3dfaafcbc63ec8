/*
 * Event that carries a single full-screen flag.
 */
package com.fensatro.en.news.newsdetail.event;

import com.fensatro.en.common.BaseEvent;

public class VideoPlayerFullScreenEvent extends BaseEvent {

    /**
     * 视频播放全屏
     */

    private boolean isFullScreen = false;

    /**
     * Goes through setFullScreen, so the constructor stores the flag the same way later updates
     * do; the field's false initializer is always overwritten here.
     */
    public VideoPlayerFullScreenEvent(boolean isFullScreen) {
        setFullScreen(isFullScreen);
    }

    public boolean isFullScreen() {
        return this.isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
    }

}
