/*
 * Holds the analytics event names as string constants. Each value is the literal name that gets
 * reported, for example as the eventName argument of PDAnalyticsUtils.doTrace. Editing a value
 * therefore renames the event in the collected data, not just in code.
 */
package com.ralrobex.common.analytics.base;

/**
 * Description 埋点的具体事件和值
 */
public class PDAnalyticsCode {

    // 事件名称
    public static final String E_VIEW_PAGE = "ChannelExposure";               //页面浏览事件
    /**
     * Differs from the value of E_VIEW_PAGE only by the trailing 2, so the two are reported as
     * separate events.
     */
    public static final String E_CHANNEL_EXPOSURE_2 = "ChannelExposure2";     //英文专用上报
    /**
     * Same string as PageNameConstants.SUMMARY_DETAIL_PAGE, so here the event name and the page
     * name coincide; the next constant does the same with OPERATION_PAGE.
     */
    public static final String E_SUMMARY_DETAIL_PAGE = "summary_detail_page";   //新闻摘要详情页面曝光
    public static final String E_OPERATION_PAGE = "operation_page";             //运营位页面曝光
    public static final String E_AUDIO_POSITIVE_PYBK = "audio_positive_pybk";   //音频正常播放曝光
    public static final String E_VIDEO_POSITIVE_PYBK = "video_positive_pybk";   //视频正常播放曝光
    public static final String E_AUDIO_END = "audio_end_pybk";                  //音频播放结束曝光
    public static final String E_VIDEO_END_PYBK = "video_end_pybk";             //视频播放结束曝光
    public static final String E_AUDIO_ERROR = "audio_error";                   //播放异常曝光
    public static final String E_PYBK_ERROR = "pybk_error";                     //页面异常曝光
    public static final String E_BAR_CLICK = "bar_click";                       //底部栏点击
    /**
     * The constant name says button click, but the value sent is NameClick; compare against the
     * constant, not a guessed spelling.
     */
    public static final String E_BTN_CLICK = "NameClick";                      //按钮点击事件
    public static final String E_CONTENT_CLICK = "ContentClick";                //内容点击事件
    public static final String E_PUSH_CLICK = "PushClick";                      //推送点击事件
    public static final String E_APP_START = "app_start";                       //app启动事件
    public static final String E_APP_BACKGROUND = "app_background";             //app后台
    public static final String E_PUSH_ARRIVE = "PushArrive";                    //推送到达事件
    public static final String E_SEARCH_INPUT = "SearchInput";                  //搜索key“搜索框输入内容”
    public static final String E_CONTENT_SHOW = "ContentExposure";              //内容曝光事件
    /**
     * Values mix PascalCase names such as ContentClick with snake_case names such as this one.
     * Keep each exactly as written, since the string is reported verbatim.
     */
    public static final String E_AUDIO_BUTTON_CLICK_WITH_CONTENT = "button_click_with_content"; //音频模块按钮点击
    public static final String E_COLLECT_CLICK = "collect_click";              //收藏按钮点击事件
    public static final String E_CANCEL_COLLECT_CLICK = "cancel_collect_click";              //取消收藏
    public static final String E_SHARE_CLICK = "share_click";                  //分享按钮点击
    public static final String E_SHARE_TYPE_CLICK = "share_type_click";        //分享方式选择
    public static final String E_SKIP_CLICK = "skip_click";                    //上下切换或跳转内容
    public static final String E_LIVE_SUBSCRIBE_NOTICE_CLICK = "live_subscribe_notice_click";   //订阅直播推送点击事件
    public static final String E_FOLLOW_AUTHOR_NOTICE_CLICK = "follow_author_notice_click";           //发布人推送开关点击事件
    public static final String E_PICTURE_DOWNLOAD = "picture_download";        //图集下载按钮点击
    public static final String E_VOICE_BROADCAST_CLICK = "voice_broadcast_click";   //播报点击事件
}
