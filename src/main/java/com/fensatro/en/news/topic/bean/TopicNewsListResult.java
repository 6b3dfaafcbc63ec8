package com.fensatro.en.news.topic.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

/**
 * Answer of a topic's news page: the topic, its news and their total count.
 */
public class TopicNewsListResult extends BaseRmrbResponseBean {
    private TopicNewsData data;

    public TopicNewsData getData() {
        return data;
    }
}
