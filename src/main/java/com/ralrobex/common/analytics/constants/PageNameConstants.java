/*
 * Page name strings for analytics properties. Each value is reported verbatim, so two constants
 * count as distinct pages only if their values differ.
 */
package com.ralrobex.common.analytics.constants;

/**
 * Description 神策埋点页面名称常量
 */
public class PageNameConstants {


    /**
     * Detail pages follow the pattern type_detail_page. ARTICLE_AUDIO_PAGE is a separate value
     * from AUDIO_DETAIL_PAGE, so the two are never merged in reports.
     */
    public static final String ARTICLE_DETAIL_PAGE = "article_detail_page";         //图文详情
    public static final String AUDIO_DETAIL_PAGE = "audio_detail_page";             //音频详情
    public static final String VIDEO_DETAIL_PAGE = "video_detail_page";             //视频详情
    public static final String ARTICLE_AUDIO_PAGE = "article_audio_page";           //图文听页面
    public static final String ATLAS_DETAIL_PAGE = "atlas_detail_page";             //图集详情
    public static final String LIVE_DETAIL_PAGE = "live_detail_page";               //直播详情
    public static final String LIVE_SUBSCRIBE_PAGE = "live_subscribe_page";         //直播订阅
    /**
     * OPERATION_PAGE and SUMMARY_DETAIL_PAGE use the same strings as the matching event names in
     * PDAnalyticsCode.
     */
    public static final String OPERATION_PAGE = "operation_page";                   //运营位页面
    public static final String SUMMARY_DETAIL_PAGE = "summary_detail_page";         //新闻摘要详情
    public static final String AD_CONTENT_PAGE = "ad_content_page";                 //广告内容页

    public static final String MY_PAGE = "my_page";                 //我的页面

    public static final String EDIT_INFORMATION_PAGE = "edit_information_page";     //编辑资料页
    public static final String PREFERENCE_SELECTION_PAGE = "preference_selection_page";     //兴趣偏好选择页
    /**
     * These camel-case values differ from collect_page and history_page below, so the two collect
     * constants, and likewise the two history constants, are reported as different pages. Choose
     * between them deliberately.
     */
    public static final String MY_COLLECT_PAGE = "myCollectPage";                       //我的收藏页
    public static final String MY_HISTORY_PAGE = "myHistoryPage";                       //我的历史页
    public static final String SETTING_PAGE = "setting_page";                        //设置页面
    public static final String NOTIFICATION_PAGE = "notification_page";              //通知页面
    public static final String PRIVACY_SETTING_PAGE = "privacy_setting_page";        //隐私设置页面
    public static final String OPEN_SCREEN_PAGE = "open_screen_page";                //开屏广告页面
    /**
     * The value is common_dialog, not a login-specific name, whatever the constant name suggests.
     */
    public static final String COMMON_LOGIN_DIALOG = "common_dialog";                //登录弹窗
    public static final String CANCEL_ACCOUNT_PAGE = "cancel_account_page";          //注销账号页面
    public static final String ABOUT_PAGE = "about_page";          //关于页面
    public static final String PUSH_NEWS_PAGE = "push_news_page";          //消息管理页面
    public static final String FEEDBACK_PAGE = "feedback_page";          //反馈页面
    public static final String COLLECT_PAGE = "collect_page";          //收藏页面
    public static final String HISTORY_PAGE = "history_page";          //历史记录页面
    public static final String UPDATE_PAGE = "update_page";          //版本更新页面
    public static final String SEARCH_PAGE = "search_page";          //搜索页
    public static final String SEARCH_RESULT_PAGE = "search_result_page";          //搜索结果页

    public static final String SAVED_LIVE_PAGE = "saved_live_page";          //已预约直播页

    /**
     * Unlike the others, this value is upper case, and per its comment it names the reason the app
     * went to the background rather than a page.
     */
    public static final String APP_FROM_OUT = "APP_FROM_OUT";  //app  退后台原因

}
