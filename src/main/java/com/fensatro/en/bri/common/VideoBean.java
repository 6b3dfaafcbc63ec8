package com.fensatro.en.bri.common;

import java.io.Serializable;

/**
 * One video of a BRI news item. duration is in seconds; horizontal is 1 for a landscape video.
 */
public class VideoBean implements Serializable {
    private String url;
    private String cover;
    private int duration;
    private int horizontal;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }
}
