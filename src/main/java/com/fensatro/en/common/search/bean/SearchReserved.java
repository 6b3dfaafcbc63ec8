/*
 * Carries one search result record as plain mutable fields: image addresses, topic and channel
 * identifiers, video and live details, integer flags and a list of photos. Every getter returns
 * the stored value as is and every setter replaces it without checks, so callers see exactly what
 * was last set or parsed in. Reference fields start as null and number fields as zero until set.
 * Photos are kept in the nested PhotoBean type, whose instances are tied to an enclosing record.
 */
package com.fensatro.en.common.search.bean;

import com.fensatro.en.common.bean.TopicDetail;

import java.util.List;

public class SearchReserved {
    private String fullColumnImgUrl;

    public String getFullColumnImgUrl() {
        return fullColumnImgUrl;
    }

    public void setFullColumnImgUrl(String fullColumnImgUrl) {
        this.fullColumnImgUrl = fullColumnImgUrl;
    }

    private String appointCoverImage;

    public String getAppointCoverImage() {
        return appointCoverImage;
    }

    public void setAppointCoverImage(String appointCoverImage) {
        this.appointCoverImage = appointCoverImage;
    }

    /**
     * Stored as given; nothing here checks it against the size of the photo list.
     */
    private int imageCount;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    private String topicUniqueId;

    public String getTopicUniqueId() {
        return topicUniqueId;
    }

    public void setTopicUniqueId(String topicUniqueId) {
        this.topicUniqueId = topicUniqueId;
    }

    /**
     * Kept as a long; no unit is applied or converted in this class.
     */
    private long videoDuration;
    /**
     * These flags are plain ints rather than booleans, so any value a caller or parser supplies is
     * kept, not only 0 and 1.
     */
    private int hasVideo;
    private String link;
    private String liveHostChatid;
    private String liveReplayUrl;
    private String liveUrl;


    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLiveHostChatid() {
        return liveHostChatid;
    }

    public void setLiveHostChatid(String liveHostChatid) {
        this.liveHostChatid = liveHostChatid;
    }

    public String getLiveReplayUrl() {
        return liveReplayUrl;
    }

    public void setLiveReplayUrl(String liveReplayUrl) {
        this.liveReplayUrl = liveReplayUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * 新专题信息
     */
    private TopicDetail topicDetail;

    /**
     * Returns null until a topic detail has been set.
     */
    public TopicDetail getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicDetail topicDetail) {
        this.topicDetail = topicDetail;
    }

    private int dataMode;

    public int getDataMode() {
        return dataMode;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    private int isLive;

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    /**
     * The explicit 0 matches the Java default for int fields, so it behaves the same as flags
     * without an initializer, such as isLive.
     */
    private int isLiveReplay = 0;

    public int getIsLiveReplay() {
        return isLiveReplay;
    }

    public void setIsLiveReplay(int isLiveReplay) {
        this.isLiveReplay = isLiveReplay;
    }

    private int isTopic = 0;

    public int getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(int isTopic) {
        this.isTopic = isTopic;
    }

    private int showType;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    private String channelUniqueId;

    public String getChannelUniqueId() {
        return channelUniqueId;
    }

    public void setChannelUniqueId(String channelUniqueId) {
        this.channelUniqueId = channelUniqueId;
    }

    /**
     * Null until set; the setter stores the caller's list reference itself, so later changes to
     * that list show through the getter.
     */
    private List<PhotoBean> photoList;

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
    }

    /**
     * Being a non-static inner class, each PhotoBean holds a reference to an enclosing
     * SearchReserved, and code must create it through one, as in record.new PhotoBean().
     */
    public class PhotoBean {
        private String picDesc;

        public String getPicDesc() {
            return picDesc;
        }

        public void setPicDesc(String picDesc) {
            this.picDesc = picDesc;
        }

        private String picPath;

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        private String picTitle;

        public String getPicTitle() {
            return picTitle;
        }

        public void setPicTitle(String picTitle) {
            this.picTitle = picTitle;
        }

        private String pictureId;

        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }
    }
}
