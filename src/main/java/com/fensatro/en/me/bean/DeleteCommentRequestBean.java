/*
 * Wraps a comment id and a user id in a nested data object, which the constructor hands to the
 * generic request base.
 */
package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

/**
 * Deletes one of the user's own comments.
 */
public class DeleteCommentRequestBean extends BaseRmrbRequestBean<DeleteCommentRequestBean.DataBean> {

    public DeleteCommentRequestBean(DataBean data) {
        super(data);
    }

    /**
     * Write-only holder: both fields start null and change only through the setters.
     */
    public static class DataBean {
        private String commentId;
        private String userId;

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
