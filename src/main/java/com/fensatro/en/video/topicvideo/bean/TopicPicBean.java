/*
 * Holds a topic's cover photo, banner photo and description as plain settable fields; each getter
 * turns an unset or null value into an empty string, so callers can use the result without null
 * checks.
 */
package com.fensatro.en.video.topicvideo.bean;

public class TopicPicBean {

    private String coverPhoto;
    private String bannerPhoto;
    private String topicDesc;

    public String getCoverPhoto() {
        return coverPhoto == null ? "" : coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getBannerPhoto() {
        return bannerPhoto == null ? "" : bannerPhoto;
    }

    public void setBannerPhoto(String bannerPhoto) {
        this.bannerPhoto = bannerPhoto;
    }

    public String getTopicDesc() {
        return topicDesc == null ? "" : topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }
}
