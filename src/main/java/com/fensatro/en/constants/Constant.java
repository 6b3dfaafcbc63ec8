/*
 * Holds app-wide values in static fields: intent-extra and storage key names, channel ids, numeric
 * type codes, URL fragments for image resizing, and a few mutable flags and counters. Two fields
 * are computed from AppUpdate when the class is first initialized; the rest are literals or fixed
 * expressions.
 */
package com.fensatro.en.constants;

import com.fensatro.en.util.AppUpdate;

public class Constant {
    /**
     * Non-final, so it starts false and any code can change it at run time; the same holds for the
     * other non-final statics here.
     */
    public static boolean DEBUG_MODE;
    /**
     * 上次打开状态
     */
    public static final String CLIENT_FIRSTTIME_OPEN_STATE = "client_firsttime_open_state";
    /**
     * 首次打开后, 敏感数据保存文件
     */
    public static final String CLIENT_FIRSTTIME_OPEN_FILE = "client_firsttime_open_file";

    /**
     * Non-final and starts empty, unlike NEWSCHANNELTOPNEWSCHANNELID below, which is final and
     * holds the same id as the first entry of defaultChannelIds.
     */
    public static String NEWSCHANNEL_TOPNEWSCHANNELID = "";

    /**
     * The array reference is final but its elements can still be replaced; the first entry equals
     * NEWSCHANNELTOPNEWSCHANNELID and the last equals NEWSCHANNEL_PHOTOSCHANNELID.
     */
    public static final String[] defaultChannelIds = {
            "F4B9EC30AD9F68F89B29639786CB62EF",
            "812B4BA287F5EE0BC9D43BBF5BBE87FB",
            "26657D5FF9020D2ABEFE558796B99584",
            "7802928F6DA64AED8CC1AA7F25672346",
            "F899139DF5E1059396431415E770C6DD",
            "AC627AB1CCBDB62EC96E702F07F6425B",
    };


    /**
     * Read from AppUpdate during class initialization, plus one; an exception there fails
     * Constant's initialization, and later uses that need the class initialized then throw
     * NoClassDefFoundError. Literal String and int constants are inlined where used, so reading
     * them does not trigger this.
     */
    public static int notificationId = AppUpdate.getInstance().getNotificationId() + 1;
    public static final String DEFAULT_NOTIFICATION_CHANNEL_ID = AppUpdate.getInstance().getNotificationChannelId();
    public static final String NEWSID = "newsId";
    public static final String NEWSCHANNEL_PHOTOSCHANNELID = "AC627AB1CCBDB62EC96E702F07F6425B";
    public static final String NEWSCHANNELTOPNEWSCHANNELID = "F4B9EC30AD9F68F89B29639786CB62EF";
    public static final int OFFSCREENPAGELIMIT = 3;


    public static final String TOPICEID = "topicUniqueId";
    public static final int NEWSCARAUSE_DELAYTIME = 5500;
    public static final int SPLASH_JUMP_NORMAL = 0;
    public static final int SPLASH_JUMP_GETUI_MESSAGE = 1;
    public static final String SPLASH_JUMP_TYPE = "jump_type";
    public static final String MESSAGE_KEY_PUSH = "gt_message_key";
    public static final String MESSAGE_KEY_ADV = "detail_message_key";
    public static final String MESSAGE_KEY_WEB = "detail_web_key";
    /**
     * Example: String.format(MESSAGE_STYLE, "a", "b") gives "<b><tt>a:</tt></b> b", a bold
     * monospaced label and colon followed by the text.
     */
    public static final String MESSAGE_STYLE = "<b><tt>%1$s:</tt></b> %2$s";

    /**
     * 专题搜索类型
     */
    public static final String NEWSSEARCHTYPE = "search";
    public static final String NewsSearchAppid = "YOUR_NEWS_SEARCH_APP_ID";
    public static final String NewsSearchSecret = "YOUR_NEWS_SEARCH_SECRET";

