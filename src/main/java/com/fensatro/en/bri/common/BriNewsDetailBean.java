/*
 * Carries one article with all its detail page can show: pictures, videos, live state, related
 * news, a page of contents and the parent topic. It is a plain mutable bean with a no-argument
 * constructor, an all-field constructor and a getter and setter per field. Only getPictures guards
 * against null; every other list or object getter returns the field exactly as stored.
 */
package com.fensatro.en.bri.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A BRI article as the detail API returns it and as BriNewsDetailBeanDao stores it (keyed by newsId).
 */
public class BriNewsDetailBean implements Serializable {
    private List<PictureBean> pictures;
    private String channelId;
    private List<VideoBean> videos;
    /**
     * Null when the article has no live data set; LiveBean.state then cannot be read without a
     * check.
     */
    private LiveBean live;
    private List<NewsBean> relatedNews;
    private String topicNewsId;
    /**
     * A nested page of news with its own hasMore flag, separate from this bean's hasMore field
     * below.
     */
    private NewsLoadMoreBean contents;
    private String newsId;
    /**
     * contentType, appStyle and topicType are plain ints that read 0 when the answer leaves them
     * out; their values are not interpreted anywhere in this class.
     */
    private int contentType;
    private int appStyle;
    private int topicType;
    private int subCnt;
    private String title;
    private String content;
    private String introduction;
    private String cover;
    private String author;
    private String source;
    private String sourceUrl;
    /**
     * publishTime and modifyTime are longs; their unit is not fixed by this class.
     */
    private long publishTime;
    private int pictureCnt;
    private String tags;
    private boolean hasMore;
    private String link;
    private String topicId;
    private String channelName;
    /**
     * An int flag, not a boolean, so it is read and compared as a number.
     */
    private int isOneBeltOneRoad;
    private long modifyTime;
    /**
     * Nothing here keeps hasVideo in step with the videos list, so the two can disagree.
     */
    private boolean hasVideo;
    private BriNewsDetailTopicBean topic;
    /**
     * An int stored as given; this class gives no meaning to its values.
     */
    private int horizontal;

    public BriNewsDetailBean() {
    }

    /**
     * Takes all 31 fields in declaration order. Many neighbours share a type (several ints,
     * Strings and longs), so swapping two arguments compiles without error and silently misplaces
     * data.
     */
    public BriNewsDetailBean(List<PictureBean> pictures, String channelId, List<VideoBean> videos, LiveBean live, List<NewsBean> relatedNews, String topicNewsId, NewsLoadMoreBean contents, String newsId, int contentType, int appStyle, int topicType, int subCnt, String title, String content, String introduction, String cover, String author, String source, String sourceUrl, long publishTime, int pictureCnt, String tags, boolean hasMore, String link, String topicId, String channelName, int isOneBeltOneRoad, long modifyTime, boolean hasVideo, BriNewsDetailTopicBean topic, int horizontal) {
        this.pictures = pictures;
        this.channelId = channelId;
        this.videos = videos;
        this.live = live;
        this.relatedNews = relatedNews;
        this.topicNewsId = topicNewsId;
        this.contents = contents;
        this.newsId = newsId;
        this.contentType = contentType;
        this.appStyle = appStyle;
        this.topicType = topicType;
        this.subCnt = subCnt;
        this.title = title;
        this.content = content;
        this.introduction = introduction;
        this.cover = cover;
        this.author = author;
        this.source = source;
        this.sourceUrl = sourceUrl;
        this.publishTime = publishTime;
        this.pictureCnt = pictureCnt;
        this.tags = tags;
        this.hasMore = hasMore;
        this.link = link;
        this.topicId = topicId;
        this.channelName = channelName;
        this.isOneBeltOneRoad = isOneBeltOneRoad;
        this.modifyTime = modifyTime;
        this.hasVideo = hasVideo;
        this.topic = topic;
        this.horizontal = horizontal;
    }

    /**
     * When pictures is null, a new empty ArrayList is returned, so a cast to ArrayList succeeds in
     * that case. A non-null list set through setPictures or the constructor is returned as is,
     * whatever its class.
     */
    public List<PictureBean> getPictures() {
        // The detail page casts this list to ArrayList.
        return pictures == null ? new ArrayList<>() : pictures;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Unlike getPictures, this returns null when no videos were set, so callers must check before
     * iterating.
     */
    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    /**
     * Returns null when no live data was set.
     */
    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    /**
     * Returns null when no related news were set; there is no empty-list fallback here.
     */
    public List<NewsBean> getRelatedNews() {
        return relatedNews;
    }

    public void setRelatedNews(List<NewsBean> relatedNews) {
        this.relatedNews = relatedNews;
    }

    public String getTopicNewsId() {
        return topicNewsId;
    }

    public void setTopicNewsId(String topicNewsId) {
        this.topicNewsId = topicNewsId;
    }

    /**
     * Returns null when the answer had no contents page.
     */
    public NewsLoadMoreBean getContents() {
        return contents;
    }

    public void setContents(NewsLoadMoreBean contents) {
        this.contents = contents;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(int appStyle) {
        this.appStyle = appStyle;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getSubCnt() {
        return subCnt;
    }

    public void setSubCnt(int subCnt) {
        this.subCnt = subCnt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getPictureCnt() {
        return pictureCnt;
    }

    public void setPictureCnt(int pictureCnt) {
        this.pictureCnt = pictureCnt;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * A boolean getter named getHasMore, not isHasMore as in NewsLoadMoreBean and
     * TopicRefreshBean, so callers must use this name.
     */
    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Returns the raw int flag; callers compare the number themselves.
     */
    public int getIsOneBeltOneRoad() {
        return isOneBeltOneRoad;
    }

    public void setIsOneBeltOneRoad(int isOneBeltOneRoad) {
        this.isOneBeltOneRoad = isOneBeltOneRoad;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Reports only the stored flag and does not look at the videos list.
     */
    public boolean getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * Returns null until a topic is set; its topicType is read directly from the public field.
     */
    public BriNewsDetailTopicBean getTopic() {
        return topic;
    }

    public void setTopic(BriNewsDetailTopicBean topic) {
        this.topic = topic;
    }

    public int getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }
}
