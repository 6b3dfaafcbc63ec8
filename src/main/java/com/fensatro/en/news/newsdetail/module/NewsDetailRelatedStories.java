/*
 * Related-story row, tagged RELATED, with id, title, image, channel, duration, publish time, a
 * dataMode defaulting to 0 and a needHeader flag.
 */
package com.fensatro.en.news.newsdetail.module;

public class NewsDetailRelatedStories extends NewsDetailItem {


    public NewsDetailRelatedStories() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.RELATED);
    }


    public String newsId;
    public String title;
    public String ImageUrl;

    public int dataMode = 0;

    public String channelUniqueId;


    public boolean needHeader = false;


    public long duration = 0;

    public String publishTime;

}
