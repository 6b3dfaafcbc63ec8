/*
 * Plain holder for an article's up-appraisal, down-appraisal and comment counts, the same three
 * values NewsDetail carries, each starting at 0 and stored as given without checks.
 */
package com.fensatro.en.news.newsdetail.bean;

public class NewsDetailInfo {
    private int appriseUPCount;
    private int appriseDownCount;
    private int commentNum;

    public int getAppriseUPCount() {
        return appriseUPCount;
    }

    public void setAppriseUPCount(int appriseUPCount) {
        this.appriseUPCount = appriseUPCount;
    }

    public int getAppriseDownCount() {
        return appriseDownCount;
    }

    public void setAppriseDownCount(int appriseDownCount) {
        this.appriseDownCount = appriseDownCount;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
