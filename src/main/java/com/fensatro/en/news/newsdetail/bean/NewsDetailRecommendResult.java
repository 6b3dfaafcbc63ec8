package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

import java.util.List;

/**
 * Answer of a news item's extras: the related news shown under it.
 */
public class NewsDetailRecommendResult extends BaseRmrbResponseBean {
    private List<RelatedNews> relatedNews;

    public List<RelatedNews> getRelatedNews() {
        return relatedNews;
    }
}
