/*
 * Gathers content, page and relation ids, icon visibility booleans and int switches such as
 * openComment and preCommentFlag for one piece of content. An optional ShareBean acts as a second
 * source. getContentId, getContentType, getTargetRelId and getTargetRelType prefer its non-empty
 * values over the local field, while getContentRelId and getRelType use it only when the local
 * value is blank. Each of these getters writes the chosen value back into its field, so the stored
 * value depends on whether a getter ran after setShareBean. Once the share bean holds a non-empty
 * value, an earlier setter value is overridden on the next read.
 */
package com.ralrobex.entity.comment;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.ShareBean;
import com.calnolor.wheat.ability.tools.StringUtils;

public class TransparentBean extends BaseBean {

    private String appStyle;
    private boolean isRecycleViewScroll = false;
    private String channelId;
    private String commentId;
    private String contentId;
    private String contentTitle;
    private String contentType;
    private String creatorId;
    private String pageId;
    private String pageName;
    private int rmhPlatform;
    private String targetRelId;
    private String targetRelObjectId;
    private String targetRelType;
    /**
     * summaryId and summaryType are public fields with no accessors, so callers read and write
     * them directly.
     */
    public String summaryId;
    public String summaryType;


    /**
     * Both default to "0", which is not blank. The share-bean fallback in their getters therefore
     * applies only after a setter has stored null or a blank string.
     */
    private String relType = "0";
    private String contentRelId = "0";
    private String keyArticle;
    private String leaderArticle = "0";
    /**
     * Defaults to the string "1", and the class stores and returns it without checking it.
     */
    private String isDetail = "1";

    private ShareBean shareBean;

    /**
     * Defaults to 2. Every other int switch starts at 0.
     */
    private int bestNoticer = 2;
    /**
     * These icon booleans are public and also have is/set accessors, so field access and accessors
     * change the same value. isCommentNumIcon has no accessor at all.
     */
    public boolean isCollectIcon;
    public boolean isBackIcon;
    public boolean isCommentIcon;

    //评论区
    public boolean isCommentNumIcon;
    public boolean isLikeIcon;

    public boolean isShareIcon;

    /**
     * All default to 0. Only openComment and preCommentFlag have boolean views, each true only for
     * exactly 1, so values such as 2 or -1 read as false.
     */
    private int openLikes = 0;
    private int openComment = 0;
    private int openAudio = 0;
    private int openShare = 0;
    private int likesStyle = 0;
    private int preCommentFlag = 0;
    private int commentDisplay = 0;
    private int commentEntryFlag = 0;
    private int visitorComment = 0;
    private int posterFlag = 0;
    private int menuShow = 0;

    public String getAppStyle() {
        return appStyle;
    }

    public int getBestNoticer() {
        return this.bestNoticer;
    }

    public String getChannelId() {
        return this.channelId;
    }


    public int getCommentDisplay() {
        return commentDisplay;
    }

