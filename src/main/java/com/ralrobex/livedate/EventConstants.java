/*
 * Holds the string keys that different parts of the app use to name events, so a sender and a
 * receiver refer to the same value through one constant. Each is a public static final String,
 * which Java inlines into any class that uses it, so changing a value means recompiling every
 * user. Values are compared as text. Every value here is distinct, and two equal values would make
 * their events indistinguishable.
 */
package com.ralrobex.livedate;

public class EventConstants {
    /**
     * The value is not derived from the name, here and in several later constants. Code that
     * matches on the raw text must use the value, not a spelling of the name.
     */
    public static final String FLOW_TOO_LARGE = "flow_toolarge";
    public static final String UPLOAD_HEAD_IMG = "action_upload_head_img";
    public static final String RECEIVED_LIVE_SHIM_EVENT = "received_live_shim_event";
    /**
     * Ends in finish_event like RECEIVED_LIVE_FINISH_EVENT below, but the two values differ, so
     * they remain separate events.
     */
    public static final String OFFLINE_LIVE_EVENT = "offline_live_finish_event";
    public static final String RECEIVED_LIVE_SUPSPEND_EVENT = "received_live_suspend_event";
    /**
     * Referenced by this exact mixed-case name, while its value is all lower case.
     */
    public static final String NETWORK_State_CHANGE = "eventbus_action_network_state_change";
    public static final String RECEIVED_LIVE_FINISH_EVENT = "received_live_finish_event";
    public static final String EDIT_USER_DETAIL = "edit_user_detail";
    public static final String FLOW_AUDIO_FREQUENCY = "audio_frequency";
    public static final String AUDIO_FLOAT_GUIDE = "audio_float_guide";
    public static final String USER_LOGIN_UPLOAD_HEAD = "action_user_login_head";
    public static final String USER_ALREADY_LOGIN = "action_user_already_login";
    public static final String USER_LOGIN_OUT = "action_user_login_out";
    public static final String CLEAR_MINE_USER_TYPE = "clear_mine_user_type";
    public static final String RECEIVED_ONLINE_PUSH = "received_online_push";
    public static final String RECEIVED_MUSIC_SPEED_EVENT = "received_music_speed_event";
    public static final String VERTICAL_SCREEN_MULTI = "vertical_screen_multi_channel_live_click";
    public static final String EVENT_AUDIO_ICON_CLICK = "event_audio_icon_click";
    /**
     * The trailing underscore is part of this value and of COMP_EMAIL_INPUT, so any key compared
     * with them must include it too.
     */
    public static final String USER_COMP_MANUSCRIPT_DEL = "comp_manuscript_del_";
    public static final String COMP_EMAIL_INPUT = "comp_email_input_";
    public static final String VIDEO_CLICK_EVENT = "video_click_event";
    public static final String EASTER_EGGS_DIALOG = "easter_eggs_dialog"; //彩蛋dialog
    public static final String SWITCH_HOME_TAB = "switch_home_tab"; //切换首页tab
    public static final String OPEN_SECTION_DRAWER = "open_section_drawer"; //打开大侧边栏
    public static final String VIDEO_START_PLAY_EVENT = "video_start_play_event";
    public static final String IS_SHOW_REFRESH_VIEW = "is_show_refresh_view";
    public static final String PAUSE_VOICE = "pause_voice";
    public static final String VIDEO_WITH_ALBUM = "video_with_album";
    public static final String VIDEO_PORTRAIT_FULL = "video_portrait_full"; //各处进入竖屏播放器
    public static final String ALBUM_DIALOG_SHOW_EVENT = "album_dialog_show_event";         // 相关专辑显示事件
    public static final String SERVICE_TAB_TOP_COLOR = "service_tab_top_color";
    public static final String HOME_TAB_REFRESH = "home_tab_refresh";  //通知主页tab导航下拉刷新
    public static final String HOME_TAB_BACKGROUND_THEME = "home_tab_background_theme"; // 根据position改变背景主题色
    public static final String HOME_TAB_ONE_CHANNEL_JUMP = "home_tab_one_channel_jump"; // 跳转到指定频道
    public static final String SHARE_DIALOG_SHOW = "share_dialog_show"; //分享弹框控制事件
    // js交互事件
    public static final String RECEIVED_JS_CALL_APP_DATA = "received_js_call_app_data";
    public static final String RECEIVED_JS_IMAGE_DATA = "received_js_image_data";
    public static final String RECEIVED_JS_PAGE_DATA = "received_js_page_data";
    public static final String RECEIVED_JS_SCROLL_DATA = "received_js_scroll_data";
    public static final String RECEIVED_JS_ENTER_FULL_PLAY = "received_js_enter_full_play";
    public static final String RECEIVED_JS_SHOW_COMMENT = "received_js_show_comment";
    public static final String RECEIVED_JS_UPDATE_COLLECT_STATUS = "received_js_update_collect_status";
    public static final String RECEIVED_JS_CLICK_VOICE_ICON = "received_js_click_voice_icon";
    public static final String RECEIVED_JS_EMAIL_SUBSCRIBE = "received_js_email_subscribe";
    public static final String RECEIVED_JS_SHARE_DATA = "received_js_share_data";
    public static final String IMMERSE_PAGE_COMMENT_DIALOG_STATE = "immerse_page_comment_dialog_state";
    public static final String IMMERSE_PAGE_SPEED_PLAY_STATE = "immerse_page_speed_play_state";
    public static final String LIVE_CLICK_VIEW_EVENT = "live_click_view_event";
    public static final String MUSIC_PLAYER_STATUS = "music_player_status";
    public static final String SHORT_VIDEO_SWITCH_FULL = "short_video_switch_full";
    public static final String SEARCH_POST_KEYWORD = "search_post_keyword";
    public static final String SEARCH_POST_CLEAR_HISTORY_RESULT = "search_post_clear_history_result";  // 清空搜索历史
    public static final String FORCE_USER_LOGIN_OUT = "force_user_login_out";  //强制用户退出登录
    /**
     * The value joins time and bury without an underscore, so it does not match
     * live_loading_time_bury.
     */
    public static final String LIVE_LOADING_TIME_BURY = "live_loading_timebury";
    /**
     * Unlike most live keys, this value has no live prefix, so searching for live_ text finds
     * neither it nor RECEIVED_LIVE_END_PYBK.
     */
    public static final String LIVE_PYBK_ERROR = "pybk_error";
    public static final String RECEIVED_LIVE_END_PYBK = "video_end_pybk";
    public static final String TWO_PAGE_REFRESH = "two_page_refresh";
}
