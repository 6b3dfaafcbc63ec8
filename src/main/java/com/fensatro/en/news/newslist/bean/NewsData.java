/*
 * Carries one page of channel news: timing values, the page number, banners, several
 * ChannelNewsBean lists, live-coming news, a video list, xiaobingRecmdNews and an update message.
 * It has only getters and setters, so any list that is never set stays null, and getters return
 * the stored list itself with no copy.
 */
package com.fensatro.en.news.newslist.bean;

import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.video.videochannel.model.ChannelBaseData;

import java.util.List;

public class NewsData {

    /**
     * Defaults to 0 until set.
     */
    private long lastPublishDt;
    private long lastRefreshTime;//最新刷新时间
    /**
     * Kept apart from lastRefreshTime; the two are set and read separately.
     */
    private long refreshTimestamp;
    private int page;//页码
    private List<ChannelBannersBean> channelBanners;
    /**
     * Three lists of the same bean type; nothing in this class links or merges them.
     */
    private List<ChannelNewsBean> newsList;
    private List<ChannelNewsBean> newsListTop;
    private List<ChannelNewsBean> newsListDown;


    /**
     * A single ChannelBaseData.LiveComingNews object, not a list.
     */
    private ChannelBaseData.LiveComingNews liveComingNewsList;

    private List<ChannelNewsBean> videoList;
    /**
     * Uses the same bean type as the news lists.
     */
    private List<ChannelNewsBean> xiaobingRecmdNews;
    /**
     * Plain text; null until set.
     */
    private String updatedMessage;


    public ChannelBaseData.LiveComingNews getLiveComingNewsList() {
        return liveComingNewsList;
    }

    public void setLiveComingNewsList(ChannelBaseData.LiveComingNews liveComingNewsList) {
        this.liveComingNewsList = liveComingNewsList;
    }

    public List<ChannelNewsBean> getNewsListTop() {
        return newsListTop;
    }

    public void setNewsListTop(List<ChannelNewsBean> newsListTop) {
        this.newsListTop = newsListTop;
    }

    public List<ChannelNewsBean> getNewsListDown() {
        return newsListDown;
    }

    public void setNewsListDown(List<ChannelNewsBean> newsListDown) {
        this.newsListDown = newsListDown;
    }

    public long getLastPublishDt() {
        return lastPublishDt;
    }

    public void setLastPublishDt(long lastPublishDt) {
        this.lastPublishDt = lastPublishDt;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public long getRefreshTimestamp() {
        return refreshTimestamp;
    }

    public void setRefreshTimestamp(long refreshTimestamp) {
        this.refreshTimestamp = refreshTimestamp;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ChannelBannersBean> getChannelBanners() {
        return channelBanners;
    }

    public void setChannelBanners(List<ChannelBannersBean> channelBanners) {
        this.channelBanners = channelBanners;
    }

    public List<ChannelNewsBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<ChannelNewsBean> newsList) {
        this.newsList = newsList;
    }

    public List<ChannelNewsBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<ChannelNewsBean> videoList) {
        this.videoList = videoList;
    }

    public List<ChannelNewsBean> getXiaobingRecmdNews() {
        return xiaobingRecmdNews;
    }

    public void setXiaobingRecmdNews(List<ChannelNewsBean> xiaobingRecmdNews) {
        this.xiaobingRecmdNews = xiaobingRecmdNews;
    }

    public String getUpdatedMessage() {
        return updatedMessage;
    }

    public void setUpdatedMessage(String updatedMessage) {
        this.updatedMessage = updatedMessage;
    }
}
