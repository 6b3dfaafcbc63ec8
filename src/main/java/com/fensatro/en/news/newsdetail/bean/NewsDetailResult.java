package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

import java.util.List;

/**
 * Answer of a news item's content: the item itself and, where sent, its related news.
 */
public class NewsDetailResult extends BaseRmrbResponseBean {
    private NewsDetail newsDetail;
    private List<RelatedNews> relatedNews;

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    public void setNewsDetail(NewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    public List<RelatedNews> getRelatedNews() {
        return relatedNews;
    }

    public void setRelatedNews(List<RelatedNews> relatedNews) {
        this.relatedNews = relatedNews;
    }
}
