/*
 * Request that appraises one comment by id at the commentApprise endpoint. A caller sets the id,
 * then calls listen, which runs BaseRequest's listen with the callback and hands
 * CommentAppraiseModel.class to inFlight. getPostData wraps the id in a signed CommentAppraise
 * body.
 */
package com.fensatro.en.bri.newscomment.request;

import cn.britenor.network.model.Callback;

import com.fensatro.en.bri.newscomment.model.CommentAppraiseModel;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.BaseSignModel;

public class CommentAppraiseRequest extends BaseRequest {

    String URL =  APP_BASE_URL + "api/1.0/commentApprise";
    String commentId;

    public CommentAppraiseRequest setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        // The model class passed here must match the reply that the callback expects.
        inFlight(CommentAppraiseModel.class);
    }

    @Override
    protected void retryRequest() {
        // A retry calls listen again with the stored callback, so it reuses the same commentId.
        listen(callback);
    }

    @Override
    public CommentAppraise getPostData() {
        CommentAppraise data = new CommentAppraise();
        data.commentId = commentId;
        return data;
    }

    public class CommentAppraise extends BaseSignModel {
        public String commentId;
    }
}
