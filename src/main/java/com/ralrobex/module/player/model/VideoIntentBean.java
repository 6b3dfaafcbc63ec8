/*
 * Holds the title, cover URL, video URL and resume position used to open the landscape player;
 * being Serializable, it can travel as an Intent extra.
 */
package com.ralrobex.module.player.model;

import java.io.Serializable;

/**
 * 打开横屏播放页时传递的视频信息
 */
public class VideoIntentBean implements Serializable {
    private String title;
    private String coverUrl;
    private String videoUrl;
    /**
     * 续播位置，毫秒
     */
    private long progress;

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getProgress() {
        return progress;
    }
}
