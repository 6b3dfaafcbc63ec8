/*
 * A plain data holder for a section navigation entry, with a getter and setter for each of its
 * channel, name, page and top-area style strings.
 */
package com.ralrobex.entity.custom.channel;

import com.ralrobex.entity.base.BaseBean;

/**
 * No field has an initializer, so every getter returns null until its setter is called. No setter
 * validates or converts its value.
 */
public class SectionNavBean extends BaseBean {

    private String channelId;
    private String channelStyle;
    private String name;
    private String pageId;
    private String topStyle;
    private String pageTopType;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelStyle() {
        return channelStyle;
    }

    public String getName() {
        return name;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageTopType() {
        return pageTopType;
    }

    public String getTopStyle() {
        return topStyle;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelStyle(String channelStyle) {
        this.channelStyle = channelStyle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageTopType(String pageTopType) {
        this.pageTopType = pageTopType;
    }

    public void setTopStyle(String topStyle) {
        this.topStyle = topStyle;
    }
}
