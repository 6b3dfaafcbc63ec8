/*
 * A plain bean with a getter and setter for each field and no other logic. Which fields are filled
 * depends on which of its two uses created it.
 */
package com.fensatro.en.news.newsdetail.bean;

/**
 * A comment the user has liked, kept in the database (commentId, likeCount), and the answer of a
 * posted comment (the other fields).
 */
public class AppraisedComment {
        /**
         * A boxed Long, so an instance can have no id at all (null), unlike the primitive fields,
         * which start at 0.
         */
        private Long id;
        private String commentId;
        /**
         * likeCount and appriseNum are separate counts; setting one does not change the other.
         */
        private int likeCount;
        /**
         * The text, author name and picture fields stay null until they are set.
         */
        private String commentContent;
        private String nickname;
        private String userImage;
        /**
         * createTime is a raw long, and this class applies no unit or conversion to it.
         */
        private long createTime;
        private int appriseNum;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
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
}
