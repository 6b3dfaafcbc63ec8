/*
 * Defines the extra keys NavigatorImpl puts on its Intents and the String values of NEWS_TYPE for
 * the news detail page; receiving activities must read the same keys.
 */
package com.fensatro.en.common.navigator;

public class PageConstant {

    //通用
    public static final String NEWS_ID = "newsId";
    public static final String DATA_MODEL = "data_model";
    /**
     * Holds a VALUE_NEWS_* String for the detail page but an int page type for the topic
     * container.
     */
    public static final String NEWS_TYPE = "news_type";

    //直播
    public static final String LIVE_STATUS = "live_status";

    //H5
    public static final String LINK_URL = "link_url";

    //TopView
    public static final String SESSION_ID = "session_id";
    public static final String IMPRESSION_ID = "impression_id";
    public static final String CHANNEL_NAME = "channel_name";

    //跳转详情页为评论页
    public static final String IS_GO_COMMENT_PAGE = "is_go_comment_page";
    public static final String COMMENT_DATA = "comment_data";

    //跳转详情页是否为TopView
    public static final String IS_TOP_NEWS = "is_top_news";

    //新闻类型
    public static final String VALUE_NEWS_NORMAL = "news_normal";
    public static final String VALUE_NEWS_IMAGE = "news_image";
    public static final String VALUE_NEWS_VIDEO = "news_video";

}
