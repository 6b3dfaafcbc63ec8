/*
 * Plain data holder for one news entry in a topic's news list: display fields, live-stream and
 * video fields, a photo list, optional topic detail and nested topic news items. The only real
 * logic is getItemType, which the multi-item list adapter library calls through MultiItemEntity to
 * pick a layout code from dataMode, hasVideo, videoUrl, isTopic and showType. Every other member
 * is a plain getter or setter with no validation, and only getNewsSummary turns null into an empty
 * string. Because the class implements Serializable, every nested object it holds must also be
 * serializable for Java serialization of an instance to succeed.
 */
package com.fensatro.en.news.topic.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.common.bean.TopicDetail;

import java.io.Serializable;
import java.util.List;

public class TopicNewsBean implements MultiItemEntity, Serializable {
    /**
     * Changing the field set without changing this value can stop previously serialized instances
     * from being read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so unlike the primitive fields it can be null, for example on an object built
     * with the no-argument constructor.
     */
    private Long id;

    private String fullColumnImgUrl;

    /**
     * Read by getItemType only when dataMode is 1, where any non-zero value selects layout 7.
     */
    private int hasVideo = 0;

    private int isLive = 0;

    private int liveState;

    private int isLiveReplay = 0;

    private int imageCount;

    /**
     * Any value above zero makes getItemType return 1 regardless of showType, but only if none of
     * the dataMode rules matched first.
     */
    private int isTopic = 0;

    private int contentType = 0;

    /**
     * The empty-string default, like those of newsTitle and newsTags, holds only for the
     * no-argument constructor; the full constructor and setters can store null.
     */
    private String showChannelUniqueId = "";

    private int fromChannel;

    private String channelName;

    private String channelUniqueId;

    private String newsId;

    private int newsSort;

    private String newsTitle = "";

    private long publishTime;

    /**
     * Used by getItemType only after every dataMode rule and the topic flag fail; the default 0
     * maps to layout 5, not 0.
     */
    private int showType = 0;

    private String newsTags = "";

    private String link;

    private String appointCoverImage;

    private String liveUsChatid;

    private String liveHostChatid;

    private String liveReplayUrl;

    private String topicUniqueId;

    private String liveUrl;

    /**
     * Checked first in getItemType: values 1, 6 and 10 have their own layout rules, and any other
     * value falls through to isTopic and showType.
     */
    private int dataMode;

    private long videoDuration;//视频时长

    private String videoUrl;//视频地址

    private String newsSummary;//内容摘要

    private TopicDetail topicDetail;

    private List<TopicChannelNewsBean> topicNewsList;

    private List<PhotoListBean> photoList;

    private int isInTopic;

    private long liveStartTime;//直播开始时间

    public TopicNewsBean() {
    }

    /**
     * Assigns every field from its argument. The parameter order differs from the field order
     * (channelUniqueId comes before channelName, and liveState and liveStartTime come near the
     * end), so positional callers must follow this signature exactly. Null arguments are stored as
     * null, replacing the empty-string defaults.
     */
    public TopicNewsBean(Long id, String fullColumnImgUrl, int hasVideo, int isLive, int isLiveReplay, int imageCount,
                         int isTopic, int contentType, int fromChannel, String channelUniqueId, String channelName,
                         String showChannelUniqueId, String newsId, int newsSort, String newsTitle,
                         long publishTime, int showType, String newsTags, String link, String appointCoverImage,
                         String liveUsChatid, String liveHostChatid, String liveReplayUrl, String topicUniqueId,
                         String liveUrl, int dataMode, long videoDuration, String videoUrl, String newsSummary,
                         int liveState, long liveStartTime, List<PhotoListBean> photoList, TopicDetail topicDetail,
                         List<TopicChannelNewsBean> topicNewsList, int isInTopic) {
        this.id = id;
        this.fullColumnImgUrl = fullColumnImgUrl;
        this.hasVideo = hasVideo;
        this.isLive = isLive;
        this.isLiveReplay = isLiveReplay;
        this.imageCount = imageCount;
        this.isTopic = isTopic;
        this.contentType = contentType;
        this.fromChannel = fromChannel;
        this.channelUniqueId = channelUniqueId;
        this.channelName = channelName;
        this.showChannelUniqueId = showChannelUniqueId;
        this.newsId = newsId;
        this.newsSort = newsSort;
        this.newsTitle = newsTitle;
        this.publishTime = publishTime;
        this.showType = showType;
        this.newsTags = newsTags;
        this.link = link;
        this.appointCoverImage = appointCoverImage;
        this.liveUsChatid = liveUsChatid;
        this.liveHostChatid = liveHostChatid;
        this.liveReplayUrl = liveReplayUrl;
        this.topicUniqueId = topicUniqueId;
        this.liveUrl = liveUrl;
        this.dataMode = dataMode;
        this.videoDuration = videoDuration;
        this.videoUrl = videoUrl;
        this.newsSummary = newsSummary;
        this.liveState = liveState;
        this.liveStartTime = liveStartTime;
        this.photoList = photoList;
        this.topicDetail = topicDetail;
        this.topicNewsList = topicNewsList;
        this.isInTopic = isInTopic;
    }

