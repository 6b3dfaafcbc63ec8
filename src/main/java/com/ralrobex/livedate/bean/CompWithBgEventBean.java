package com.ralrobex.livedate.bean;

/**
 * Top colour of a service channel page, posted by its banner component.
 */
public class CompWithBgEventBean {
    public String color;
    public String pageId;

    public CompWithBgEventBean(String color, String pageId) {
        this.color = color;
        this.pageId = pageId;
    }
}
