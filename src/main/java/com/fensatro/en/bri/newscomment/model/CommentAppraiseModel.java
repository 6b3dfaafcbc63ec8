/*
 * Starts a comment appraisal: each call builds a new CommentAppraiseRequest with the comment id
 * and hands it the caller's callback.
 */
package com.fensatro.en.bri.newscomment.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.newscomment.request.CommentAppraiseRequest;

public class CommentAppraiseModel extends Response {
    public static void appraiseComment(String commentId, Callback callback) {
        new CommentAppraiseRequest()
                .setCommentId(commentId)
                .listen(callback);
    }
}
