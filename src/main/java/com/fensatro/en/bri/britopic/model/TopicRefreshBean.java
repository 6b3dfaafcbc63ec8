/*
 * Bundles what a topic refresh needs into one mutable holder with no logic: the header, the first
 * news page and whether more pages follow.
 */
package com.fensatro.en.bri.britopic.model;

import com.fensatro.en.bri.common.NewsBean;

import java.util.List;

/**
 * 专题刷新数据: the topic's header and the first page of its news.
 */
public class TopicRefreshBean {
    private TopicDetailBean topic;
    private List<NewsBean> data;
    /**
     * Defaults to false, so a bean whose flag is never set reads as the last page.
     */
    private boolean hasMore;

    public TopicDetailBean getTopic() {
        return topic;
    }

    public void setTopic(TopicDetailBean topic) {
        this.topic = topic;
    }

    public List<NewsBean> getData() {
        return data;
    }

    public void setData(List<NewsBean> data) {
        this.data = data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
