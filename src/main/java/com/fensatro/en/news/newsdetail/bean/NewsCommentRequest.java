/*
 * Builds the body of a new comment. The caller fills a DataBean with the commenter's identity, the
 * news id and the text, then passes it to the constructor, which hands it to BaseRmrbRequestBean.
 */
package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

/**
 * Signed body of a new comment on a news item.
 */
public class NewsCommentRequest extends BaseRmrbRequestBean<NewsCommentRequest.DataBean> {

    public NewsCommentRequest(DataBean data) {
        super(data);
    }

    /**
     * Setters only: nothing here reads the fields back, and any field left unset stays null.
     */
    public static class DataBean {
        private String userId;
        private String nickName;
        private String userImage;
        private String newsId;
        private String commentContent;
        private String deviceId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
