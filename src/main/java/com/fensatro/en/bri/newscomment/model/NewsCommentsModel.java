/*
 * Reply type for the comment list request, holding a NewsCommentData.
 */
package com.fensatro.en.bri.newscomment.model;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.newscomment.request.NewsCommentsRequest;

/**
 * 这个是评论列表的接口
 */
public class NewsCommentsModel extends Response {
    public NewsCommentData data;

    /**
     * Builds a new NewsCommentsRequest per call and never calls setPage, so the page stays 1 and
     * later pages depend on lastCommentId.
     */
    public static void getNewsComments(String newsId, String lastCommentId, int size, boolean isHot, final Callback callback) {
        new NewsCommentsRequest()
                .setNewsId(newsId)
                .setLastCommentId(lastCommentId)
                .setSize(size)
                .setHotComments(isHot)
                .listen(callback);
    }
}
