/*
 * Holds one advert record as plain text and int properties, each read and written through a getter
 * and setter pair. Nothing is computed from the fields except in getDisplayLevelInt, which turns
 * the text display level into a number. The fields are independent: no setter checks a value or
 * updates another field. toString prints each field declared in this class for logging.
 */
package com.ralrobex.entity.adv;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;

/**
 * All state lives in the fields below. No constructor is declared, so every string starts as null
 * and every int starts as 0 until a setter runs.
 */
public class AdvertsBean extends BaseBean{
    /**
     * The identifier is kept as text, and nothing here checks that it is present or unique.
     */
    private String id;
    private String matTitle;
    /**
     * The start, end and display times are stored as raw strings. This class never parses or
     * compares them, so their format and ordering are left to callers.
     */
    private String startTime;
    private String endTime;
    private String displayTime;
    /**
     * The display level arrives as text. Use getDisplayLevelInt when a numeric level is needed.
     */
    private String displayLevel;
    /**
     * This is a primitive int, so a link type that was never set reads as 0 rather than null.
     */
    private int linkType;
    private String linkUrl;
    /**
     * This is also a primitive int that defaults to 0. Its meaning is left entirely to callers.
     */
    private int showOnce;
    private String contentId;//联动id;
    private int contentType;//联动类型;
    private String contentTitle;//联动话题标题;
    private String topicPageId;// 话题ID;
    private String coverAddrH;
    private String coverAddrV;
    private String displayUrl;
    private String bucket;
    private String displayDuration;//"显示时长 5-10秒显示";
    private String type;//"闪屏背景类型 1图片 2动效";
    private String openUrl;//跳转地址  http 协议的  无值为非http；
    private String pageId;//页面ID
    private String objectId;//对象ID"
    private String objectType;//对象类型
    private String objectLevel;// 二级分类"
    private String ignore;//是否可跳过 1 可跳过  2不可跳过;
    private String bottomNavId; // 底导icon id;
    private String topicTemplate;//1 话题混编，2 作者话题，3 热点话题、专题
    /**
     * Unlike the other fields this one is public, so code can write it directly as well as through
     * setDisplayStyle.
     */
    public String  displayStyle; //样式模块 1 第一组      2  第二组     3   第三组  ; 主要对应不同的动画

    public String getBottomNavId() {
        return bottomNavId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCoverAddrH() {
        return coverAddrH;
    }

    public String getCoverAddrV() {
        return coverAddrV;
    }

    public String getDisplayDuration() {
        return displayDuration;
    }

    public String getDisplayLevel() {
        return displayLevel;
    }

    /**
     * Converts displayLevel to an int: null or "" gives 0, and "3" gives 3. Any other text that is
     * not a plain decimal int makes Integer.parseInt throw NumberFormatException, which is not
     * caught here; examples are " 3", "3a" or "99999999999", which is beyond the int range.
     */
    public int getDisplayLevelInt() {
        if (TextUtils.isEmpty(displayLevel)) {
            return 0;
        }
        return Integer.parseInt(displayLevel);
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getIgnore() {
        return ignore;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMatTitle() {
        return matTitle;
    }

    public String getTopicTemplate() {
        return topicTemplate;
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

    public String getOpenUrl() {
        return openUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public int getShowOnce() {
        return showOnce;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTopicPageId() {
        return topicPageId;
    }

    public String getType() {
        return type;
    }

    public void setBottomNavId(String bottomNavId) {
        this.bottomNavId = bottomNavId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCoverAddrH(String coverAddrH) {
        this.coverAddrH = coverAddrH;
    }

    public void setCoverAddrV(String coverAddrV) {
        this.coverAddrV = coverAddrV;
    }

    public void setDisplayDuration(String displayDuration) {
        this.displayDuration = displayDuration;
    }

    /**
     * Stores the text without checking it, so a non-numeric value only fails later, inside
     * getDisplayLevelInt.
     */
    public void setDisplayLevel(String displayLevel) {
        this.displayLevel = displayLevel;
    }

    /**
     * Writes the same public field that callers may also assign directly.
     */
    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIgnore(String ignore) {
        this.ignore = ignore;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMatTitle(String matTitle) {
        this.matTitle = matTitle;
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

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setShowOnce(int showOnce) {
        this.showOnce = showOnce;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTopicPageId(String topicPageId) {
        this.topicPageId = topicPageId;
    }

    public void setTopicTemplate(String topicTemplate) {
        this.topicTemplate = topicTemplate;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a one-line dump with string fields in single quotes and int fields bare, so a null
     * string shows as 'null'. For example, id "7" and linkType 2 give output starting
     * AdvertsBean{id='7', matTitle=... with linkType=2 unquoted. The order differs slightly from
     * the declaration order: ignore is printed before displayDuration.
     */
    @Override
    public String toString() {
        return "AdvertsBean{" +
                "id='" + id + '\'' +
                ", matTitle='" + matTitle + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", displayTime='" + displayTime + '\'' +
                ", displayLevel='" + displayLevel + '\'' +
                ", linkType=" + linkType +
                ", linkUrl='" + linkUrl + '\'' +
                ", showOnce=" + showOnce +
                ", contentId='" + contentId + '\'' +
                ", contentType=" + contentType +
                ", contentTitle='" + contentTitle + '\'' +
                ", topicPageId='" + topicPageId + '\'' +
                ", coverAddrH='" + coverAddrH + '\'' +
                ", coverAddrV='" + coverAddrV + '\'' +
                ", displayUrl='" + displayUrl + '\'' +
                ", bucket='" + bucket + '\'' +
                ", ignore='" + ignore + '\'' +
                ", displayDuration='" + displayDuration + '\'' +
                ", type='" + type + '\'' +
                ", openUrl='" + openUrl + '\'' +
                ", displayStyle='" + displayStyle + '\'' +
                ", pageId='" + pageId + '\'' +
                ", objectId='" + objectId + '\'' +
                ", objectType='" + objectType + '\'' +
                ", objectLevel='" + objectLevel + '\'' +
                ", bottomNavId='" + bottomNavId + '\'' +
                ", topicTemplate='" + topicTemplate + '\'' +
                '}';
    }
}
