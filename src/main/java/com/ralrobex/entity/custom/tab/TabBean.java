/*
 * A container item that adds a tab icon and title; getTitle and setTitle read and write the
 * newsTitle field, so the title accessors and that field always hold the same value.
 */
package com.ralrobex.entity.custom.tab;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class TabBean extends ContainerItemBean {
    private String newsTitle;
    private String icon;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return newsTitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }
}
