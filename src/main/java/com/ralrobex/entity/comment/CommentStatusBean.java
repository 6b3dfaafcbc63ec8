/*
 * Carries a comment id, an int status and a uuid string through plain getters and setters; nothing
 * is checked or defaulted, so a status that was never set reads as 0.
 */
package com.ralrobex.entity.comment;

import com.ralrobex.entity.base.BaseBean;

public class CommentStatusBean extends BaseBean {
    private int commentId;
    private int status;
    private String uuid;

    public int getCommentId() {
        return commentId;
    }

    public int getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
