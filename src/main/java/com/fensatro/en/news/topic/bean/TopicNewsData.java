/*
 * Public-field holder grouping a topic's detail, its total news count and a list of its news
 * items.
 */
package com.fensatro.en.news.topic.bean;

import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.TopicDetail;

import java.util.ArrayList;

public class TopicNewsData {

    public TopicDetail topicDetail;
    public long totalNewsCount;
    public ArrayList<ChannelNewsBean> topicNews;
}