    public static final String NEWSDETAIL_CHANNELNEWINFO = "newsdetail_channelnewsinfo";
    public static final String NEWSDETAILTYPE = "newsdetailtype";
    public static final String NEWSDETAIL_ISNORMAL = "newsdetail_isnormal";
    public static final String NEWSDETAIL_ISIMAGE = "newsdetail_isimage";
    public static final String NEWSDETAIL_GOTOCOMMENT = "news_detail_goto_comment";
    public static final String DETAILPAGE_NEWSBEAN = "detailpage_newsbean";
    public static final String DETAILPAGE_COMMENT_BEAN = "detail_page_comment_bean";
    public static final String FESTIVAL_ICON_NAME = "com.fensatro.en.app.main.splash.SplashActivity_festival";
    /**
     * 正常的启动图
     */
    public static final String ORIGIN_ICON_NAME = "com.fensatro.en.app.main.splash.SplashActivity_normal";

    /**
     * These three codes are non-final ints, and CHANGE_ICON_LOCK is one shared object that code
     * can synchronize on.
     */
    public static int FESTIVAL_ICON = 1001;
    public static int ORIGIN_ICON = 1002;
    public static int RESET_ICON = 1003;
    public static final Object CHANGE_ICON_LOCK = new Object();

    public static long delayTime = 0;
    public static final String WEBSITES_SEARCH_NEWSID = "websites_search_newsId";
    /**
     * 文章详情数据
     */
    public static final String SEARCHPAGE_HISTORYNEWS = "searchpage_historynews";
    /**
     * 热门网站数据
     */
    public static final String SEARCHPAGE_HISTORYWEBSITES = "searchpage_historywebsites";
    public static final String SEARCHPAGE_QUERYTEXT = "searchpage_querytext";
    /**
     * 搜索历史记录最大条数
     */
    public static final int SEARCHPAGE_HISNUMBER = 5;
    /**
     * 保存到本地的sessionId,用于提供给小冰
     */
    public static final String XIAOICE_SESSIONID = "xiaoice_sessionid";
    /**
     * 保存到本地的impressionId, 用于提供给小冰
     */
    public static final String XIAOICE_IMPRESSIONID = "xiaoice_impressionid";
    public static final String XIAOICE_ISTOPNEWS = "xiaoice_istopnews";
    //刷新标志位， 0表示下拉顶部的刷新， 1表示底部的刷新
    public static final int TOPNEWS_REFRESHTYPE0 = 0;
    public static final int TOPNEWS_REFRESHTYPE1 = 1;
    public static final String TOPNEWS_LOADMORE_UP = "up";
    public static final String TOPNEWS_REFRESH_DOWN = "down";

    public static final String Is_Direct_Search = "Is_Direct_Search";
    public static final int NEWS_CHANNEL_SUBSCRIBED = 1;
    public static final int NEWS_CHANNEL_UN_SUBSCRIBED = 0;
    public static final String WEB_VIEW_LOCAL_PATH = "file:///android_asset/web/index.html";
    /**
     * PureTextActivity.initData reads this intent extra as the URL to load and WEB_VIEW_TITLE
     * below as its title text.
     */
    public static final String WEBSITES_SEARCHURL = "websites_searchurl";
    public static final String WEBSITES_IMGURL = "websites_imgUrl";
    public static final String WEBSITES_TITLE = "websites_title";
    public static final String WEBSITES_SUMMERY = "websites_summery";
    public static final String WEBSITES_IS_SEARCH = "websites_is_search";

    public static final String WEB_VIEW_TITLE = "web_view_title";

    public static final String NEWS_CONTENT = "NEWS_CONTENT";

    /**
     * 不感兴趣 的时间
     */
    public static final int NOTINTERESTED_TIME = 30 * 24 * 60 * 60;

    public static final int TOPIC_TYPE_AUTHOR_CARD = 4;

    public static final String ERROR_CODE_404 = "404";

