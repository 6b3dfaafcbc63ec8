/*
 * Detail list item that carries an author card and is tagged with type code 10 on construction.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

import com.fensatro.en.news.newsdetail.module.NewsDetailType;

public class AuthorCardItem extends BaseDetailItem {

    public AuthorCardItem(){
        TYPE = new NewsDetailType();
        TYPE.setType(10);
    }
    public AuthorCardBean authorCardBean;
}
