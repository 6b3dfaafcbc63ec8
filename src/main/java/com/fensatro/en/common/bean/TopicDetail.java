/*
 * Serializable holder for a topic's title, description, banner and cover images, publish time,
 * author images and share info. Only the title getter replaces null with an empty string; every
 * other getter returns the stored value as is.
 */
package com.fensatro.en.common.bean;

import java.io.Serializable;

public class TopicDetail implements Serializable {

    /**
     * A fixed id keeps streams written earlier readable after this class is recompiled, as long as
     * its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String topicTitle;
    private String topicDesc;
    private String bannerPhoto;
    private String coverPhoto;
    /**
     * A primitive, so it reads 0 until it is set.
     */
    private long publishTime;
    private String authorAvatar;
    private String authorTopicFavorCover;
    /**
     * Java serialization of a TopicDetail with a non-null shareInfo succeeds only if ShareInfoBean
     * is itself serializable.
     */
    private ShareInfoBean shareInfo;

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getTopicTitle() {
        // Returns "" for a null title, so callers can use the result without a null check.
        return topicTitle == null ? "" : topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getBannerPhoto() {
        return bannerPhoto;
    }

    public void setBannerPhoto(String bannerPhoto) {
        this.bannerPhoto = bannerPhoto;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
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

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }
}
