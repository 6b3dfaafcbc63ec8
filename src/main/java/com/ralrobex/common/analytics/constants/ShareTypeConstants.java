/*
 * Share channel identifiers as string constants, reported verbatim as values.
 */
package com.ralrobex.common.analytics.constants;

/**
 * Description 分享方式支持列表
 */
public class ShareTypeConstants {

    public static final String WECHAT = "wechat";               //微信好友
    public static final String MOMENTS = "moments";             //朋友圈
    public static final String COLLECTION = "collection";       //收藏
    public static final String LIKE = "like";                   //点赞
    /**
     * The constant is named TWITTER, but its value is the single letter X; compare against the
     * constant.
     */
    public static final String TWITTER = "X";                 //Twitter 推特
    public static final String SINA = "sina";                   //新浪微博
    public static final String FACEBOOK = "facebook";           //Facebook
    public static final String COPY_LINK = "copy_link";         //复制链接


    public static final String MORE = "more";                   //其他（分享到更多平台）



}
