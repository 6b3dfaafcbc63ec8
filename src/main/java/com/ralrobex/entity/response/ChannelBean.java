/*
 * Stores one channel's id, name, style, page link and color settings, read and written through
 * plain getters and setters with no validation.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class ChannelBean extends BaseBean {
    private String channelId;
    private String channelStyle;
    private String fontCColor;
    /**
     * fontCColor and fontColor are separate String color values side by side, and underlineCColor
     * below is another. None of them is parsed or checked here, so their format rests with the
     * code that reads them.
     */
    private String fontColor;
    private String name;
    private String pageId;
    /**
     * pageType is the only int field and defaults to 0 when unset, while every other field is a
     * String that starts as null.
     */
    private int pageType;
    private String underlineCColor;


    public String getChannelId() {
        return channelId;
    }

    public String getChannelStyle() {
        return channelStyle;
    }

    public String getFontCColor() {
        return fontCColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getName() {
        return name;
    }

    public String getPageId() {
        return pageId;
    }

    public int getPageType() {
        return pageType;
    }

    public String getUnderlineCColor() {
        return underlineCColor;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelStyle(String channelStyle) {
        this.channelStyle = channelStyle;
    }

    public void setFontCColor(String fontCColor) {
        this.fontCColor = fontCColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setUnderlineCColor(String underlineCColor) {
        this.underlineCColor = underlineCColor;
    }
}
