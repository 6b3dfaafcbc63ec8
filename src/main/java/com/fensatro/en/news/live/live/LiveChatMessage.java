/*
 * Wraps a DataBean payload in the shared BaseRmrbRequestBean by passing it to the parent
 * constructor. DataBean holds a chat message's text, news, chatroom, device and user ids, an int
 * type, and the sender's info kept as one string.
 */
package com.fensatro.en.news.live.live;

import com.fensatro.en.common.BaseRmrbRequestBean;

public class LiveChatMessage extends BaseRmrbRequestBean<LiveChatMessage.DataBean> {



    /**
     * The payload goes straight to the parent class; this class keeps no copy of its own.
     */
    public LiveChatMessage(DataBean data) {
        super(data);
    }


    /**
     * Only getters and setters: no field is checked, so any of them may stay null, or 0 for type.
     */
    public static class DataBean{

        private String text;
        private String newsId;
        private String chatroomId;
        private String deviceId;
        private String rongcloudUserId;
        private int type;
        private String sendUserInfo;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getChatroomId() {
            return chatroomId;
        }

        public void setChatroomId(String chatroomId) {
            this.chatroomId = chatroomId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getRongcloudUserId() {
            return rongcloudUserId;
        }

        public void setRongcloudUserId(String rongcloudUserId) {
            this.rongcloudUserId = rongcloudUserId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSendUserInfo() {
            return sendUserInfo;
        }

        public void setSendUserInfo(String sendUserInfo) {
            this.sendUserInfo = sendUserInfo;
        }
    }
}
