/*
 * Detail list item listing the article's tags as strings, type code 4.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

import com.fensatro.en.news.newsdetail.module.NewsDetailType;

import java.util.ArrayList;

/**
 * 标签bean
 */
public class DetailTagItem extends BaseDetailItem {
    /**
     * Not initialised here, so it stays null until assigned.
     */
    public ArrayList<String> tags;

    public DetailTagItem(){
        TYPE = new NewsDetailType();
        TYPE.setType(4);
    }
}
