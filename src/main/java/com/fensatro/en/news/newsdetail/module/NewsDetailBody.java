/*
 * Body row of a news detail list, tagged BODY in its constructor, holding the text, images, cover
 * image URLs and a showType display mode that defaults to 0.
 */
package com.fensatro.en.news.newsdetail.module;

import com.fensatro.en.news.newsdetail.bean.NewsImage;

import java.util.ArrayList;

public class NewsDetailBody extends NewsDetailItem {


    public NewsDetailBody() {
        TYPE = new NewsDetailType();
        TYPE.setType(NewsDetailType.BODY);
    }


    public String text;

    public ArrayList<NewsImage> images;

    public String fullColumnImgUrl;

    public int showType = 0;

    public String appointCoverImage;
}
