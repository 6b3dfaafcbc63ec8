/*
 * Detail list item for one related story, type code 6, holding its identifiers, title, image,
 * publish time and item info.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

import com.fensatro.en.common.bean.ItemInfoBean;
import com.fensatro.en.news.newsdetail.module.NewsDetailType;

/**
 * 相关新闻bean
 */
public class DetailRelatedStoriesItem extends BaseDetailItem {
    public String newsId;
    public int dataMode;
    public String title;
    public String channelUniqueId;
    public String ImageUrl;
    public long publishTime;
    public ItemInfoBean itemInfo;
    /**
     * Defaults to false, so only entries flagged explicitly take the heading role.
     */
    public boolean needHeader = false;  //标题item

    public DetailRelatedStoriesItem(){
        TYPE = new NewsDetailType();
        TYPE.setType(6);
    }
}
