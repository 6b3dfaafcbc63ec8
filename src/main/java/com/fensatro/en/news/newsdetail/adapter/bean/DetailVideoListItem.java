/*
 * Detail list item for the related-video strip, type code 9, holding the videos and a total count.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newsdetail.module.NewsDetailType;

import java.util.List;

/**
 * 相关视频列表
 */
public class DetailVideoListItem extends BaseDetailItem {

    public DetailVideoListItem() {
        TYPE = new NewsDetailType();
        TYPE.setType(9);
    }
    public List<ChannelNewsBean> topicVideos;
    /**
     * Stored apart from topicVideos, so it need not equal that list's size.
     */
    public int totalNewsCount;
}
