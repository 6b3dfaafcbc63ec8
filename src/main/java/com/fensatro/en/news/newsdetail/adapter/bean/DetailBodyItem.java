/*
 * Detail list item for the article body, type code 3, holding its text, images, cover image and
 * display settings.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.news.newsdetail.module.NewsDetailType;

import java.util.ArrayList;

public class DetailBodyItem extends BaseDetailItem {

    public String appointCoverImage;
    public int contentType;
    /**
     * Starts at 0 unless assigned.
     */
    public int showType = 0;
    public int appStyle;

    public ArrayList<NewsImage> images;
    public String text;
    public String fullColumnImgUrl;
    public DetailBodyItem(){
        TYPE = new NewsDetailType();
        TYPE.setType(3);
    }
}
