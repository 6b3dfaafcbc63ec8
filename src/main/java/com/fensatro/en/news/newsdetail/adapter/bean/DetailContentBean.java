/*
 * Groups the ordered list of detail items with its news detail record.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

import com.fensatro.en.news.newsdetail.bean.NewsDetail;

import java.util.ArrayList;

/**
 * 新闻详情内容bean
 */
public class DetailContentBean {

    public ArrayList<BaseDetailItem> mContentList;
    public NewsDetail newsDetail;
}
