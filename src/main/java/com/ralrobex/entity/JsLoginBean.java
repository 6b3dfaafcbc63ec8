/*
 * Holds one in-app link string, stored and returned unchanged, possibly null.
 */
package com.ralrobex.entity;

public class JsLoginBean {

    private String appInnerLink;

    public String getAppInnerLink() {
        return appInnerLink;
    }

    public void setAppInnerLink(String appInnerLink) {
        this.appInnerLink = appInnerLink;
    }
}
