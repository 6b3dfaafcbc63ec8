/*
 * Holds one comment as a data bean: its author, reply target, like and moderation fields, the
 * replies under it as a list of the same type, and view state such as expand, close and divider
 * flags. Most members are plain getters and setters, but a few derive values. getId parses the
 * string id, getCommentId falls back to that id, getLikeNum substitutes "0", and
 * getRealCommentContent picks between raw and sensitive text using two int flags. The raw-content
 * getter is private, so outside code reads the text only through getRealCommentContent, and those
 * two flags decide what callers get.
 */
package com.ralrobex.entity.custom.content;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.response.ParentCommentVoBean;

import java.util.List;

/**
 * Extends BaseBean, so any shared behaviour from that base applies to every comment and reply.
 * Replies are CommentItem objects too, which lets a tree of any depth be held.
 */
public class CommentItem extends BaseBean {
    /**
     * Starting page number for a fresh item; pages here count from 1, not 0.
     */
    public static final int INIT_PAGE_NUM = 1;
    /**
     * Starting page size, used as the default for pageSize.
     */
    public static final int INIT_PAGE_SIZE = 10;

    private String authIcon;
    private int checkStatus;
    private int childCommentNum;
    /**
     * Never initialised here, so it stays null until setChildComments is called; callers must
     * handle null as well as an empty list.
     */
    private List<CommentItem> childComments;
    /**
     * Raw value; read it through getCommentId, which replaces an empty or "0" value with the
     * numeric id.
     */
    private String commentId;
    private String createTime;
    private int creatorFlag;
    private String fromCreatorId;
    private String fromDeviceId;
    private String fromUserId;
    private String fromUserName;
    private String fromUserType;
    /**
     * Stored as text although getId and setId work with int; getId parses it on every call.
     */
    private String id;
    private int likeStatus;
    private String newsId;
    private String newsTitle;
    private int parentId;
    private int rootCommentId;
    private String targetId;
    private String targetRelId;
    private String targetRelObjectId;
    private String targetRelType;
    private int targetStatus;
    private String targetType;
    private String toCreatorId;
    private String toUserName;
    private String updateUserId;
    private String userHeaderUrl;
    private String userId;
    private String userName;
    private String userType;

    private ParentCommentVoBean parentCommentVo;

    /**
     * Its getter is private; getRealCommentContent is the public way to read it.
     */
    private String commentContent;
    private String commentTitle;
    private String newsCoverUrl;
    /**
     * Starts at 0 and changes only through setExpandableStatus.
     */
    private int expandableStatus = 0;


    /**
     * Each item carries its own paging state, starting at page 1 with size 10; the setters accept
     * any value without checks.
     */
    private int pageNum = INIT_PAGE_NUM;
    private int pageSize = INIT_PAGE_SIZE;

    private String region;
    /**
     * Public fields such as this one, pageId, uuid and the to-user fields can be read and written
     * directly, bypassing any accessor.
     */
    public String linkUrl;

    private int topicType;

    private int mySelf;
    public int visitorComment;

    /**
     * View-state flags that start false and change only through their setters; isClose and
     * setClose expose isClose.
     */
    private boolean showTitleTopSpace = false;
    private boolean isClose = false;
    private boolean showExpandChild = false;
    private boolean showCloseChild = false;
    private boolean hasChildComment = false;
    private boolean showLine = false;
    private String targetTitle;
    private String levelHead;
    private long updateTime;
    private int contentAuthor;
    private String totalCount;
    private String commentSensitive;
    private String commentContentSensitive;
    /**
     * Together with sensitiveShow, decides in getRealCommentContent whether the sensitive copy of
     * the text is returned.
     */
    private int sensitiveExist;
    private int sensitiveShow;
    /**
     * Kept as text; getLikeNum reports "0" while it is null or empty.
     */
    private String likeNum;
    public String pageId;
    public String relId;


    /**
     * Defaults to "0" rather than null, so getLeaderArticle returns "0" until something else is
     * set; keyArticle has no such default.
     */
    private String leaderArticle = "0";
    private String keyArticle;

    public String uuid;
    public String publishTime;

    /**
     * Starts at -1, so an item whose value was never set differs from one explicitly set to 0.
     */
    public int banControl = -1;

    private int itemType;

