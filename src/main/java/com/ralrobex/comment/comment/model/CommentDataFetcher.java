/*
 * Sends comment network requests and reports the results to the ICommentDataNewListener given to
 * the constructor. Each request builds its parameters and hands a call plus a BaseObserver to
 * request from BaseDataFetcher; the observer reports success, and turns server special codes and
 * transport errors into failure callbacks. Deletion is passed on to CommonNetUtils along with the
 * same listener. With the no-argument constructor the listener stays null and the callbacks
 * written in this class are skipped.
 */
package com.ralrobex.comment.comment.model;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.ralrobex.toolset.time.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class CommentDataFetcher extends BaseDataFetcher {
    private ICommentDataNewListener listener;

    public CommentDataFetcher(ICommentDataNewListener commentDataListener) {
        this.listener=commentDataListener;
    }

    public CommentDataFetcher() {

    }

    /**
     * 获取评论列表
     *
     * @param contentId
     * @param contentType
     * @param pageNum
     * @param pageSize
     * @param requestMode
     * @param hotLabel
     */
    public void getCommentList(String contentId, String contentType, int pageNum, int pageSize,
                               String requestMode, String hotLabel) {
        // Besides content and paging values, every list request carries the current user id and
        // type, a formatted timestamp and the device id.
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("userId", SpUtils.getUserId());
        params.put("userType", SpUtils.getUserType());
        params.put("time", TimeUtil.getDateToString(System.currentTimeMillis()));
        params.put("deviceId", DeviceUtil.getDeviceId());
        // The observer is untyped, so data arrives as Object and is cast to CommentListBean.
        request(getRetrofit().getCommentList(params), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleCommentList((CommentListBean) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A server special code is passed on together with its message.
                if(listener!=null){
                        listener.onGetCommentListFail(code, msg);
                }
            }

            public void handleCommentList(CommentListBean dataBean) {
                if(listener!=null){
                        listener.onGetCommentListSuccess(dataBean);
                }
            }

            @Override
            public void _onError(String reason) {
                if(listener!=null){
                        // Transport errors are reported with code -1 and the reason text.
                        listener.onGetCommentListFail(-1,reason);
                }
            }
        });
    }

    /**
     * 删除评论
     * @param contentId
     * @param contentType
     * @param commentId
     */
    public void delComment(String contentId, String contentType, String commentId,int position) {
        // position and this class's listener go to CommonNetUtils together with the ids.
        CommonNetUtils.getInstance().delComment(contentId,contentType,commentId,position,listener);
    }

    /**
     * 提交评论
     *
     * @param bean
     */
    public void submitPushComment(PublishCommentParameterBean bean) {
        // Read before the request is made, so the success callback can hand the same position back
        // with the new comment.
        final int position = bean.getPosition();
        request(CommonNetUtils.getInstance().createSubmitRequestData(bean), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleSubmitResult((CommentItem) data);
            }

            public void handleSubmitResult(CommentItem utils) {
            }

            @Override
            protected void onSuccess(Object data, MetaBean meta, String msg, int code) {
                // The overload with meta, message and code is the one that reaches the listener:
                // it runs the base handling first and then reports data, position and message.
                notifySuccess((CommentItem) data, meta, msg, code);
            }

            protected void notifySuccess(CommentItem data, MetaBean meta, String msg, int code) {
                super.onSuccess(data, meta, msg, code);
                if(listener!=null){
                        listener.onSubmitPushCommentSuccess(data, position, msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if(listener!=null){
                        // Special codes and transport errors (code -1) both end in
                        // onSubmitPushCommentFail.
                        listener.onSubmitPushCommentFail(code, msg);
                }
            }

            @Override
            public void _onError(String reason) {
                if(listener!=null){
                        listener.onSubmitPushCommentFail(-1,reason);
                }
            }
        });
    }

    /**
     * 获取某条评论的回复（下一页）
     *
     * @param position        row the replies belong to, handed back with the result
     * @param commentId       comment whose replies are asked for
     * @param childCommentIds ids of the replies already shown, comma separated
     */
    public void getSecondCommentList(final int position, String commentId, String pageNum, String pageSize,
                                     String childCommentIds, String contentId, String contentType) {
        // Uses the same getCommentList endpoint as the top-level list, with commentId and the ids
        // already shown added; here the paging values arrive as strings rather than ints.
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        params.put("commentId", commentId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("childCommentIds", childCommentIds);
        params.put("userId", SpUtils.getUserId());
        params.put("userType", SpUtils.getUserType());
        params.put("time", TimeUtil.getDateToString(System.currentTimeMillis()));
        params.put("deviceId", DeviceUtil.getDeviceId());
        request(getRetrofit().getCommentList(params), new BaseObserver<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean data) {
                if (listener != null) {
                    // The position captured from the call is returned with the page, so the caller
                    // can match it to its row.
                    listener.onGetSecondCommentListSuccess(position, data);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    // Both failure paths call the same method with no arguments, so neither the
                    // code nor the reason is passed on.
                    listener.onGetSecondCommentListFail();
                }
            }

            @Override
            public void _onError(String reason) {
                if (listener != null) {
                    listener.onGetSecondCommentListFail();
                }
            }
        });
    }

}
