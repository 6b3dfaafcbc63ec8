/*
 * Builds the body of a comment like: the caller fills a CommentAppraise and passes it to the
 * constructor, which hands it to BaseRmrbRequestBean.
 */
package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

/**
 * Signed body of a like on a comment.
 */
public class CommentAppraiseRequest extends BaseRmrbRequestBean<CommentAppraiseRequest.CommentAppraise> {

    public CommentAppraiseRequest(CommentAppraise data) {
        super(data);
    }

    /**
     * These fields have setters only and no getters, so Java code here can write them but not read
     * them back.
     */
    public static class CommentAppraise {
        private String commentId;
        private String deviceId;
        private String userId;

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
