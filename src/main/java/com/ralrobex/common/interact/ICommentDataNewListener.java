/*
 * Callback contract for comment data. It has success and failure pairs for loading top-level
 * comments, loading second-level replies for one list position, submitting a comment or reply, and
 * deleting the comment at a position.
 */
package com.ralrobex.common.interact;

import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ICommentDataNewListener extends IVMCallback {
    /**
     * 一级评论回调
     *
     * @param commentListBean
     */
    void onGetCommentListSuccess(CommentListBean commentListBean);

    void onGetCommentListFail(int count, String errorMsg);

    /**
     * 二级评论回调
     *
     * @param secondCommentListBean
     */
    void onGetSecondCommentListSuccess(int position, CommentListBean secondCommentListBean);

    /**
     * Unlike the other failure callbacks, this one carries no code or message.
     */
    void onGetSecondCommentListFail();

    /**
     * 一级/二级评论提交回调
     *
     * @param tCommentBean
     * @param type
     * @param msg
     */
    void onSubmitPushCommentSuccess(CommentItem tCommentBean, int type, String msg);

    void onSubmitPushCommentFail(int code, String msg);

    /**
     * 删除评论
     *
     * @param pos
     */
    void delCommentSuccess(int pos);

    void delCommentFail(String errMsg);

}
