/*
 * Request for one page of a news item's comments, built by chained setters and then started by
 * listen. jsonParams turns the fields into a signed NewsComments body with Gson. The page and size
 * are sent as strings, and the hot-comments flag chooses which list the request asks for.
 * retryRequest calls listen again with the same fields.
 */
package com.fensatro.en.bri.newscomment.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.fensatro.en.bri.newscomment.model.NewsCommentsModel;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.BaseSignModel;

public class NewsCommentsRequest extends BaseRequest {
    static String URL = BaseRequest.APP_BASE_URL + "api/news/comment";
    String newsId;
    /**
     * Starts at 1, so a request that never calls setPage asks for the first page.
     */
    int page = 1;
    /**
     * Defaults to 0 when setSize is not called, which is sent as the string "0".
     */
    int size;
    String lastCommentId;
    boolean isHotComments;

    public NewsCommentsRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public NewsCommentsRequest setSize(int size) {
        this.size = size;
        return this;
    }

    public NewsCommentsRequest setLastCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
        return this;
    }

    public NewsCommentsRequest setHotComments(boolean isHotComments) {
        this.isHotComments = isHotComments;
        return this;
    }

    public NewsCommentsRequest setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(NewsCommentsModel.class);
    }

    @Override
    protected String jsonParams() {
        NewsComments data = new NewsComments();
        // When lastCommentId is null, the field stays null, and Gson by default leaves null fields
        // out of the JSON.
        if (null != lastCommentId) {
            data.lastCommentId = lastCommentId;
        }
        data.newsId = newsId;
        // For example, page 1 and size 20 become pageNo "1" and pageSize "20".
        data.pageNo = String.valueOf(page);
        data.pageSize = String.valueOf(size);
        data.isHotComments = isHotComments;
        return new Gson().toJson(data);
    }

    @Override
    protected void retryRequest() {
        // A retry resends the current field values with the stored callback.
        listen(callback);
    }

    public class NewsComments extends BaseSignModel {
        public String newsId;
        public String pageNo;
        public String pageSize;
        public String lastCommentId;
        public boolean isHotComments;
    }
}
