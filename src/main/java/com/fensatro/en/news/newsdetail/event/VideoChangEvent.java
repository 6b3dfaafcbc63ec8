/*
 * Event describing a video switch: URL, title, cover, an int vertical flag and the originating
 * ChannelNewsBean, all set in the constructor and all but the bean changeable by setters. The
 * string getters never return null and substitute an empty string instead, while getBean and
 * getIsVertical return the raw stored values.
 */
package com.fensatro.en.news.newsdetail.event;

import com.fensatro.en.common.BaseEvent;
import com.fensatro.en.common.bean.ChannelNewsBean;

public class VideoChangEvent extends BaseEvent {
    ChannelNewsBean bean;
    String videoUrl;//视频播放地址
    String videoTitle;//视频名称
    String cover;
    int isVertical;

    public ChannelNewsBean getBean() {
        return bean;
    }

    public String getCover() {
        // A null cover reads as "", so callers need no null check, but setCover(null) still stores
        // null.
        return cover == null ? "" : this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(int isVertical) {
        this.isVertical = isVertical;
    }

    public VideoChangEvent(String videoUrl, String videoTitle, String cover,int isVertical, ChannelNewsBean bean) {
        this.videoUrl = videoUrl;
        this.videoTitle = videoTitle;
        this.cover = cover;
        this.isVertical = isVertical;
        this.bean = bean;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle == null ? "" : videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
