/*
 * Describes one slide-show entry as String fields with getters and setters that pass values
 * through unchanged.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.entity.base.BaseBean;

public class SlideShows extends BaseBean {

    /**
     * linkUrl, objectLevel and pageId are private and reachable only through their accessors,
     * while newsId, newsTitle, objectType and publishTime are public and can also be written
     * directly, bypassing the setters.
     */
    private String linkUrl;
    public String newsId;
    public String newsTitle;
    private String objectLevel;
    public String objectType;
    private String pageId;
    /**
     * publishTime is kept as raw text, so any ordering or date use needs parsing by the caller.
     */
    public String publishTime;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getObjectLevel() {
        return objectLevel;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setLinkUrl( String linkUrl ) {
        this.linkUrl = linkUrl;
    }

    public void setNewsId( String newsId ) {
        this.newsId = newsId;
    }

    public void setNewsTitle( String newsTitle ) {
        this.newsTitle = newsTitle;
    }

    public void setObjectLevel( String objectLevel ) {
        this.objectLevel = objectLevel;
    }

    public void setObjectType( String objectType ) {
        this.objectType = objectType;
    }

    public void setPageId( String pageId ) {
        this.pageId = pageId;
    }

    public void setPublishTime( String publishTime ) {
        this.publishTime = publishTime;
    }
}
