/*
 * Holds an item's corner label type and text, show type and page type. It has accessors only and
 * no defaults beyond zero and null.
 */
package com.fensatro.en.common.bean;

import java.io.Serializable;

/**
 * Must stay Serializable because ChannelNewsBean holds one and is serialized together with it.
 */
public class ItemInfoBean implements Serializable{
    private int cornerType;
    private String cornerContent;
    private int showType;
    private int pageType;

    public int getCornerType () {
        return cornerType;
    }

    public void setCornerType (int cornerType) {
        this.cornerType = cornerType;
    }

    public String getCornerContent () {
        return cornerContent;
    }

    public void setCornerContent (String cornerContent) {
        this.cornerContent = cornerContent;
    }

    public int getShowType () {
        return showType;
    }

    public void setShowType (int showType) {
        this.showType = showType;
    }

    public int getPageType () {
        return pageType;
    }

    public void setPageType (int pageType) {
        this.pageType = pageType;
    }
}
