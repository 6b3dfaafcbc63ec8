/*
 * Holds one page of comments on top of a paged base class typed to CommentItem. It adds a separate
 * hot-comment list with its matching ids, a total comment count and a next-page flag, all filled
 * and read through plain setters and getters.
 */
package com.ralrobex.entity.comment;

import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.ralrobex.entity.custom.content.CommentItem;

import java.util.List;

public class CommentListBean extends BaseSplitIndexBean<CommentItem>{

    /**
     * Stored as an int rather than a boolean, and the class gives no mapping for its values.
     */
    private int hasNext;
    private List<String> hotIds;
    private List<CommentItem> hotList;
    private int totalCommentNum;

    public int getHasNext() {
        return hasNext;
    }

    public List<String> getHotIds() {
        return hotIds;
    }

    public List<CommentItem> getHotList() {
        return hotList;
    }

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setHotIds(List<String> hotIds) {
        this.hotIds = hotIds;
    }

    public void setHotList(List<CommentItem> hotList) {
        this.hotList = hotList;
    }

    public void setTotalCommentNum(int totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

}
