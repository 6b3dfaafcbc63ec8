/*
 * Holds the user's comment list from a comment list response. The code and message go to the base
 * constructor, and the entries sit in data. Each entry pairs a comment with the news item it was
 * left on, through newsid and newsTitle, and the setters store values without any checks.
 */
package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的评论: the user's comments, each with the news it was left on.
 */
public class MineCommentsBean extends BaseRmrbResponseBean {
    public MineCommentsBean(int code, String message) {
        super(code, message);
    }

    /**
     * Null until setData runs, because the constructor creates no empty list, so readers must
     * handle null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable so an entry can go where Java serialization is needed; all of its
     * fields are Strings and primitives, which serialize without extra work.
     */
    public static class DataBean implements Serializable {
        private String commentId;
        private String userId;
        private String nickName;
        private String userImage;
        private String deviceId;
        private String commentContent;
        /**
         * createTime is a long stored as given, and it is 0 when absent.
         */
        private long createTime;
        /**
         * appriseNum is a plain int with no bounds check, and it reads 0 when not set.
         */
        private int appriseNum;
        /**
         * newsid and newsTitle tie the comment to its news item and stay null when the response
         * leaves them out.
         */
        private String newsid;
        private String newsTitle;
        /**
         * dataMode is a raw int, and this class gives its values no meaning.
         */
        private int dataMode;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getAppriseNum() {
            return appriseNum;
        }

        public void setAppriseNum(int appriseNum) {
            this.appriseNum = appriseNum;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public int getDataMode() {
            return dataMode;
        }

        public void setDataMode(int dataMode) {
            this.dataMode = dataMode;
        }
    }
}
