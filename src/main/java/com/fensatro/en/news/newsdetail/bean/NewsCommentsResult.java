package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

import java.util.List;

/**
 * Answer of a page of a news item's comments.
 */
public class NewsCommentsResult extends BaseRmrbResponseBean {
    private List<NewsComment> data;

    public List<NewsComment> getData() {
        return data;
    }
}