    private int replyNum;
    private int toUserContentAuthor;
    private String fromUserHeader;
    private String itemTitle;
    private int commentLevel;
    private String h5Url;
    private int authorLike;

    public String avatarFrame;



    private String commentPics;
    private String commentType;

    public String objectType;
    public int topFlag;
    public String mainControl;
    public String objectLevel;

    public String toUserId;
    public String toUserType;

    /**
     * Private so the content is read through getRealCommentContent, which applies the
     * sensitive-text choice.
     */
    private String getCommentContent() {
        return commentContent;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public int getAuthorLike() {
        return authorLike;
    }

    /**
     * Returns -1 until a value is set, because of the field's initial value.
     */
    public int getBanControl() {
        return banControl;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getChildCommentNum() {
        return childCommentNum;
    }

    public List<CommentItem> getChildComments() {
        return childComments;
    }

    public String getCommentContentSensitive() {
        return commentContentSensitive;
    }

    // Falls back to the numeric id when commentId is unset or "0"
    public String getCommentId() {
        if (TextUtils.isEmpty(commentId) || "0".equals(commentId)) {
            // Example: commentId null and id "42" gives "42"; commentId "0" and id unset gives "",
            // because getId returns 0 and 0 maps to the empty string. A missing id therefore never
            // yields the string "0".
            return getId() == 0 ? "" : String.valueOf(getId());
        }
        return commentId;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public String getCommentPics() {
        return commentPics;
    }

    public String getCommentSensitive() {
        return commentSensitive;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public String getCommentType() {
        return commentType;
    }

    public int getContentAuthor() {
        return contentAuthor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreatorFlag() {
        return creatorFlag;
    }

    public int getExpandableStatus() {
        return expandableStatus;
    }

    public String getFromCreatorId() {
        return fromCreatorId;
    }

    public String getFromDeviceId() {
        return fromDeviceId;
    }

    public String getFromUserHeader() {
        return fromUserHeader;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserType() {
        return fromUserType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public int getId() {
        // Empty, null or "0" give 0 without parsing. Any other text goes to Integer.parseInt, so
        // "17" gives 17, while a non-numeric id or one outside int range throws
        // NumberFormatException.
        if (TextUtils.isEmpty(id) || "0".equals(id)) {
            return 0;
        }
        return Integer.parseInt(id);
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemType() {
        return itemType;
    }

    public String getKeyArticle() {
        return keyArticle;
    }

    public String getLeaderArticle() {
        return leaderArticle;
    }

    public String getLevelHead() {
        return levelHead;
    }

    public String getLikeNum() {
        // Null or empty both give "0", so callers can show or parse the count without a null
        // check; any other text is returned unchanged.
        if (TextUtils.isEmpty(likeNum)) {
            return "0";
        }
        return likeNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public int getMySelf() {
        return mySelf;
    }

    public String getNewsCoverUrl() {
        return newsCoverUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ParentCommentVoBean getParentCommentVo() {
        return parentCommentVo;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRealCommentContent() {
        // Sensitive text is chosen only when sensitiveShow is 0 and sensitiveExist is 1. For
        // example exist=1, show=0 returns commentContentSensitive; exist=1, show=1 or exist=0
        // returns the raw commentContent. Both fields default to 0, so a fresh item returns raw
        // content.
        if (getSensitiveShow() == 0 && getSensitiveExist() == 1) {
            return getCommentContentSensitive();
        }
        return getCommentContent();
    }


    public String getRegion() {
        return region;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getRootCommentId() {
        return rootCommentId;
    }

    public int getSensitiveExist() {
        return sensitiveExist;
    }

    public int getSensitiveShow() {
        return sensitiveShow;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetRelId() {
        return targetRelId;
    }

    public String getTargetRelObjectId() {
        return targetRelObjectId;
    }

    public String getTargetRelType() {
        return targetRelType;
    }

    public int getTargetStatus() {
        return targetStatus;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getToCreatorId() {
        return toCreatorId;
    }

    public int getToUserContentAuthor() {
        return toUserContentAuthor;
    }

    public String getToUserName() {
        return toUserName;
    }

    public int getTopicType() {
        return topicType;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public String getUserHeaderUrl() {
        return userHeaderUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isHasChildComment() {
        return hasChildComment;
    }

    /**
     * True for any userType other than the exact string "1", including null and empty.
     */
    public boolean isMaterUser() {
        return !"1".equals(userType);
    }

    public boolean isShowCloseChild() {
        return showCloseChild;
    }

    public boolean isShowExpandChild() {
        return showExpandChild;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isShowTitleTopSpace() {
        return showTitleTopSpace;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public void setAuthorLike(int authorLike) {
        this.authorLike = authorLike;
    }

    public void setBanControl(int banControl) {
        this.banControl = banControl;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setChildCommentNum(int childCommentNum) {
        this.childCommentNum = childCommentNum;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * item.
     */
    public void setChildComments(List<CommentItem> childComments) {
        this.childComments = childComments;
    }

    /**
     * Writes the isClose flag read by isClose().
     */
    public void setClose(boolean aClose) {
        isClose = aClose;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentContentSensitive(String commentContentSensitive) {
        this.commentContentSensitive = commentContentSensitive;
    }

    /**
     * Setting null, empty or "0" makes getCommentId fall back to the numeric id.
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public void setCommentPics(String commentPics) {
        this.commentPics = commentPics;
    }

    public void setCommentSensitive(String commentSensitive) {
        this.commentSensitive = commentSensitive;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setContentAuthor(int contentAuthor) {
        this.contentAuthor = contentAuthor;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorFlag(int creatorFlag) {
        this.creatorFlag = creatorFlag;
    }

    public void setExpandableStatus(int expandableStatus) {
        this.expandableStatus = expandableStatus;
    }

    public void setFromCreatorId(String fromCreatorId) {
        this.fromCreatorId = fromCreatorId;
    }

    public void setFromDeviceId(String fromDeviceId) {
        this.fromDeviceId = fromDeviceId;
    }

    public void setFromUserHeader(String fromUserHeader) {
        this.fromUserHeader = fromUserHeader;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromUserType(String fromUserType) {
        this.fromUserType = fromUserType;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setHasChildComment(boolean hasChildComment) {
        this.hasChildComment = hasChildComment;
    }

    /**
     * Stores the decimal text of the int, so getId returns the same number; setId(0) stores "0",
     * which getId maps straight back to 0.
     */
    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setKeyArticle(String keyArticle) {
        this.keyArticle = keyArticle;
    }

    public void setLeaderArticle(String leaderArticle) {
        this.leaderArticle = leaderArticle;
    }

    public void setLevelHead(String levelHead) {
        this.levelHead = levelHead;
    }

    /**
     * Passing null or "" here makes getLikeNum report "0".
     */
    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setMySelf(int mySelf) {
        this.mySelf = mySelf;
    }

    public void setNewsCoverUrl(String newsCoverUrl) {
        this.newsCoverUrl = newsCoverUrl;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    /**
     * No lower bound is enforced; INIT_PAGE_NUM is the value an item starts with.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Replaces the parent-comment object as given; null is stored as is.
     */
    public void setParentCommentVo(ParentCommentVoBean parentCommentVo) {
        this.parentCommentVo = parentCommentVo;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setRootCommentId(int rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    /**
     * Feeds the sensitive-text choice in getRealCommentContent, where only the value 1 selects the
     * sensitive copy.
     */
    public void setSensitiveExist(int sensitiveExist) {
        this.sensitiveExist = sensitiveExist;
    }

    /**
     * Feeds getRealCommentContent, where only the value 0 allows the sensitive copy to be chosen.
     */
    public void setSensitiveShow(int sensitiveShow) {
        this.sensitiveShow = sensitiveShow;
    }

    public void setShowCloseChild(boolean showCloseChild) {
        this.showCloseChild = showCloseChild;
    }

    public void setShowExpandChild(boolean showExpandChild) {
        this.showExpandChild = showExpandChild;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setShowTitleTopSpace(boolean showTitleTopSpace) {
        this.showTitleTopSpace = showTitleTopSpace;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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

    public void setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setToCreatorId(String toCreatorId) {
        this.toCreatorId = toCreatorId;
    }

    public void setToUserContentAuthor(int toUserContentAuthor) {
        this.toUserContentAuthor = toUserContentAuthor;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUserHeaderUrl(String userHeaderUrl) {
        this.userHeaderUrl = userHeaderUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * uuid is also public, so this setter is one of two ways to change it.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
