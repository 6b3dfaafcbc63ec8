/*
 * Builds the parameters for a news request: user, channel, page, pull direction and refresh or
 * publish times. Both argument constructors also fill appVersion from AppInfo's interface code and
 * deviceId from AppInfo. The no-arg constructor leaves every reference field null and page at 0.
 */
package com.fensatro.en.news.newslist.bean;

import com.fensatro.en.common.info.AppInfo;

public class NewsRequestBody {
    private String channelId;//频道id

    private String userId;

    /**
     * Boxed Long, so null when the no-arg constructor is used.
     */
    private Long lastRefreshTime;

    /**
     * No constructor sets this; only setLastPublishTime fills it.
     */
    private Long lastPublishTime;

    private String pullDirection;

    private String deviceId;//设备唯一值


    private String appVersion;

    /**
     * Stays 0 unless the five-argument constructor or setPage sets it.
     */
    private int page;

    public NewsRequestBody() {

    }

    /**
     * Leaves channelId null and page at 0.
     */
    public NewsRequestBody(String userID, Long lastUpdateTime, String pullDirection) {
        this.userId = userID;
        this.lastRefreshTime = lastUpdateTime;
        this.pullDirection = pullDirection;
        // The int interface code is turned into its decimal String form.
        this.appVersion = String.valueOf(AppInfo.getInstance().getInterfaceCode());
        this.deviceId = AppInfo.getInstance().getDeviceId();
    }

    /**
     * Same as the three-argument constructor, plus the channel id and page number.
     */
    public NewsRequestBody(String strUserId, Long last_refresh_time, String pull_direction, String strChannelId, int nPage) {
        this.userId = strUserId;
        this.lastRefreshTime = last_refresh_time;
        this.pullDirection = pull_direction;
        this.appVersion = String.valueOf(AppInfo.getInstance().getInterfaceCode());
        this.deviceId = AppInfo.getInstance().getDeviceId();
        this.channelId = strChannelId;
        this.page = nPage;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Long getLastPublishTime() {
        return lastPublishTime;
    }

    public void setLastPublishTime(Long lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }

    /**
     * Reads the userId field despite the different capitalization.
     */
    public String getUserID() {
        return userId;
    }

    public void setUserID(String userID) {
        this.userId = userID;
    }

    /**
     * Reads and writes the lastRefreshTime field under a different name.
     */
    public Long getLastUpdateTime() {
        return lastRefreshTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastRefreshTime = lastUpdateTime;
    }


    public String getPullDirection() {
        return pullDirection;
    }

    public void setPullDirection(String pullDirection) {
        this.pullDirection = pullDirection;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
