/*
 * Title row, tagged TITLE, with headline, tags, source, publisher, summary, comment count, publish
 * time as a long and a video duration defaulting to 0.
 */
package com.fensatro.en.news.newsdetail.module;

public class NewsDetailTitle extends NewsDetailItem {


    public NewsDetailTitle() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.TITLE);
    }


    public int commentCount;


    public String title;
    public String tags;
    public String mediaName;//新闻来源
    public String publisherName;//作者名称
    public String publisherAvatarUrl;

    public long publishDateTime;//新闻发布时间 时间轴 long

    public int videoDuration = 0;//视频时长

    public String newsSummary;//摘要

}
