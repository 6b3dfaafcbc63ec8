/*
 * Forwards delete, list-fetch and publish requests for comments to one CommentDataFetcher. The
 * fetcher is built lazily on the first request, using whatever mDataListener holds at that moment,
 * and is never rebuilt. observeCommentListener creates that listener proxy against a
 * LifecycleOwner. It must therefore run before the first request if results are to reach the UI
 * through it.
 */
package com.ralrobex.comment.comment.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.comment.comment.model.CommentDataFetcher;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.entity.request.PublishCommentParameterBean;

public class CommentViewModel extends UIViewModel {

    /**
     * Shared by all four request methods. Each one null-checks and builds it, so whichever method
     * is called first creates it with the current listener.
     */
    private CommentDataFetcher mCommentFetcher;
    /**
     * Proxy returned by observe on the first registration. Later registrations attach to this same
     * instance instead of replacing it.
     */
    private ICommentDataNewListener mDataListener;

    /**
     * 删除评论/回复
     *
     * @param commentId :评论ID
     * @param user_id   :用户id
     * @param parentId  :父评论id
     */
    public void delComment(String commentId, String user_id, String parentId, int position) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.delComment(commentId, user_id, parentId, position);
    }

    /**
     * 拉取顶级评论列表
     * @param contentId                  :内容id
     * @param contentType                :内容类型
     * @param sortType                   :排序方式
     * @param pageNo                     :第N页
     * @param pageSize                   :一页大小
     */
    public void getCommentList(String contentId, String contentType, int sortType, int pageNo, String pageSize, String commentId) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.getCommentList(contentId, contentType, sortType, pageNo, pageSize, commentId);
    }

    /**
     * 拉取某条顶级评论子评论列表
     * @param sortType                   :排序方式
     * @param pageNo                     :第N页
     * @param pageSize                   :一页大小
     * @param commentId                  :顶级评论id
     * @param contentId                  :内容id
     * @param targetRelId                :栏目关联id
     * @param contentType                :内容类型
     */
    public void getSecondCommentList(int sortType, String pageNo, String pageSize, String commentId, String contentId, String targetRelId, String contentType) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.getSecondCommentList(sortType, pageNo, pageSize, commentId, contentId, targetRelId, contentType);
    }

    public void submitComment(PublishCommentParameterBean parameterBean) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher(mDataListener);
        }
        mCommentFetcher.submitPushComment(parameterBean);
    }

    public void observeCommentListener(final LifecycleOwner owner, final ICommentDataNewListener listener) {
        // The first call creates the proxy. Later calls hand the existing proxy to observeRepeat,
        // so the reference a fetcher already holds stays the same.
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, ICommentDataNewListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }
}
