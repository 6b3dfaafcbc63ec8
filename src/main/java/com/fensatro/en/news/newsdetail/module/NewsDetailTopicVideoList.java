/*
 * TOPIC_VIDEO row carrying the topic's videos as ChannelNewsBean entries, with a separate
 * totalNewsCount field.
 */
package com.fensatro.en.news.newsdetail.module;

import com.fensatro.en.common.bean.ChannelNewsBean;

import java.util.List;

public class NewsDetailTopicVideoList extends NewsDetailItem {


    public NewsDetailTopicVideoList() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.TOPIC_VIDEO);
    }


    public List<ChannelNewsBean> topicVideos;

    public int totalNewsCount;
}