    public int getCommentEntryFlag() {
        return commentEntryFlag;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * A non-empty share content id wins even if setContentId stored a different value. Example:
     * after setContentId("a") with a share id of "b", this returns "b" and the field becomes "b".
     * With a null share bean or an empty share id, the field is returned unchanged.
     */
    public String getContentId() {

        if (shareBean != null && !StringUtils.isEmpty(shareBean.getContentId())) {
            contentId = shareBean.getContentId();
            return contentId;
        }

        return contentId;
    }

    public String getContentRelId() {
        // Uses the local value unless it is blank. Example: after setContentRelId("") with a share
        // value of "12", this returns "12" and stores it. With the default "0", the share value is
        // ignored.
        if (StringUtils.isBlank(contentRelId) && shareBean != null && !StringUtils.isEmpty(shareBean.getContentRelId())) {
            contentRelId = shareBean.getContentRelId();
        }
        return contentRelId;
    }

    public String getContentTitle() {
        return this.contentTitle;
    }




    /**
     * Same precedence as getContentId: a non-empty share content type replaces the local field and
     * is stored into it.
     */
    public String getContentType() {
        if (shareBean != null && !StringUtils.isEmpty(shareBean.getContentType())){
            contentType = shareBean.getContentType();
            return contentType;
        }
        return contentType;
    }

    public String getCreatorId() {
        return this.creatorId;
    }


    public String getIsDetail() {
        return this.isDetail;
    }

    public String getKeyArticle() {
        return this.keyArticle;
    }

    public String getLeaderArticle() {
        return this.leaderArticle;
    }

    public int getLikesStyle() {
        return likesStyle;
    }

    public int getMenuShow() {
        return menuShow;
    }

    public int getOpenAudio() {
        return openAudio;
    }

    public int getOpenComment() {
        return openComment;
    }

    public int getOpenLikes() {
        return openLikes;
    }

    public int getOpenShare() {
        return openShare;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getPageName() {
        return this.pageName;
    }

    public int getPosterFlag() {
        return posterFlag;
    }

    public int getPreCommentFlag() {
        return preCommentFlag;
    }

    public String getRelType() {
        // Same blank-only fallback as getContentRelId. Because the field defaults to "0", the
        // share value is used only after setRelType stored null or a blank string.
        if (StringUtils.isBlank(relType) && shareBean != null && !StringUtils.isEmpty(shareBean.getRelType())){
            relType = shareBean.getRelType();
            return relType;
        }
        return relType;
    }

    public int getRmhPlatform() {
        return rmhPlatform;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public String getTargetRelId() {
        // A non-empty share target id overrides and overwrites the local field. Otherwise the
        // local value, possibly null, is returned.
        if (shareBean != null && !StringUtils.isEmpty(shareBean.getTargetRelId())){
            targetRelId = shareBean.getTargetRelId();
            return targetRelId;
        }
        return this.targetRelId;
    }

    public String getTargetRelObjectId() {
        return targetRelObjectId;
    }

    public String getTargetRelType() {
        // Same override rule as getTargetRelId, applied to the target relation type.
        if (shareBean != null && !StringUtils.isEmpty(shareBean.getTargetRelType())){
            targetRelType = shareBean.getTargetRelType();
            return targetRelType;
        }
        return this.targetRelType;
    }

    public int getVisitorComment() {
        return visitorComment;
    }

    public boolean isBackIcon() {
        return isBackIcon;
    }

    public boolean isCollectIcon() {
        return this.isCollectIcon;
    }


    public boolean isCommentIcon() {
        return isCommentIcon;
    }

    public boolean isLikeIcon() {
        return isLikeIcon;
    }

    /**
     * True only when openComment is exactly 1. getOpenComment returns the raw int for callers that
     * need other values.
     */
    public boolean isOpenComment() {
        return openComment == 1;
    }

    public boolean isRecycleViewScroll() {
        return isRecycleViewScroll;
    }

    public boolean isShareIcon() {
        return isShareIcon;
    }

    /**
     * Decided by preCommentFlag, read through its getter, and not by openComment or
     * commentDisplay. True only for the value 1.
     */
    public boolean isShowComment() {
        return getPreCommentFlag() == 1;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public void setBackIcon(boolean backIcon) {
        isBackIcon = backIcon;
    }

    public void setBestNoticer(int bestNoticer) {
        this.bestNoticer = bestNoticer;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCollectIcon(boolean collectIcon) {
        isCollectIcon = collectIcon;
    }

    public void setCommentDisplay(int commentDisplay) {
        this.commentDisplay = commentDisplay;
    }


    public void setCommentEntryFlag(int commentEntryFlag) {
        this.commentEntryFlag = commentEntryFlag;
    }

    public void setCommentIcon(boolean commentIcon) {
        isCommentIcon = commentIcon;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * A value stored here is hidden on the next getContentId call whenever the share bean holds a
     * non-empty content id.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }


    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setIsDetail(String isDetail) {
        this.isDetail = isDetail;
    }

    public void setKeyArticle(String keyArticle) {
        this.keyArticle = keyArticle;
    }

    public void setLeaderArticle(String leaderArticle) {
        this.leaderArticle = leaderArticle;
    }


    public void setLikeIcon(boolean likeIcon) {
        isLikeIcon = likeIcon;
    }

    public void setLikesStyle(int likesStyle) {
        this.likesStyle = likesStyle;
    }

    public void setMenuShow(int menuShow) {
        this.menuShow = menuShow;
    }

    public void setOpenAudio(int openAudio) {
        this.openAudio = openAudio;
    }

    public void setOpenComment(int openComment) {
        this.openComment = openComment;
    }

    public void setOpenLikes(int openLikes) {
        this.openLikes = openLikes;
    }

    public void setOpenShare(int openShare) {
        this.openShare = openShare;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPosterFlag(int posterFlag) {
        this.posterFlag = posterFlag;
    }

    public void setPreCommentFlag(int preCommentFlag) {
        this.preCommentFlag = preCommentFlag;
    }

    public void setRecycleViewScroll(boolean recycleViewScroll) {
        this.isRecycleViewScroll = recycleViewScroll;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public void setRmhPlatform(int rmhPlatform) {
        this.rmhPlatform = rmhPlatform;
    }

    /**
     * Six getters consult the share bean. Replacing it or setting it to null does not restore
     * fields they already overwrote. Example: after getContentId copied "b" from the share bean,
     * setShareBean(null) still leaves "b".
     */
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }


    public void setShareIcon(boolean shareIcon) {
        isShareIcon = shareIcon;
    }

    public void setTargetRelId(String targetRelId) {
        this.targetRelId = targetRelId;
    }

    public void setTargetRelObjectId(String targetRelObjectId) {
        this.targetRelObjectId = targetRelObjectId;
    }

    public void setTargetRelType(String targetRelType) {
        this.targetRelType = targetRelType;
    }

    public void setVisitorComment(int visitorComment) {
        this.visitorComment = visitorComment;
    }
}
