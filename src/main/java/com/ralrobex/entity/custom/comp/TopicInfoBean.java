/*
 * Holds the display and sharing data for one topic page as a mutable bean extending BaseBean.
 * Callers fill it through setters and read it back through getters, with no validation or copying
 * in between. The only derived value is isRedColor, which compares the axis colour against the
 * default red string. Because axisColor starts at that value, a fresh bean reports true until a
 * different colour is set.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.vote.VoteBean;

public class TopicInfoBean extends BaseBean {
    private String authHeadUrl;
    private String authName;
    /**
     * Defaults to red, so isRedColor returns true unless setAxisColor replaces this value; setting
     * null from outside makes it false.
     */
    private String axisColor = "#B71D26";
    private String localPageId;
    private String localPageName; // 本地频道名
    private String shareCoverUrl;  // 分享封面图
    /**
     * Defaults to false until setShareOpen is called; the share fields below are stored
     * independently of this flag.
     */
    private boolean shareOpen; // 分享开关
    private String shareSummary;  // 分享简述
    private String shareTitle; // 分享标题
    private String shareUrl; // 分享链接

    private String summary;
    private String titleColor;
    private String titleName;
    private String topicId; // 专题编号
    private int topicType;   // 专题类型 0 : 普通专题    1 : 投票类专题
    /**
     * Stored as given; nothing here ties its presence to topicType, so a type 0 topic may still
     * carry a vote object and a type 1 topic may have null.
     */
    private VoteBean voteInfo;     //投票相关对象
    public String topicTemplate; //专题模块 A : 普通专题  B : 投票专题 C (针对标题为灰色)

    public String getAuthHeadUrl() {
        return authHeadUrl;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAxisColor() {
        return axisColor;
    }

    public String getLocalPageId() {
        return localPageId;
    }

    public String getLocalPageName() {
        return localPageName;
    }

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTemplate() {
        return topicTemplate;
    }

    public int getTopicType() {
        return topicType;
    }

    public VoteBean getVoteInfo() {
        return voteInfo;
    }

    /**
     * Exact, case-sensitive string match: "#B71D26" gives true, while "#b71d26" or null gives
     * false; equals is called on the literal, so a null axisColor does not throw.
     */
    public boolean isRedColor() {
        return "#B71D26".equals(axisColor);
    }

    public boolean isShareOpen() {
        return shareOpen;
    }

    public void setAuthHeadUrl(String authHeadUrl) {
        this.authHeadUrl = authHeadUrl;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    /**
     * Changing the axis colour directly changes the result of isRedColor; no format check is done
     * on the value.
     */
    public void setAxisColor(String axisColor) {
        this.axisColor = axisColor;
    }

    public void setLocalPageId(String localPageId) {
        this.localPageId = localPageId;
    }

    public void setLocalPageName(String localPageName) {
        this.localPageName = localPageName;
    }

    public void setShareCoverUrl(String shareCoverUrl) {
        this.shareCoverUrl = shareCoverUrl;
    }

    public void setShareOpen(boolean shareOpen) {
        this.shareOpen = shareOpen;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Accepts any string; no check against topicType is made here.
     */
    public void setTopicTemplate(String topicTemplate) {
        this.topicTemplate = topicTemplate;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public void setVoteInfo(VoteBean voteInfo) {
        this.voteInfo = voteInfo;
    }
}
