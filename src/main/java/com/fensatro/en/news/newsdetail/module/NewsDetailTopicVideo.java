/*
 * Plain holder for one topic video: an orientation flag, the video URL, the title, the duration
 * and a cover URL. Unlike the detail rows, it is not a NewsDetailItem, so it never enters the
 * detail adapter as a row of its own. The string getters never return null: a field that was never
 * set, or was set to null, reads as an empty string. Callers can therefore use these values
 * without null checks.
 */
package com.fensatro.en.news.newsdetail.module;

public class NewsDetailTopicVideo {
    public int getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(int isVertical) {
        this.isVertical = isVertical;
    }

    /**
     * Kept as an int rather than a boolean; this class defines no meaning for its values.
     */
    int isVertical;
    String videoUrl;
    String newsTitle;
    long videoDuration;
    String fullColumnImgUrl;

    public String getVideoUrl() {
        if (videoUrl == null) {
            return "";
        }
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getNewsTitle() {
        if (newsTitle == null) {
            return "";
        }

        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getFullColumnImgUrl() {
        if (fullColumnImgUrl == null) {
            return "";
        }
        return fullColumnImgUrl;
    }

    public void setFullColumnImgUrl(String fullColumnImgUrl) {
        this.fullColumnImgUrl = fullColumnImgUrl;
    }
}
