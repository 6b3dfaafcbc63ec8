/*
 * Collects the string constants used for analytics tracking: event names, property keys attached
 * to events, and fixed label values, mostly Chinese text, for a few of those properties such as
 * share channels, content types, font-size settings, operation types and page exit types. The
 * class has only public static final String fields initialised with literals and no methods, so
 * every value is a compile-time constant inlined into callers, and changing one requires
 * recompiling the code that uses it.
 */
package com.fensatro.en.constants;

public class SensorsDataEventType {

    /**
     * Only four constants carry a leading $ in their value: AppClick, appViewScreen, screen_name
     * and title; every other value is a plain string, so the prefix cannot be inferred from the
     * field name.
     */
    public static final String AppClick = "$AppClick";
    public static final String appViewScreen = "$AppViewScreen";
    /**
     * Unlike most of its neighbours this is a value rather than a key name; the field platform
     * further down holds the key string platform itself.
     */
    public static final String androidPlatform = "AndroidApp";
    public static final String newsId = "newsId";
    public static final String screen_name = "$screen_name";
    public static final String newsTitle = "newsTitle";
    public static final String newsSource = "newsSource";
    public static final String contentType = "contentType";
    public static final String contentTag = "contentTag";
    public static final String channel = "channel";
    public static final String publishTime = "publishTime";
    public static final String authorName = "authorName";
    public static final String isLogin = "isLogin";
    public static final String loginNickName = "loginNickName";
    public static final String loginCity = "loginCity";
    public static final String loginCreateTime = "loginCreateTime";
    public static final String loginSex = "loginSex";
    public static final String loginProvince = "loginProvince";
    public static final String loginCountry = "loginCountry";
    public static final String platform = "platform";
    public static final String reporter = "reporter";
    public static final String responsibleEditor = "responsibleEditor";
    //分享渠道
    public static final String faceBook = "Facebook";
    public static final String twitter = "Twitter";
    public static final String weChat = "微信好友";
    public static final String weChatMoments = "微信朋友圈";
    public static final String more = "其他";
    //内容类型
    public static final String contentTypeArticle = "文章";
    public static final String contentTypeVideo = "视频";
    public static final String contentTypeLive = "直播";
    public static final String contentTypeImages = "组图";

    public static final String title = "$title";
    /**
     * The field names do not match their values: xiaoIceStart holds chat and xiaoIceEnd holds
     * leave_chat, so search by value when tracing where these strings appear.
     */
    public static final String xiaoIceStart = "chat";//	xiaoice	小冰回话
    public static final String xiaoIceEnd = "leave_chat";//	xiaoice	小冰回话
    public static final String conversationTime = "conversationTime";
    public static final String isHistoryWordUsed = "isHistoryWordUsed";
    public static final String isRecommendWordUsed = "isRecommendWordUsed";
    public static final String keyword = "keyword";
    public static final String exposureType = "exposureType";
    public static final String tabName = "tabName";
    public static final String hasResult = "hasResult";
    public static final String messageNumber = "messageNumber";
    public static final String contentID = "contentID";
    public static final String contentTitle = "contentTitle";

    // 设置事件
    public static final String settingType = "settingType";
    public static final String settingResult = "settingResult";
    /**
     * settingTypeFontSize is a label value rather than a key, and the four settingResultFontSize
     * constants below give one short label per size, from XLarge down to Small.
     */
    public static final String settingTypeFontSize = "字体大小";
    public static final String settingResultFontSizeXLarge = "加大";
    public static final String settingResultFontSizeLarge = "大";
    public static final String settingResultFontSizeMedium = "中";
    public static final String settingResultFontSizeSmall = "小";


    //操作响应
    public static final String operationType = "operationType";
    //收藏
    public static final String favorite = "favorite";
    public static final String operationCollection = "收藏";
    //点赞
    public static final String support = "support";
    public static final String operationApprise = "点赞";
    //分享
    public static final String share = "share";
    public static final String operationShare = "分享";
    //评论
    public static final String comment = "comment";
    public static final String operationComment = "评论";
    //踩
    public static final String no_interest = "no_interest";
    public static final String operationDislike = "踩";
    //无
    public static final String operationTypeNone = "无";
    //取消
    public static final String operationTypeCancel = "取消";
    //选中
    public static final String operationTypeSelect = "选中";

    //内容页
    public static final String NewsPage = "内容页";
    //评论页
    public static final String CommentsPage = "评论页";

    public static final String commentNum = "commentNum";
    public static final String readNum = "readNum";

    public static final String tabExposure = "tabExposure";

    //轮播点击事件
    public static final String bannerClick = "bannerClick";
    public static final String bannerPosition = "bannerPosition";
    public static final String bannerTitle = "bannerTitle";
    public static final String bannerID = "bannerID";


    //内容停留时长
    public static final String articleDuration = "articleDuration";

    //内容退出
    public static final String articleExit = "articleExit";

    public static final String articleOperation = "articleOperation";

    //退出页面类型
    public static final String exitType = "exitType";
    /**
     * Three labels distinguishing an on-screen back button, the system back button and a slide-up
     * close.
     */
    public static final String exitTypeBack = "点击返回按钮";
    public static final String exitTypeSysBack = "点击系统返回按钮";
    public static final String exitTypeSlideUpClose = "上滑关闭";

    public static final String commentTarget = "commentTarget";
    public static final String commentSource = "commentSource";
    /**
     * targetComment holds the same text as operationComment, so the two values cannot be told
     * apart by string comparison alone.
     */
    public static final String targetContent = "内容";
    public static final String targetComment = "评论";

    public static final String supportTarget = "supportTarget";
    public static final String supportSource = "supportSource";

    //阅读设置
    public static final String readingSetting = "readingSetting";

    public static final String viewReferrer = "viewReferrer";

    public static final String sharePlatform = "sharePlatform";

    public static final String searchClick = "searchClick";

    public static final String searchSend = "searchSend";//搜索

    public static final String clickNewsNumber = "clickNewsNumber";

    public static final String viewWebNewsDetail = "viewWebNewsDetail";


}
