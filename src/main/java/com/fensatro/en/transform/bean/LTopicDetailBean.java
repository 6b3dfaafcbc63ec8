/*
 * Holds one topic's detail as plain fields: text, covers, counters, times, flags, a picture list,
 * a news list and share info. Both constructors and every setter store values as given, with no
 * checks, so null and any number are accepted. toString prints every field except shareInfo.
 */
package com.fensatro.en.transform.bean;

import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.common.bean.ShareInfoBean;

import java.util.List;

public class LTopicDetailBean {
    /**
     * contentType, appStyle, topicType and special are stored as raw ints; this class defines no
     * constants and does no checks for their values.
     */
    private int contentType;
    private int appStyle;
    private String title;
    private String introduction;
    /**
     * cover, topicCover and authorTopicFavorCover are three separate strings; none falls back to
     * another when empty.
     */
    private String cover;
    private String source;
    private int original;
    private int topNewsNum;
    /**
     * topNewsNum, fixedNum, specialNum, pictureCnt and subCnt are plain counts as given; nothing
     * here keeps them in step with the lengths of pictures or topicNewsList.
     */
    private int fixedNum;
    private int special;
    private int specialNum;
    private int pictureCnt;
    /**
     * hasVideo and showMore each have two getters, an is- form and a get- form, that read the same
     * field.
     */
    private boolean hasVideo;
    private String channelId;
    private String topicTag;
    private int topicTagId;
    /**
     * publishTime and modifyTime are stored as given; no unit or conversion is applied in this
     * class.
     */
    private long publishTime;
    private long modifyTime;
    private boolean showMore;
    private String newsId;
    private int topicType;
    private int subCnt;
    private String topicCover;
    private String authorAvatar;
    private String authorTopicFavorCover;
    /**
     * Both lists are stored and returned by reference, so a caller that edits a list it passed in
     * or got back changes this bean too.
     */
    private List<PictureBean> pictures;
    /**
     * This topic's own news list is separate from the topicNewsList held beside it in
     * LTopicDetailWrapperBean.Wrapper; nothing here copies one into the other.
     */
    private List<NewsBean> topicNewsList;
    /**
     * shareInfo is the one field left out of toString.
     */
    private ShareInfoBean shareInfo;

    /**
     * Assigns all 28 fields in their declared order; the arguments must match that order exactly,
     * since many neighbouring parameters share a type and a swap would still compile.
     */
    public LTopicDetailBean(int contentType, int appStyle, String title, String introduction, String cover, String source, int original, int topNewsNum, int fixedNum, int special, int specialNum, int pictureCnt, boolean hasVideo, String channelId, String topicTag, int topicTagId, long publishTime, long modifyTime, boolean showMore, String newsId, int topicType, int subCnt, String topicCover, String authorAvatar, String authorTopicFavorCover, List<PictureBean> pictures, List<NewsBean> topicNewsList, ShareInfoBean shareInfo) {
        this.contentType = contentType;
        this.appStyle = appStyle;
        this.title = title;
        this.introduction = introduction;
        this.cover = cover;
        this.source = source;
        this.original = original;
        this.topNewsNum = topNewsNum;
        this.fixedNum = fixedNum;
        this.special = special;
        this.specialNum = specialNum;
        this.pictureCnt = pictureCnt;
        this.hasVideo = hasVideo;
        this.channelId = channelId;
        this.topicTag = topicTag;
        this.topicTagId = topicTagId;
        this.publishTime = publishTime;
        this.modifyTime = modifyTime;
        this.showMore = showMore;
        this.newsId = newsId;
        this.topicType = topicType;
        this.subCnt = subCnt;
        this.topicCover = topicCover;
        this.authorAvatar = authorAvatar;
        this.authorTopicFavorCover = authorTopicFavorCover;
        this.pictures = pictures;
        this.topicNewsList = topicNewsList;
        this.shareInfo = shareInfo;
    }

    /**
     * Leaves every field at its Java default: 0 for numbers, false for flags and null for strings,
     * lists and shareInfo, so callers must null-check the lists before iterating.
     */
    public LTopicDetailBean() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getOriginal() {
        return original;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public int getTopNewsNum() {
        return topNewsNum;
    }

    public void setTopNewsNum(int topNewsNum) {
        this.topNewsNum = topNewsNum;
    }

    public int getFixedNum() {
        return fixedNum;
    }

    public void setFixedNum(int fixedNum) {
        this.fixedNum = fixedNum;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }

    public int getPictureCnt() {
        return pictureCnt;
    }

    public void setPictureCnt(int pictureCnt) {
        this.pictureCnt = pictureCnt;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public int getTopicTagId() {
        return topicTagId;
    }

    public void setTopicTagId(int topicTagId) {
        this.topicTagId = topicTagId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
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

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getAuthorTopicFavorCover() {
        return authorTopicFavorCover;
    }

    public void setAuthorTopicFavorCover(String authorTopicFavorCover) {
        this.authorTopicFavorCover = authorTopicFavorCover;
    }

    /**
     * Returns the stored list itself, which is null if it was never set.
     */
    public List<PictureBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null title prints as title='null'; the lists
        // print through their own toString.
        return "LTopicDetailBean{" +
                "contentType=" + contentType +
                ", appStyle=" + appStyle +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", cover='" + cover + '\'' +
                ", source='" + source + '\'' +
                ", original=" + original +
                ", topNewsNum=" + topNewsNum +
                ", fixedNum=" + fixedNum +
                ", special=" + special +
                ", specialNum=" + specialNum +
                ", pictureCnt=" + pictureCnt +
                ", hasVideo=" + hasVideo +
                ", channelId='" + channelId + '\'' +
                ", topicTag='" + topicTag + '\'' +
                ", topicTagId=" + topicTagId +
                ", publishTime=" + publishTime +
                ", modifyTime=" + modifyTime +
                ", showMore=" + showMore +
                ", newsId='" + newsId + '\'' +
                ", topicType=" + topicType +
                ", subCnt=" + subCnt +
                ", topicCover='" + topicCover + '\'' +
                ", authorAvatar='" + authorAvatar + '\'' +
                ", authorTopicFavorCover='" + authorTopicFavorCover + '\'' +
                ", pictures=" + pictures +
                ", topicNewsList=" + topicNewsList +
                '}';
    }

    /**
     * Same value as isHasVideo.
     */
    public boolean getHasVideo() {
        return hasVideo;
    }

    /**
     * Same value as isShowMore.
     */
    public boolean getShowMore() {
        return showMore;
    }

    /**
     * Returns the stored list itself, which is null if it was never set.
     */
    public List<NewsBean> getTopicNewsList() {
        return topicNewsList;
    }

    public void setTopicNewsList(List<NewsBean> topicNewsList) {
        this.topicNewsList = topicNewsList;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }
}
