/*
 * Posts a comment on a news item. After setNewsId and setCommentContent, listen starts the request
 * and names PostCommentModel as the reply type. getPostData builds the signed body from those two
 * fields plus the photo URL and nickname read from the UserInfo singleton.
 */
package com.fensatro.en.bri.newscomment.request;

import cn.britenor.network.model.Callback;

import com.fensatro.en.bri.newscomment.model.PostCommentModel;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.BaseSignModel;

public class PostCommentRequest extends BaseRequest {

    String URL = APP_BASE_URL + "api/1.0/contentcomment";
    private String newsId;
    private String commentContent;

    public PostCommentRequest setCommentContent(String commentContent) {
        this.commentContent = commentContent;
        return this;
    }

    public PostCommentRequest setNewsId(String newsId) {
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
        inFlight(PostCommentModel.class);
    }

    @Override
    protected void retryRequest() {
        // A retry calls listen again with the stored callback and the same id and text.
        listen(callback);
    }

    @Override
    public CommentBean getPostData() {
        CommentBean data = new CommentBean();
        data.commentContent = commentContent;
        data.newsId = newsId;
        // The photo and nickname come from UserInfo at the moment the body is built, not when the
        // setters run.
        data.userImage = UserInfo.getInstance().getPhotoUrl();
        data.nickname = UserInfo.getInstance().getNickName();
        return data;
    }

    public class CommentBean extends BaseSignModel {
        private String newsId;
        // 用户头像URL
        private String userImage;
        // 用户姓名
        private String nickname;
        // 评论内容
        private String commentContent;
    }

}
