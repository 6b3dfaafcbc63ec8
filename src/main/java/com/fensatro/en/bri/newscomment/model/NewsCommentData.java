/*
 * Body of a comment list reply: the comments, their total, a more-pages flag and a favorited flag.
 */
package com.fensatro.en.bri.newscomment.model;

import com.fensatro.en.news.newsdetail.bean.NewsComment;

import java.util.List;

public class NewsCommentData {
    public boolean favorited;
    public int total;

    public boolean hasMore;

    public List<NewsComment> data;
}
