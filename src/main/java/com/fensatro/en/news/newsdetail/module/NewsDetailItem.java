/*
 * Base row for the detail list; getItemType reads TYPE, so each subclass constructor must set TYPE
 * first.
 */
package com.fensatro.en.news.newsdetail.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsDetailItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        return TYPE.getType();
    }

    public NewsDetailType TYPE;

}