    /**
     * Returns an empty string instead of null so callers can use the summary without a null check;
     * the stored field itself may still be null.
     */
    public String getNewsSummary() {
        return newsSummary == null ? "" : newsSummary;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAppointCoverImage() {
        return appointCoverImage;
    }

    public void setAppointCoverImage(String appointCoverImage) {
        this.appointCoverImage = appointCoverImage;
    }

    public String getLiveUsChatid() {
        return liveUsChatid;
    }

    public void setLiveUsChatid(String liveUsChatid) {
        this.liveUsChatid = liveUsChatid;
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

    public String getTopicUniqueId() {
        return topicUniqueId;
    }

    public void setTopicUniqueId(String topicUniqueId) {
        this.topicUniqueId = topicUniqueId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getDataMode() {
        return dataMode;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public List<TopicChannelNewsBean> getTopicNewsList() {
        return topicNewsList;
    }

    public void setTopicNewsList(List<TopicChannelNewsBean> topicNewsList) {
        this.topicNewsList = topicNewsList;
    }

    public String getShowChannelUniqueId() {
        return showChannelUniqueId;
    }

    public void setShowChannelUniqueId(String showChannelUniqueId) {
        this.showChannelUniqueId = showChannelUniqueId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getNewsTags() {
        return newsTags;
    }

    public void setNewsTags(String newsTags) {
        this.newsTags = newsTags;
    }

    public TopicDetail getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicDetail topicDetail) {
        this.topicDetail = topicDetail;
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

    public int getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(int fromChannel) {
        this.fromChannel = fromChannel;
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

    public void setChannelUniqueId(String columnId) {
        this.channelUniqueId = columnId;
    }

    public String getFullColumnImgUrl() {
        return fullColumnImgUrl;
    }

    public void setFullColumnImgUrl(String fullColumnImgUrl) {
        this.fullColumnImgUrl = fullColumnImgUrl;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(int isTopic) {
        this.isTopic = isTopic;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getNewsSort() {
        return newsSort;
    }

    public void setNewsSort(int sort) {
        this.newsSort = sort;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    @Override
    public String toString() {
        // Includes only the four flag fields; ids, titles, URLs and lists are left out of the
        // output.
        return "ChannelNewsBean{" +
                "hasVideo=" + hasVideo +
                ", isLive=" + isLive +
                ", isLiveReplay=" + isLiveReplay +
                ", isTopic=" + isTopic +
                '}';
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    // 根据 dataMode / isTopic / showType 决定列表项布局类型
    @Override
    public int getItemType() {
        // Rules are tried in order and the first match wins: dataMode 1 with hasVideo non-zero,
        // dataMode 6 with a non-empty videoUrl, dataMode 10, then the topic flag. For example,
        // dataMode 6 with a null or empty videoUrl and isTopic 1 skips the first three rules and
        // returns 1, while the same item with dataMode 10 returns 6 even though it is a topic.
        if (getDataMode() == 1 && getHasVideo() != 0) {
            return 7;
        } else if (getDataMode() == 6 && !TextUtils.isEmpty(getVideoUrl())) {
            return 7;
        } else if (getDataMode() == 10) {
            return 6;
        } else if (isTopic > 0) {
            return 1;
        } else {
            // Reached only when no earlier rule matched. showType 1 to 4 map to the same number, 0
            // maps to 5 and 5 maps to 8, so an item left at the default showType 0 gets layout 5.
            if (showType == 1) {
                return 1;
            } else if (showType == 2) {
                return 2;
            } else if (showType == 3) {
                return 3;
            } else if (showType == 4) {
                return 4;
            } else if (showType == 0) {
                return 5;
            } else if (showType == 5) {
                return 8;
            }
        }
        // Fallback for any showType outside 0 to 5, such as 6 or -1, so all unrecognised types
        // share code 0.
        return 0;
    }

    public int getIsInTopic() {
        return isInTopic;
    }

    public void setIsInTopic(int isInTopic) {
        this.isInTopic = isInTopic;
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
}
