/*
 * A comment bean with plain accessors plus one counting method. newsId and deviceId can be set but
 * have no getters.
 */
package com.fensatro.en.news.newsdetail.bean;

/**
 * One comment on a news item. userAppraised is kept on the client: it is set when the user has
 * liked the comment (see AppraisedComment).
 */
public class NewsComment {
    private String commentid;
    private String newsId;
    private String deviceId;
    private String userImage;
    private String nickName;
    private String commentContent;
    private long createTime;
    /**
     * The like count shown for the comment, which is 0 until it is set.
     */
    private int appriseNum;
    /**
     * False by default, so a comment counts as not liked until setUserAppraised(true) is called.
     */
    private boolean userAppraised;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public boolean isUserAppraised() {
        return userAppraised;
    }

    public void setUserAppraised(boolean userAppraised) {
        this.userAppraised = userAppraised;
    }
    /**
     * Counts the user's like into the comment and returns the new count.
     */
    public int getIncreasedAppriseNum() {
        // Pre-increment, so the stored count changes before it is returned: with appriseNum 5, the
        // call leaves 6 and returns 6. Each call adds one more, so call it once per like.
        // setAppriseNum overwrites the count, and the int wraps to a negative value past
        // Integer.MAX_VALUE.
        return ++appriseNum;
    }
}
