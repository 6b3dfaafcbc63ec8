/*
 * Mutable holder for one news article's details: text, authorship, timing, appraisal and comment
 * counts, live-stream and video fields, topic membership, images and share data. It is filled
 * either through the all-arguments constructor or through the no-argument constructor followed by
 * setters, and it is read back through getters. No getter computes anything except two:
 * getTopicUniqueId maps null to an empty string, and isDanmuEnabled ignores the stored flag.
 * Several fields have two accessor pairs on one field, so a write through either name shows
 * through both.
 */
package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.bean.ShareInfoBean;

import java.util.List;

public class NewsDetail {
    private String newsId;
    private int incNo;
    private String newsTitle;
    private String newsContent;
    private String newsAuthors;
    private String newsSource;
    private String newsOrganization;
    /**
     * Stored as given with no conversion or check; modifyTime and liveStartTime are kept the same
     * way.
     */
    private long publishTime;
    /**
     * The appraisal counts and commentNum are plain ints with no floor or ceiling here, so
     * negative or stale values pass through unchanged.
     */
    private int appriseUPCount;
    private int appriseDownCount;
    private int commentNum;
    private int imageCount;
    /**
     * isLive and isLiveReplay are int flags, not booleans. Each is read by two getters
     * (isLive/getIsLive, isLiveReplay/getIsLiveReplay) and written by two setters
     * (setLive/setIsLive, setLiveReplay/setIsLiveReplay).
     */
    private int isLive;
    private int isLiveReplay;
    /**
     * liveUrl and liveReplayUrl sit beside the live flags, and nothing checks that a set flag
     * comes with a URL.
     */
    private String liveUrl;
    private String liveReplayUrl;
    private String liveHostChatid;
    private String liveUsChatid;
    private String newsSummary;
    private String newsTags;
    private String appointCoverImage;
    private String fullColumnImgUrl;
    private int videoDuration;
    private int showType;
    /**
     * Set by setDanmuEnabled and the constructor and returned by getDanmuEnabled; isDanmuEnabled
     * does not read it.
     */
    private boolean danmuEnabled;
    private long modifyTime;
    /**
     * videoUrl, videoDuration and isVerticalVideo are stored independently, and nothing checks
     * that a duration or orientation comes with a URL.
     */
    private String videoUrl;
    /**
     * The explicit 0 equals Java's default for int, so this field starts at the same value as
     * every other int field here.
     */
    private int isVerticalVideo = 0;
    private int dataMode;
    /**
     * isInTopic and topicUniqueId record topic membership apart from the topic object below, and
     * nothing here keeps them consistent with it.
     */
    private int isInTopic;
    private String topicUniqueId;
    
    /**
     * liveState is a separate int from isLive; both are stored as given, and neither is derived
     * from the other.
     */
    private int liveState;
    private long liveStartTime;
    private String liveDescription;
    private NewsDetailTopicBean topic;
    
    private ShareInfoBean shareInfo;
    
    /**
     * Both lists are stored by reference as passed and stay null until set, so callers must check
     * before iterating.
     */
    private List<AppAuthor> appAuthor;
    private List<NewsImage> imageList;
	private int liveHorizontal;//0 竖屏   1横屏

	/**
	 * Returns the raw int, so values other than 0 and 1 pass through unchanged.
	 */
	public int getLiveHorizontal() {
		return liveHorizontal;
	}

	public void setLiveHorizontal(int liveHorizontal) {
		this.liveHorizontal = liveHorizontal;
	}

	public int getDataMode() {
		return dataMode;
	}

	public int getIsInTopic() {
		return isInTopic;
	}
	
	/**
	 * Returns an empty string instead of null so callers can compare or concatenate without a null
	 * check; any other stored value is returned as is.
	 */
	public String getTopicUniqueId(){
		return topicUniqueId == null ? "" : topicUniqueId;
	}

    /**
     * Used with the setters; every field starts at its Java default of null, 0 or false.
     */
    public NewsDetail() {
    }
    
    /**
     * Parameters are positional and do not follow field order: newsContent comes third and
     * newsTitle eighth, after publishTime, so swapping two String arguments still compiles. For
     * example, passing (id, 1, title, ...) stores the title in newsContent. isVerticalVideo's
     * field default is overwritten by whatever is passed here.
     */
    public NewsDetail(String newsId, int incNo, String newsContent, String newsAuthors, String newsSource, String newsOrganization, long publishTime, String newsTitle, int appriseUPCount, int appriseDownCount, int commentNum, int imageCount, int isLive, int isLiveReplay, String liveUrl, String liveReplayUrl, String liveHostChatid, String liveUsChatid, String newsSummary, String newsTags, String appointCoverImage, String fullColumnImgUrl, int videoDuration, int showType, long modifyTime, String videoUrl, int isVerticalVideo, int dataMode, int isInTopic, String topicUniqueId, List<AppAuthor> appAuthor, List<NewsImage> imageList, boolean danmuEnabled, int liveState, long liveStartTime, String liveDescription, NewsDetailTopicBean topic, ShareInfoBean shareInfo, int liveHorizontal) {
        this.newsId = newsId;
        this.incNo = incNo;
        this.newsContent = newsContent;
        this.newsAuthors = newsAuthors;
        this.newsSource = newsSource;
        this.newsOrganization = newsOrganization;
        this.publishTime = publishTime;
        this.newsTitle = newsTitle;
        this.appriseUPCount = appriseUPCount;
        this.appriseDownCount = appriseDownCount;
        this.commentNum = commentNum;
        this.imageCount = imageCount;
        this.isLive = isLive;
        this.isLiveReplay = isLiveReplay;
        this.liveUrl = liveUrl;
        this.liveReplayUrl = liveReplayUrl;
        this.liveHostChatid = liveHostChatid;
        this.liveUsChatid = liveUsChatid;
        this.newsSummary = newsSummary;
        this.newsTags = newsTags;
        this.appointCoverImage = appointCoverImage;
        this.fullColumnImgUrl = fullColumnImgUrl;
        this.videoDuration = videoDuration;
        this.showType = showType;
        this.modifyTime = modifyTime;
        this.videoUrl = videoUrl;
        this.isVerticalVideo = isVerticalVideo;
        this.dataMode = dataMode;
        this.isInTopic = isInTopic;
        this.topicUniqueId = topicUniqueId;
        this.appAuthor = appAuthor;
        this.imageList = imageList;
        this.danmuEnabled = danmuEnabled;
        this.liveState = liveState;
        this.liveStartTime = liveStartTime;
        this.liveDescription = liveDescription;
        this.topic = topic;
        this.shareInfo = shareInfo;
        this.liveHorizontal = liveHorizontal;
    }



