/*
 * One page of news beans with channel name, introduction and cover, plus a hasMore flag held as a
 * string and the last publish time as a long.
 */
package com.fensatro.en.common.bean;

import com.fensatro.en.bri.common.NewsBean;

import java.util.List;

public class BaseNewsBeanData {
    public List<NewsBean> newsList;
    public int page;
    public String channelName;
    public String introduction;
    public String cover;
    public String hasMore;
    public long lastPublishDt;
}
