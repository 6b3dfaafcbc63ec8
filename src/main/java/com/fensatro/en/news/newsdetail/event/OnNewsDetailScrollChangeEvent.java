/*
 * Plain event made only of public mutable fields describing a news item; nothing is initialized,
 * so unset strings stay null and numbers zero.
 */
package com.fensatro.en.news.newsdetail.event;

import com.fensatro.en.common.BaseEvent;

public class OnNewsDetailScrollChangeEvent extends BaseEvent {
    public String newsSummary;//摘要
    public String firstImageUrl;
    public String avatarUrl;
    public String mediaName;//媒体名
    public String newsTitle;
    public long tag;
    public int position;
    public String publisher;
    public String innerText;//内容
    public int commentCount;
    public String newsTags;
    public int videoDuration;//视频时长
}