    public int getIncNo() {
        return incNo;
    }

    public void setIncNo(int incNo) {
        this.incNo = incNo;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsOrganization() {
        return newsOrganization;
    }

    public void setNewsOrganization(String newsOrganization) {
        this.newsOrganization = newsOrganization;
    }

    public String getNewsAuthors() {
        return newsAuthors;
    }

    public void setNewsAuthors(String newsAuthors) {
        this.newsAuthors = newsAuthors;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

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

    public int getAppriseUPCount() {
        return appriseUPCount;
    }

    public void setAppriseUPCount(int appriseUPCount) {
        this.appriseUPCount = appriseUPCount;
    }

    public int getAppriseDownCount() {
        return appriseDownCount;
    }

    public void setAppriseDownCount(int appriseDownCount) {
        this.appriseDownCount = appriseDownCount;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Returns the int flag, not a boolean, despite the is-prefix, and reads the same field as
     * getIsLive.
     */
    public int isLive() {
        return isLive;
    }

    /**
     * Writes the same field as setIsLive.
     */
    public void setLive(int live) {
        isLive = live;
    }

    /**
     * Reads the same field as getIsLiveReplay and returns an int.
     */
    public int isLiveReplay() {
        return isLiveReplay;
    }

    /**
     * Writes the same field as setIsLiveReplay.
     */
    public void setLiveReplay(int liveReplay) {
        isLiveReplay = liveReplay;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveReplayUrl() {
        return liveReplayUrl;
    }

    public void setLiveReplayUrl(String liveReplayUrl) {
        this.liveReplayUrl = liveReplayUrl;
    }

    public String getLiveHostChatid() {
        return liveHostChatid;
    }

    public void setLiveHostChatid(String liveHostChatid) {
        this.liveHostChatid = liveHostChatid;
    }

    public String getLiveUsChatid() {
        return liveUsChatid;
    }

    public void setLiveUsChatid(String liveUsChatid) {
        this.liveUsChatid = liveUsChatid;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public String getNewsTags() {
        return newsTags;
    }

    public void setNewsTags(String newsTags) {
        this.newsTags = newsTags;
    }

    public String getAppointCoverImage() {
        return appointCoverImage;
    }

    public void setAppointCoverImage(String appointCoverImage) {
        this.appointCoverImage = appointCoverImage;
    }

    public String getFullColumnImgUrl() {
        return fullColumnImgUrl;
    }

    public void setFullColumnImgUrl(String fullColumnImgUrl) {
        this.fullColumnImgUrl = fullColumnImgUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Returns false whatever danmuEnabled holds; code that needs the stored value must call
     * getDanmuEnabled.
     */
    public boolean isDanmuEnabled() {
        return false;
    }

    public void setDanmuEnabled(boolean danmuEnabled) {
        this.danmuEnabled = danmuEnabled;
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

    /**
     * Returns the flag stored by setDanmuEnabled or the constructor.
     */
    public boolean getDanmuEnabled() {
        return danmuEnabled;
    }

    public String getNewsId() {
        return this.newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setAppAuthor(List<AppAuthor> appAuthor) {
        this.appAuthor = appAuthor;
    }

    public List<AppAuthor> getAppAuthor() {
        return this.appAuthor;
    }

    public void setImageList(List<NewsImage> imageList) {
        this.imageList = imageList;
    }

    public List<NewsImage> getImageList() {
        return this.imageList;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIsVerticalVideo() {
        return isVerticalVideo;
    }

    public void setIsVerticalVideo(int isVerticalVideo) {
        this.isVerticalVideo = isVerticalVideo;
    }

    public void setIsInTopic(int isInTopic) {
        this.isInTopic = isInTopic;
    }

    public void setTopicUniqueId(String topicUniqueId) {
        this.topicUniqueId = topicUniqueId;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveDescription() {
        return liveDescription;
    }

    public void setLiveDescription(String liveDescription) {
        this.liveDescription = liveDescription;
    }

    /**
     * Returns the stored object, which is null if neither the constructor nor setTopic supplied
     * one.
     */
    public NewsDetailTopicBean getTopic() {
        return topic;
    }

    public void setTopic(NewsDetailTopicBean topic) {
        this.topic = topic;
    }

    /**
     * Returned by reference, so changes a caller makes to the ShareInfoBean show through this
     * detail.
     */
    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }


}
