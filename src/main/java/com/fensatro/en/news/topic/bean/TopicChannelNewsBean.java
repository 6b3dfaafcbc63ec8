/*
 * Serializable data holder for one news item in a topic channel, made only of fields with getters
 * and setters and no logic. Most flags are ints that start at 0, and several strings start empty,
 * so a new bean reads as a plain item with no tags or title. Setters store values exactly as
 * given, with no checks.
 */
package com.fensatro.en.news.topic.bean;

import com.fensatro.en.common.bean.ItemInfoBean;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.common.bean.TopicDetail;

import java.io.Serializable;
import java.util.List;

public class TopicChannelNewsBean implements Serializable {
    /**
     * A fixed id keeps earlier serialized copies readable; changing it makes Java reject them when
     * deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Plain int flags: nothing limits them to 0 or 1, and any value set is returned unchanged.
     */
    private int hasVideo = 0;
    private int isLive = 0;
    private int isLiveReplay = 0;       // 是否是直播回看专题
    /**
     * Unlike the flags above it has no initializer, so it is 0 by the Java default until it is
     * set.
     */
    private int imageCount;
    private int isTopic = 0;      //是否是主题，默认为0
    private int contentType = 0;        //内容类型，默认为0
    /**
     * Serializing this bean also writes topicDetail, photoList and itemInfo, so their runtime
     * types must be serializable or writeObject fails.
     */
    private TopicDetail topicDetail;
    private List<PhotoListBean> photoList;
    private ItemInfoBean itemInfo;
    private String newsSummary;// 新闻摘要
    private long publishTime;// 时间
    private String fullColumnImgUrl;// 三大图
    private String newsId;
    private String link;            //直播链接
    private String channelUniqueId;   //当前频道ID
    private String channelName;      //当前频道名称
    private int fromChannel;  //来自哪种类型的频道
    /**
     * Starts as an empty string while channelUniqueId starts as null, so the two getters differ on
     * a new bean.
     */
    private String showChannelUniqueId = "";

    private int newsSort;            //新闻排序
    public String getNewsTags() {
        return newsTags;
    }

    public void setNewsTags(String newsTags) {
        this.newsTags = newsTags;
    }

    /**
     * Starts empty, like newsTitle, so its getter returns an empty string rather than null until a
     * setter stores null.
     */
    private String newsTags=""; //新闻标签
    private String newsTitle ="";
    /**
     * No initializer, so it is 0 until it is set.
     */
    private int showType;

    private String appointCoverImage; //指定推荐栏目小窗大窗封面
    private String liveUsChatid; // 加入群聊时需要用到的参数
    private String liveHostChatid; // 进入直播时需要用到的参数
    private String liveReplayUrl; //直播回看链接
    private String topicUniqueId;// 专题ID
    private String liveUrl; // 直播地址
    private long videoDuration;
    /**
     * No initializer, so it is 0 until it is set.
     */
    private int dataMode;

    public TopicDetail getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicDetail topicDetail) {
        this.topicDetail = topicDetail;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this bean.
     */
    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        // Stores the caller's list reference as given, without copying it.
        this.photoList = photoList;
    }

    public ItemInfoBean getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfoBean itemInfo) {
        this.itemInfo = itemInfo;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(int fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getChannelUniqueId() {
        return channelUniqueId;
    }

    public void setChannelUniqueId(String channelUniqueId) {
        this.channelUniqueId = channelUniqueId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getShowChannelUniqueId() {
        return showChannelUniqueId;
    }

    public void setShowChannelUniqueId(String showChannelUniqueId) {
        this.showChannelUniqueId = showChannelUniqueId;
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

    public void setNewsSort(int newsSort) {
        this.newsSort = newsSort;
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

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }
}
