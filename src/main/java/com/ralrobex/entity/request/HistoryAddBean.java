/*
 * Carries the content id and the integer content type for one history entry; both are set through
 * the constructor and can be changed later through setters.
 */
package com.ralrobex.entity.request;

import com.ralrobex.entity.base.BaseBean;

public class HistoryAddBean extends BaseBean {
    private String contentId;
    private int contentType;

    /**
     * Declaring this constructor removes Java's implicit no-argument constructor, so every
     * instance needs both values up front.
     */
    public HistoryAddBean(String contentId, int contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
