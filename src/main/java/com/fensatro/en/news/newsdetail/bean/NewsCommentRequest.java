package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

public class NewsCommentRequest extends BaseRmrbRequestBean<NewsCommentRequest.DataBean> {
    public NewsCommentRequest(DataBean data) { super(data); }
    public static class DataBean {}
}
