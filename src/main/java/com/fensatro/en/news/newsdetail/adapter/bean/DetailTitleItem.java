/*
 * Detail list item for the article header, type code 2: title, publisher, media name, summary,
 * publish time, comment count and video duration.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

import com.fensatro.en.news.newsdetail.module.NewsDetailType;

/**
 * 新闻标题bean
 */
public class DetailTitleItem extends BaseDetailItem {

    public String publisherName;
    public String tags;
    public String title;
    public String publisherAvatarUrl;
    public long publishDateTime;
    public int commentCount;
    public int videoDuration;
    public String mediaName;
    public String newsSummary;
    public DetailTitleItem(){
        TYPE = new NewsDetailType();
        TYPE.setType(2);
    }
}
