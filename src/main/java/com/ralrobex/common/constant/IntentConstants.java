/*
 * Collects the string keys that screens use to put and read extras when one page opens another,
 * plus a few related values. Fields of an interface are implicitly public static final, so the
 * entries with explicit modifiers behave the same as the rest. The sender and the receiver must
 * use the same constant, because an extra is found only by its exact key text.
 */
package com.ralrobex.common.constant;

/**
 * 页面跳转携带参数的key
 */

public interface IntentConstants {

    /**
     * web页面加载的URL，携带
     */
    String WEBSITES_SEARCHURL = "websites_searchurl";

    /**
     * 视频详情页面传输参数
     */
    String PARAMS_VIDEO_DETAIL = "video_detail_params";

    /**
     * 互动直播
     */
    String MULTICHANNEL_LIVE_BROADCAST = "mMultichannelLiveBroadcast";

    /**
     * 互动直播页面传递携带直播id
     */
    String LIVE_ID = "live_id";

    /**
     * 直播页面传递携带直播id
     */
    String M_LIVE_ID = "mLiveId";

    /**
     * liveStreamManagerId
     */
    String LIVE_STREAM_MANAGER_ID = "liveStreamManagerId";

    /**
     * 页面传递Id参数
     */
    String PARAM_PAGE_ID = "page_id";

    /**
     * 页面传递Obj参数
     */
    String PARAM_PAGE_OBJ = "page_obj";

    /**
     * 页面传递Obj参数
     */
    String PARAM_PAGE_OBJ_2 = "page_obj_2";

    /**
     * 父页面ID
     */
    String PARENT_PAGE_ID = "parent_page_id";

    /**
     * 新闻页面传递comp参数
     */
    String COMP_ID = "compId";

    /**
     * 页面传递pageType
     */
    String PAGE_TYPE = "page_type";

    /**
     * 页面传递pageTopic_template
     */
    String PAGE_TOPIC_TEMPLATE = "topicTemplate";

    /**
     * TAB新闻界面关键词
     */
    String TAB_NEWS_TITLE = "news_title";

    /**
     * 图集页面传递数据
     */
    String IMAGE_SLIDE_DATA = "imageSlideData";

    /**
     * 播放页面传递roomId
     */
    String ROOM_ID = "roomId";

    /**
     * 播放标题及url
     */
    public static final String PLAY_TITLE = "title";
    /**
     * Some keys, such as "url" and "title", are short generic literals, and any other extra with
     * the same text in the same bundle would address the same slot.
     */
    public static final String PLAY_URL = "url";
    // 是否显示推流画面
    public static final String PLAY_LIVE_SHOW_PAD = "showPad";
    // 视频流id
    public static final String PLAY_V_LIVE_IDL = "vLiveId";
    // 直播卡点
    public static final String PLAY_LIVE_BROAFCAST_GASKET = "liveBroadcastGasket";
    // 封面图
    public static final String PLAY_COVER_URL = "coverUrl";
    // 播放器详情页组装
    public static final String PLAY_INTENT_BEAN = "playIntentBean";
    // 播放器列表
    public static final String VLIVE_BEAN_LIST = "vliveBeanList";


    /**
     * IS_RECOMMEND
     */
    String IS_RECOMMEND = "isRecommend";

    /**
     * IS_SAVE
     */
    String IS_SAVE = "isSave";

    /**
     * SEPARATOR_COMMA
     */
    String SEPARATOR_COMMA = ",";

    /**
     * SOURCE_PAGE
     */
    String SOURCE_PAGE = "sourcePage";

    /**
     * The literal text of a key can differ from its constant name, so always go through the
     * constant.
     */
    String PREVIEW_PICTURE = "preview_picture";
    String SOURCE_TYPE = "source_type";

    /**
     * 标识从哪个页面跳转的
     */
    String JUMP_FROM_PAGE = "jump_from_page";

    /**
     * PAGE_DESC, PAGE_INFOR_DATA and PAGE_TITLE are separate keys from PARAM_PAGE_OBJ and
     * PARAM_PAGE_ID.
     */
    String PAGE_DESC = "page_desc";

    String PAGE_INFOR_DATA = "page_infor_data";

    /**
     * 跳转到互动直播详情页，描述富文本信息
     */
    String LIVE_DESCRIPTION = "description";

    String PAGE_TITLE = "page_title";

    /**
     * set param constant
     */
    String CHANNEL_ID = "channel_id";
    /**
     * LIVE_ID ("live_id") and M_LIVE_ID ("mLiveId") are different keys, so a value stored under
     * one is not found under the other.
     */
    String CONTENT_ID = "content_id";
    String CONTENT_TYPE = "content_type";
    /**
     * The key text is "isVr", not "vr_type".
     */
    String VR_TYPE = "isVr";
    String TYPE_GUIDE_TO_PURE_TEXT = "text_type";

    /**
     * 布局模式
     */
    int LAYOUT_MODE_FULLSCREEN = 0;
    int LAYOUT_MODE_DRAWER = 1;
    /**
     * This key carries one of the two values above, 0 for fullscreen or 1 for drawer, rather than
     * naming an extra itself.
     */
    String PARAM_LAYOUT_MODE = "param_layout_mode";


    /**
     * searchByKeyWord 根据关键字搜索
     */
    String KEYWORD = "keyword";

    /**
     * ActivityLandscape
     */
    String ACTIVITY_LANDSCAPE = "activity_landscape";

    /**
     * SHARE_INFO
     */
    String SHARE_INFO = "share_info";

    /**
     * 页面铺满，被淘汰掉的PageManager，需要存起来
     */
    String PARAM_PAGE_MANAGER = "page_manager";

    /**
     * 当前选中的栏目
     */
    String PARAM_CUR_SELECTED_PAGE_POSITION = "cur_selected_page_position_of_channel";

    /**
     * 用户协议使用，是否跳转邮箱提交
     */
    String PARAM_CHECK_EMAIL = "param_check_email";

    /**
     * 是否下沉刷新
     */
    String PARAM_OPENREFRESHLAYOUT = "param_openrefreshlayout";

    /**
     * 顶部边距
     */
    String PARAM_TOPMARGININT = "param_topmarginint";

    /***
     * 国旗降半 key
     */
    String PARAM_COUNTRY_GRAY = "param_country_gray";

    /**
     * 是否自动打来非人工标签页
     */
    String IS_MANUAL_DATA_RECOMMEND_PAGE = "IS_MANUAL_DATA_RECOMMEND_PAGE";
}
