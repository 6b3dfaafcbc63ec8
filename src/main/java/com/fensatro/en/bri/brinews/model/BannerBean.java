/*
 * Plain data holder for a page of news results, with its refresh timestamps and update message.
 */
package com.fensatro.en.bri.brinews.model;

import com.fensatro.en.bri.common.NewsBean;

import java.util.List;

public class BannerBean {
    public int page;

    public long lastRefreshTime;

    // 历史 newslist 最后一条newsBean的publishDt
    public long lastPublishDt;

    public String updatedMessage;

    public List<NewsBean> newsList;
}
