/*
 * Carries the parameters for opening a video-on-demand detail view: the content bean, playback URL
 * and position, display flags, a source type, and the channel, page, content and topic identifiers
 * of the origin. It is a plain mutable holder filled through setters and read through getters,
 * with no validation or cross-field checks.
 */
package com.ralrobex.entity.custom.video;

import android.text.TextUtils;

import com.ralrobex.entity.response.NewsDetailBean;

/**
 * Only type and the value returned by getFrom have a default; every other field starts as null,
 * false or 0.
 */
public class VodDetailIntentBean {

    /**
     *     视频点播来源
     */
    public static final class Type {
        /**
         * Source codes for setType; they are plain ints, so setType accepts any int and nothing
         * here rejects values outside 1 to 6.
         */
        public static final int COMMON = 1;       // 常规
        public static final int LIVE_REPLAY = 2;  // 直播回放
        public static final int RECOMMEND = 3;    // 推荐信息流
        public static final int ALBUM = 4;    // 专辑
        public static final int COMP = 5;    // 自由组
        public static final int SEARCH_RESULT = 6;    // 搜索结果
    }

    private boolean isImmersePage;//是否为沉浸页面
    private boolean isGray;//是否需要前端变灰
    /**
     * Position in milliseconds; it stays 0 when never set.
     */
    private long curProgressTimeMs;//当前进度毫秒数
    private NewsDetailBean newsDetailBean;//视频点播的数据实体Bean
    private String videoUrl;//视频点播url

    /**
     * Defaults to Type.COMMON (1), so a bean built without calling setType reports the common
     * source.
     */
    private int type = Type.COMMON;//视频点播来源

    /**
     * Public and without accessors, so callers write and read it directly; it is null unless
     * assigned.
     */
    public String localFiledIdType;

    private String from;
    private String channelId;
    /**
     * Stored independently of channelId; nothing here derives one from the other.
     */
    private String level1ChannelId;
    private String pageId;
    private String parentPageId;
    private String contentType;
    private String contentId;
    private String topicId;
    private String serialsId;
    private String compId;
    /**
     * Separate from type: setting type to Type.RECOMMEND does not set this flag, and the reverse
     * also holds.
     */
    private boolean isRecommend;
    private String keyword;

    public String getChannelId() {
        return channelId;
    }

    public String getCompId() {
        return compId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public long getCurProgressTimeMs() {
        return curProgressTimeMs;
    }

    public String getFrom() {
        // Maps both null and "" to "", so callers need no null check; every other String getter
        // here returns null when its field is unset.
        return TextUtils.isEmpty(from) ? "" : from;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLevel1ChannelId() {
        return level1ChannelId;
    }

    public NewsDetailBean getNewsDetailBean() {
        return newsDetailBean;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSerialsId() {
        return serialsId;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Both display flags default to false, so a bean built without setGray or setImmersePage
     * reports neither.
     */
    public boolean isGray() {
        return isGray;
    }

    public boolean isImmersePage() {
        return isImmersePage;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCurProgressTimeMs(long curProgressTimeMs) {
        this.curProgressTimeMs = curProgressTimeMs;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGray(boolean gray) {
        isGray = gray;
    }

    public void setImmersePage(boolean immersePage) {
        isImmersePage = immersePage;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLevel1ChannelId(String level1ChannelId) {
        this.level1ChannelId = level1ChannelId;
    }

    public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
        this.newsDetailBean = newsDetailBean;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setSerialsId(String serialsId) {
        this.serialsId = serialsId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Plain get/set pair for parentPageId; it is stored apart from pageId and not derived from it.
     */
    public String getParentPageId() {
        return parentPageId;
    }

    public void setParentPageId(String parentPageId) {
        this.parentPageId = parentPageId;
    }
}
