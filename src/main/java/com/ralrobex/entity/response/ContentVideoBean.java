/*
 * Describes one video source: its URL, a clarity level, an orientation flag, a duration and a
 * pixel width and height, all held as ints except the URL.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

/**
 * Implements Serializable directly instead of extending BaseBean and declares no serialVersionUID,
 * so Java derives one from the class shape. Adding or changing fields therefore stops earlier
 * serialized copies from being read back.
 */
public class ContentVideoBean implements Serializable {
    private int clarity;//清晰度
    private int duration;
    private int landscape;//横竖版
    private int resolutionHeight;
    private int resolutionWidth;
    private String url;

    public int getClarity() {
        return clarity;
    }

    public int getDuration() {
        return duration;
    }

    public int getLandscape() {
        return landscape;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public String getUrl() {
        return url;
    }

    public void setClarity(int clarity) {
        this.clarity = clarity;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
