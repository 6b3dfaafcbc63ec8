package com.fensatro.en.news.newsdetail.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

public class CommentAppraiseRequest extends BaseRmrbRequestBean<CommentAppraiseRequest.CommentAppraise> {
    public CommentAppraiseRequest(CommentAppraise data) { super(data); }
    public static class CommentAppraise {}
}
