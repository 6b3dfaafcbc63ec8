/*
 * Holds the settings of one pop-up record as plain text fields, read and written through matching
 * getters and setters with no checks or conversion. Every value stays a String, including the
 * start and end times, the duration and the single-exposure flag. Any parsing into dates, numbers
 * or booleans is left to the code that reads them.
 */
package com.ralrobex.entity.pop;

import com.ralrobex.entity.base.BaseBean;

/**
 * Each setter stores its argument as given, null included, and each getter returns it unchanged,
 * so a field that was never set reads as null.
 */
public class PopUpsBean extends BaseBean {
    private String bottomNavId;// 底栏id
    /**
     * Kept as text, not a number, and no unit is stated here, so every reader must agree on how to
     * parse it.
     */
    private String durations;// 持续时间
    /**
     * Start and end times are both raw strings, and nothing here checks their format or that the
     * start comes before the end.
     */
    private String endTime; // 失效时间
    /**
     * A String, not a boolean, so its true and false spellings are whatever the source sends.
     */
    private String exposureOnce;// 是否单次曝光
    private String id; // 记录Id
    private String innerUrl;// 内部链接
    private String jumpType;// 跳转类型
    private String linkUrl;// 外链节点URL
    private String materialUrl;// 素材地址
    private String name; // 名称
    private String objectId;// 挂件id
    private String objectLevel;// 挂件级别
    private String objectType;// 挂件类型

    /**
     * pageId, title and topicTemplate carry no notes of their own; like the other fields, they are
     * stored exactly as received.
     */
    private String pageId;
    private String startTime;// 生效时间
    private String title;
    private String topicTemplate;

    public String getBottomNavId() {
        return bottomNavId;
    }

    public String getDurations() {
        return durations;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExposureOnce() {
        return exposureOnce;
    }

    public String getId() {
        return id;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectLevel() {
        return objectLevel;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPageId() {
        return pageId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicTemplate() {
        return topicTemplate;
    }

    public void setBottomNavId(String bottomNavId) {
        this.bottomNavId = bottomNavId;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExposureOnce(String exposureOnce) {
        this.exposureOnce = exposureOnce;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectLevel(String objectLevel) {
        this.objectLevel = objectLevel;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicTemplate(String topicTemplate) {
        this.topicTemplate = topicTemplate;
    }
}
