package com.fensatro.en.news.newslist.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

/**
 * Answer of a channel's news page (and of Top News): the page data, and the session and impression
 * ids the feed reports its clicks with.
 */
public class BaseChannelNewsList extends BaseRmrbResponseBean {
    private NewsData data;
    private String sessionID;
    private String impressionID;

    public NewsData getData() {
        return data;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getImpressionID() {
        return impressionID;
    }
}
