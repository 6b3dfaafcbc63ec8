/*
 * Holds the fields of a request that publishes a comment: the comment's text, pictures and type,
 * its position, the item it is attached to and the comment it replies to. It is a plain mutable
 * holder with one getter and one setter per field. Nothing here validates, trims or cross-checks
 * the values, so null or empty strings pass through unchanged.
 */
package com.ralrobex.entity.request;

import com.ralrobex.entity.base.BaseBean;

/**
 * 发表评论请求bean
 */
public class PublishCommentParameterBean extends BaseBean {
    private String commentContent;
    private String commentPics;
    private String commentType;
    /**
     * A primitive int, so an instance whose setPosition was never called reads 0, not null.
     */
    private int position;
    /**
     * Id of the comment replied to; null for a top-level comment.
     */
    private String parentId;
    /**
     * targetId, targetTitle and targetType together describe the item being commented on; this
     * class never checks that they agree with each other.
     */
    private String targetId;
    private String targetTitle;
    private String targetType;

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentPics() {
        return commentPics;
    }

    public String getCommentType() {
        return commentType;
    }

    public int getPosition() {
        return position;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentPics(String commentPics) {
        this.commentPics = commentPics;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
