/*
 * Mutable holder for one entry in a related-news list: identity, title, channel, timing, display
 * and live flags, video length, images and item info. It is populated through setters after the
 * default constructor and read through getters, each of which returns its field unchanged. Flags
 * such as hasVideo, isTopic, isLive and isLiveReplay are ints, not booleans, so callers compare
 * them against numbers.
 */
package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.bean.ItemInfoBean;

import java.util.List;

public class RelatedNews {
    private String newsId;
    private String newsTitle;
    private String channelName;
    private String channelUniqueId;
    private long publishTime;
    /**
     * newsSort is an int kept as given; nothing here sorts by it or checks its range.
     */
    private int newsSort;
    /**
     * Like the other int flags, this starts at 0 when never set and accepts any value.
     */
    private int hasVideo;
    private int showType;
    private int isTopic;
    private int isLive;
    private int isLiveReplay;
    /**
     * Stored as given, with no link to hasVideo; an entry can carry a duration while hasVideo is
     * 0.
     */
    private int videoDuration;
    private int dataMode;
    private String fullColumnImgUrl;
    /**
     * Images are held in pictureList, whereas NewsDetail uses imageList for the same NewsImage
     * type, so mapping code between the two must name each field separately.
     */
    private List<NewsImage> pictureList;
    /**
     * Held by reference and null until setItemInfo is called.
     */
    private ItemInfoBean itemInfo;

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getNewsSort() {
        return newsSort;
    }

    public void setNewsSort(int newsSort) {
        this.newsSort = newsSort;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(int isTopic) {
        this.isTopic = isTopic;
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

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public int getIsLiveReplay() {
        return isLiveReplay;
    }

    public void setIsLiveReplay(int isLiveReplay) {
        this.isLiveReplay = isLiveReplay;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getDataMode() {
        return dataMode;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    /**
     * Returns the stored list itself, which may be null; changes a caller makes to it show through
     * this object.
     */
    public List<NewsImage> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<NewsImage> pictureList) {
        this.pictureList = pictureList;
    }

    public String getFullColumnImgUrl() {
        return fullColumnImgUrl;
    }

    public void setFullColumnImgUrl(String fullColumnImgUrl) {
        this.fullColumnImgUrl = fullColumnImgUrl;
    }

    public ItemInfoBean getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfoBean itemInfo) {
        this.itemInfo = itemInfo;
    }
}
