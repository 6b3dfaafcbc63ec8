/*
 * Holds the analytics event names. Each value is the exact string handed to the SensorsData track
 * call through StatisticsManager.statistics, so changing a value changes the reported event name
 * even if the constant name stays the same.
 */
package com.fensatro.en.statistics;

public class StatisticsAction {

    /**
     * FORM_ names cover system-level events such as request state, app usage, cold start and
     * exceptions, kept apart from the ACTION_ names for user interaction below.
     */
    public static final String FORM_NET_REQUEST_STATE = "AppNetworkRequestStateProperty";
    public static final String FORM_APP_USAGE = "FormAppUsage";
    public static final String FORM_COLD_RUN = "AppColdRun";
    public static final String FORM_EXCEPTION = "FormException";



    /**
     * Test and login-monitoring events, outside the page groups that follow.
     */
    public static final String ACTION_TEST = "action_test";
    public static final String ACTION_LOGIN_MONITOR = "action_login_monitor";

     /* ---------------------------------------- 一级列表页 ------------------------------------------*/
    /** 要闻 **/
    public static final String ACTION_TOP_NEWS_EXPOSURE = "TopnewsExposure";

    /** 本人本刊 **/
    public static final String ACTION_BRNN_EXPOSURE = "BrnnExposure";
    /**
     * Exposure events for sub-sections of the same channel group, each with its own name.
     */
    public static final String ACTION_BRNN_NEWS_EXPOSURE = "BrnnnewsExposure";
    public static final String ACTION_BRNN_RE_EXPOSURE = "BrnnreExposure";
    public static final String ACTION_OPINIONS_EXPOSURE = "OpinionsExposure";

    /** 中国概览 **/
    public static final String ACTION_China_Exposure = "ChinaExposure";

    /** 活动频道 **/
    public static final String ACTION_CHANNEL_EXPOSURE = "ChannelExposure";

    /** 视频 **/
    public static final String ACTION_VIDEO_PD_EXPOSURE = "VideopdExposure";

    /** 个人主页 **/
    public static final String ACTION_ME_EXPOSURE = "MeExposure";
    public static final String ACTION_OPERATE_CONTENT = "operateContent";//收藏、点赞
    public static final String ACTION_NAME_CLICK = "NameClick";


    /** 搜索 **/
    public static final String ACTION_SEARCH_CONTENT_EXPOSURE = "SearchContentExposure";
    /**
     * Search has separate events for results shown, results clicked and text entered.
     */
    public static final String ACTION_SEARCH_CONTENT_CLICK = "SearchContentClick";
    public static final String ACTION_SEARCH_INPUT = "SearchInput";



    /* ---------------------------------------- 二级列表页 ------------------------------------------*/
    public static final String ACTION_WORLD_EXPOSURE = "WorldExposure";
    /**
     * Second-level list exposures follow the pattern SectionExposure with only the first letter
     * capitalized, e.g. VideotrendExposure.
     */
    public static final String ACTION_BUSINESS_EXPOSURE = "BusinessExposure";
    public static final String ACTION_CULTURE_EXPOSURE = "CultureExposure";
    public static final String ACTION_TECH_EXPOSURE = "TechExposure";
    public static final String ACTION_SPORTS_EXPOSURE = "SportsExposure";
    public static final String ACTION_VIDEO_TREND_EXPOSURE = "VideotrendExposure";
    public static final String ACTION_VIDEO_LIVE_EXPOSURE = "VideoliveExposure";
    public static final String ACTION_TRAVEL_EXPOSURE = "TravelExposure";
    public static final String ACTION_PHOTOS_EXPOSURE = "PhotosExposure";


    /* ---------------------------------------- 详情 ------------------------------------------*/


    public static final String ACTION_CONTENT_EXPOSURE = "ContentExposure";
    /**
     * Detail events separate an item shown in a list, an item clicked, an item viewed in full, and
     * its author clicked.
     */
    public static final String ACTION_CONTENT_CLICK = "ContentClick";
    public static final String ACTION_CONTENT_DETAIL_VIEW = "ContentDetailView";
    public static final String ACTION_DETAIL_AUTHOR_CLICK = "ContentAuthorClick";

    /* ---------------------------------------- 消息推送 ------------------------------------------*/
    public static final String ACTION_PUSH_CLICK = "PushClick";
    /**
     * Push notifications report both being shown and being clicked.
     */
    public static final String ACTION_PUSH_SHOW = "PushShow";

}
