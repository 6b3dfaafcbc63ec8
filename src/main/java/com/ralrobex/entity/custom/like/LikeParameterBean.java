/*
 * Carries three strings, contentId, contentType and status, with plain accessors and no checks or
 * logic of its own.
 */
package com.ralrobex.entity.custom.like;

import com.ralrobex.entity.base.BaseBean;

public class LikeParameterBean extends BaseBean {

    private String contentId;
    private String contentType;
    /**
     * status is free text here; nothing limits it to particular values.
     */
    private String status;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