    /**
     * 频道点击, 频道数据改变等事件类型
     */
    public static final String EVENTTYPE_CHANNELONLYCLICK = "channeltype_onlayclick";
    public static final String EVENTTYPE_CHANNELCHANGE = "channeltype_datachange";
    public static final String EVENTTYPE_CHANNEL_VIDOE_BRNN = "channeltype_video_brnn";

    public static final float HTML_IMAGE_COMPRESS_RATIO = 1.3f;
    public static final String IMAGE_HEIGHT = "IMAGE_HEIGHT";
    public static final String IMAGE_WIDTH = "IMAGE_WIDTH";

    public static final String HTML_ASSETS_PATH = "web/html/newsDetail.html";
    public static final String HTML_CITE_FONT_SIZE = "CITE_FONT_SIZE";
    public static final String HTML_BODY_FONT_SIZE = "CONTENT_FONT_SIZE";

    /**
     * 参数sh在前 超长图
     */
    public static final String COMPRESSIMAGEURLSTART_HEIGHT = "?x-oss-process=img/sh/";
    /**
     * 参数sw在前 超宽图
     */
    public static final String COMPRESSIMAGEURLSTART_WIDTH = "?x-oss-process=img/sw/";

    /**
     * The START forms open with ? for a URL without a query string, the END forms with & for one
     * that already has one; for example "a.jpg" + COMPRESSIMAGEURLSTART_WIDTH gives
     * "a.jpg?x-oss-process=img/sw/".
     */
    public static final String COMPRESSIMAGEURLEND_WIDTH = "&x-oss-process=img/sw/";

    public static final String COMPRESSIMAGEURLEND_HEIGHT = "&x-oss-process=img/sh/";
    /*********图片显示类型************/
    public static final int ShowType_PureText = 0;
    public static final int ShowType_FullImage = 1;
    public static final int ShowType_OneImage = 2;
    public static final int ShowType_TwoImage = 3;
    public static final int ShowType_ThreeImage = 4;
    public static final int ShowType_SpeOneImage = 5;

    /**
     * 频道对应的数据类型
     */
    public static final int DATAMODE_OUTLINK = 12;
    public static final int DATAMODE_LIVING = 10;
    public static final int DATAMODE_TOPIC = 7;
    public static final int DATAMODE_NEWS = 1;
    public static final int DATAMODE_IMAGES = 5;
    public static final int DATAMODE_VIDOE = 6;

    /**
     * RMRB需要的信息
     */
    public static final String RMRB_USERID_FILENAME = "rmrb_guest_userid_filename";
    public static final String RMRB_USERID_NAME = "rmrb_guest_userid";

    /**
     * 登录返回参数
     */
    public static final String rmrb_accessToken = "accessToken";
    public static final String rmrb_sign = "sign";
    public static final String rmrb_timeStamp = "timeStamp";
    public static final String rmrb_tokenId = "tokenId";
    public static final String rmrb_secretKey = "secretKey";
    /**
     * RongCloud
     */
    public static final String RongCloudAppKey = "YOUR_RONGCLOUD_APP_KEY";
    public static final String RongCloudSecret = "YOUR_RONGCLOUD_SECRET";
    public static final String PUSH_CID = "getui_push_cid";

    /**
     * 第三方用户信息
     */
    public static final String uid = "uid";
    public static final String openid = "openid";
    public static final String name = "name";
    public static final String iconurl = "iconurl";
    public static final String country = "country";
    public static final String province = "province";
    public static final String city = "city";
    public static final String sex = "sex";

    public static final int ShowOrHideViewDelayTime = 300;
    public static final String FontSizeText = "FONT_SIZE_TEXT";
    public static final String FontSizeImage = "FONT_SIZE_IMAGE";

    /**
     * Public mutable flags that start false; nothing in this class assigns them, so their values
     * depend on assignments made elsewhere.
     */
    public static boolean isAgreePrivacyPolicy = false;
    public static boolean isBuildHundred = false;
    public static boolean isWinterSport = false;
}
