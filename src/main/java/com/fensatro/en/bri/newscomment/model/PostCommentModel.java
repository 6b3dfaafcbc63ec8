/*
 * Reply type for posting a comment, carrying the result as an AppraisedComment.
 */
package com.fensatro.en.bri.newscomment.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.newscomment.request.PostCommentRequest;
import com.fensatro.en.news.newsdetail.bean.AppraisedComment;

public class PostCommentModel extends Response {
    public AppraisedComment data;

    /**
     * The content id is passed to setNewsId, so the request sends it as newsId alongside the
     * comment text.
     */
    public static void sendComment(String contentId, String innerContent, Callback callback) {
        PostCommentRequest request = new PostCommentRequest();
        request
                .setNewsId(contentId)
                .setCommentContent(innerContent)
                .listen(callback);
    }
}
