/*
 * Detail list item with no data of its own, marked only by type code 5.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

import com.fensatro.en.news.newsdetail.module.NewsDetailType;

public class DetailAppreciateItem extends BaseDetailItem {
    public DetailAppreciateItem(){
        TYPE = new NewsDetailType();
        TYPE.setType(5);
    }
}
