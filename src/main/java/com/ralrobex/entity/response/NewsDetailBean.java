/*
 * Holds the detail of one news article: title, body, summary, source, tags, type, like and collect
 * status, media lists, share, live and serial info, authors, subjects, channels, tracing ids and
 * display flags. Most members just store and return a field. isHasPopUp turns the pop-up string
 * into a boolean, and the second setVideoInfo overload wraps a single video in a new list. Lists
 * and nested objects are kept as the references passed in, so changes through a getter's result
 * show up in this bean.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.pop.PopUpsBean;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailBean extends BaseBean {
    private String newsId;
    private String newsTitle;
    private String publishTime;
    private String newsContent;
    private String newsSummary; // 稿件摘要
    private String newsSource; // 稿件来源
    /**
     * newsTags and newTags are separate fields with separate accessors; nothing here copies or
     * relates one to the other.
     */
    private String newsTags;
    private String newTags;
    private String newsType; // 稿件类型
    /**
     * Kept as raw strings; this class does not interpret collectStatus or likeStatus.
     */
    private String collectStatus;
    private String likeStatus; // 点赞状态
    /**
     * isHasPopUp reads only the exact string "1" as true; null, "0" and any other value give
     * false.
     */
    private String hasPopUp;
    /** 文章适用样式 */
    private Integer appStyle;
    /** 文章当前政务状态 */
    private Integer currentPoliticsFlag;
    /**
     * Primitive, so both margins read 0 until set.
     */
    private int topMargin;
    private int bottomMargin;
    private List<PopUpsBean> popUps;

    /**
     * A list even though it is named as a single item. It is filled either directly or, for one
     * video, through the single-item setVideoInfo overload.
     */
    private List<VideoInfo> videoInfo;
    private List<AudioInfo> audioList;
    private List<PhotoBean> photoList;
    private ShareInfo shareInfo;
    private List<AuthorBean> authorList;
    private List<SubjectBean> subjectList;
    private LiveInfo liveInfo;
    private SerialsInfo serials;
    /**
     * Starts false. Its accessors are isSummaryCanExpand and setSummaryCanExpand, and the setter
     * assigns the field without this.
     */
    private boolean isSummaryCanExpand;
    private String firstFrameImageUri;
    private List<MainChannel> channelList;
    private List<ManuscriptImageBean> fullColumnImgUrls;
    private String sceneId;
    private String traceId;

    private String itemId;
    private String itemType;
    private String traceInfo;
    /**
     * A standalone URL; nothing in this class keeps it in step with the entries of audioList.
     */
    private String audioUrl;
    /**
     * Following JavaBeans naming, the accessors isGray and setGray expose this as the property
     * gray, not isGray.
     */
    private boolean isGray;
    /**
     * Starts false explicitly and changes only through setHaveQueryStatus.
     */
    private boolean haveQueryStatus = false;

    public Integer getAppStyle() {
        return appStyle;
    }

    public List<AudioInfo> getAudioList() {
        return audioList;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public List<AuthorBean> getAuthorList() {
        return authorList;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public List<MainChannel> getChannelList() {
        return channelList;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public Integer getCurrentPoliticsFlag() {
        return currentPoliticsFlag;
    }

    public String getFirstFrameImageUri() {
        return firstFrameImageUri;
    }

    public List<ManuscriptImageBean> getFullColumnImgUrls() {
        return fullColumnImgUrls;
    }

    public String getHasPopUp() {
        return hasPopUp;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public String getNewTags() {
        return newTags;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsType() {
        return newsType;
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSceneId() {
        return sceneId;
    }

    public SerialsInfo getSerials() {
        return serials;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public List<SubjectBean> getSubjectList() {
        return subjectList;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public List<VideoInfo> getVideoInfo() {
        return videoInfo;
    }

    public boolean isGray() {
        return isGray;
    }

    /**
     * Derived from hasPopUp on each call. For example, hasPopUp "1" gives true, while "true" or
     * null give false.
     */
    public boolean isHasPopUp() {
        return "1".equals(hasPopUp);
    }

    public boolean isHaveQueryStatus() {
        return haveQueryStatus;
    }

    public boolean isSummaryCanExpand() {
        return isSummaryCanExpand;
    }

    public void setAppStyle(Integer appStyle) {
        this.appStyle = appStyle;
    }

    public void setAudioList(List<AudioInfo> audioList) {
        this.audioList = audioList;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAuthorList(List<AuthorBean> authorList) {
        this.authorList = authorList;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setChannelList(List<MainChannel> channelList) {
        this.channelList = channelList;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setCurrentPoliticsFlag(Integer currentPoliticsFlag) {
        this.currentPoliticsFlag = currentPoliticsFlag;
    }

    public void setFirstFrameImageUri(String firstFrameImageUri) {
        this.firstFrameImageUri = firstFrameImageUri;
    }

    public void setFullColumnImgUrls(List<ManuscriptImageBean> fullColumnImgUrls) {
        this.fullColumnImgUrls = fullColumnImgUrls;
    }

    public void setGray(boolean isGray) {
        this.isGray = isGray;
    }

    public void setHasPopUp(String hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    public void setHaveQueryStatus(boolean haveQueryStatus) {
        this.haveQueryStatus = haveQueryStatus;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setNewTags(String newTags) {
        this.newTags = newTags;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSerials(SerialsInfo serials) {
        this.serials = serials;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setSubjectList(List<SubjectBean> subjectList) {
        this.subjectList = subjectList;
    }

    public void setSummaryCanExpand(boolean summaryCanExpand) {
        isSummaryCanExpand = summaryCanExpand;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    /**
     * Stores the given list reference as it is, including null.
     */
    public void setVideoInfo(List<VideoInfo> videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Replaces any existing list with a new one-element list. Passing a null VideoInfo variable
     * gives a list that holds one null entry. A bare null literal matches both overloads, so it
     * does not compile without a cast.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = new ArrayList<>();
        this.videoInfo.add(videoInfo);
    }
}
