/*
 * Holds one video news entry: id, title, publish time, duration, video URL, channel name and id,
 * image URL and a data mode. The video list adapter reads the title, duration and image URL. It
 * has only getters and setters.
 */
package com.fensatro.en.news.newslist.bean;

public class TopNewsVideoListItem {

    private String newsId;
    /**
     * Starts as "", so the title setter in the adapter gets a non-null value unless setNewsTitle
     * is called with null.
     */
    private String newsTitle = "";
    private long publishTime;
    /**
     * Read by the adapter as seconds and cast to int; defaults to 0.
     */
    private long videoDuration;
    private String videoUrl;

    private String channelName;//栏目名称
    private String channelUniqueId;//频道唯一id
    private String fullColumnImgUrl;//图片地址

    /**
     * Defaults to 0; nothing in this class gives its values a meaning.
     */
    private int dataMode;

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getNewsTitle() {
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
        return fullColumnImgUrl;
    }

    public void setFullColumnImgUrl(String fullColumnImgUrl) {
        this.fullColumnImgUrl = fullColumnImgUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUniqueId() {
        return channelUniqueId;
    }

    public void setChannelUniqueId(String channelUniqueId) {
        this.channelUniqueId = channelUniqueId;
    }

    public int getDataMode() {
        return dataMode;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
