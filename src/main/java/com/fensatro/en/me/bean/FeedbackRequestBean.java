/*
 * Builds a feedback request: the caller fills a nested FeedbackBean through its setters and passes
 * it to the constructor, which hands it to the generic request base.
 */
package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

/**
 * A feedback message: its problem type, text, contact, and the addresses of uploaded images or
 * files.
 */
public class FeedbackRequestBean extends BaseRmrbRequestBean<FeedbackRequestBean.FeedbackBean> {

    public FeedbackRequestBean(FeedbackBean data) {
        super(data);
    }

    /**
     * Every field starts null, or 0 for type, and has a setter only; nothing here validates or
     * combines the fields, so an image or file address that is never set stays null.
     */
    public static class FeedbackBean {
        /**
         * type is stored as a raw int, and this class does not say which number stands for which
         * kind of problem.
         */
        private int type;
        private String content;
        private String name;
        private String email;
        /**
         * imageUrl and fileUrl are one string each; this class neither splits nor joins addresses.
         */
        private String imageUrl;
        private String fileUrl;
        private String userId;
        private String deviceId;
        private String deviceType;

        public void setType(int type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }
    }
}
