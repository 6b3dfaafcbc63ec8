/*
 * Extends ContentBean with a program header's cover icon and four switch strings. It keeps its own
 * pageId, which falls back to the action data's page id when empty.
 */
package com.ralrobex.entity.custom.content;

import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * desc   :节目详情头bean
 */

public class ProgramInfoBean extends ContentBean {
    /** 封面图 */
    private String coverIcon;
    /** 评论开关 */
    private String isComment;
    /** 分享开关 */
    private String isShare;
    /** 点赞开关 */
    private String isThumbsUp;
    /** 收藏开关 */
    private String isCollection;

    @Override
    public String getPageId() {
        // When pageId is null or empty and getActionData() is non-null, the data's page id is
        // copied into the field. Once a non-empty id is stored, later changes to the action data
        // are no longer seen.
        if (StringUtils.isEmpty(pageId) && getActionData() != null) {
            pageId = getActionData().getPageId();
        }
        return pageId;
    }
    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
    /**
     * This field is separate from ContentBean's private pageId. Both overridden accessors use it,
     * and so does slideShowToBean's call to setPageId.
     */
    private String pageId;

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    /**
     * The switch accessors are named differently from their fields, e.g. CommentSwitch reads and
     * writes isComment.
     */
    public String getCommentSwitch() {

        return isComment;
    }

    public void setCommentSwitch(String isComment) {
        this.isComment = isComment;
    }

    public String getShareSwitch() {
        return isShare;
    }

    public void setShareSwitch(String isShare) {
        this.isShare = isShare;
    }

    public String getPraiseSwitch() {
        return isThumbsUp;
    }

    public void setPraiseSwitch(String isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }

    public String getCollectionSwitch() {
        return isCollection;
    }

    public void setCollectionSwitch(String isCollection) {
        this.isCollection = isCollection;
    }
}
