/*
 * Route paths for ARouter pages. Several are built by concatenating a module prefix such as
 * /personal, /mob, /web or /live, so changing a prefix moves every path built from it, while the
 * others are literal strings. Each value must equal the path declared on its target, and ARouter
 * takes the first segment as the route group.
 */
package com.ralrobex.router.constants;

public class RouterConstants {

    public static final String PATH_MODULE_MOB = "/mob";
    /**
     * Resolves to /mob/loginActivity.
     */
    public static final String PATH_LOGIN = PATH_MODULE_MOB + "/loginActivity";
    public static final String PATH_MODULE_LIVE = "/live";
    /**
     * Holds a complete page path rather than a prefix; no constant here builds on it.
     */
    public static final String PATH_MODULE_SEARCH = "/search/SearchActivity";
    public static final String PATH_MODULE_PERSONAL = "/personal";
    public static final String PATH_EDITPROFILE = PATH_MODULE_PERSONAL + "/EditProfileActivity";
    /**
     * Resolves to /personal/minefragment.
     */
    public static final String PATH_MODULE_MY_FRAGMENT = PATH_MODULE_PERSONAL + "/minefragment";
    public static final String PATH_MODULE_WEB = "/web";
    /**
     * Literal path in the /listPlayer group, shared with PATH_VIDEO_DETAIL.
     */
    public static final String PATH_HOME_FULL_PLAY = "/listPlayer/ShortVideoListFragment";

    //内容详情
    public static final String PATH_DETAIL_PAGE = "/display/detail/NewsDetailActivity";
    //音频频道
    public static final String PATH_MUSIC_AUDIO_CHANNEL = "/music/AudioChannelActivity";
    /**
     * The two music paths above are literals and do not use this prefix, so changing it leaves
     * them as they are.
     */
    public static final String PATH_MODULE_MUSIC = "/music" ;

    public static final String PATH_MUSIC_AUDIO_DETAIL = "/music/MusicNewPlayerActivity";


    /**
     * Shares the /display group with the other detail and main pages.
     */
    public static final String PATH_IMAGE_DETAIL_PAGE = "/display/detail/ImageActivity";

    public static final String PATH_IMAGE_SLIDE_PAGE = "/display/detail/ImageSlideActivity";

    public static final String PATH_VIDEO_DETAIL = "/listPlayer/ShortVideoDetailActivity";
    public static final String PATH_TEST_VR_LIVE_ACTIVITY = "/display/ArouteVrPlayerActivity";
    //通用h5
    public static final String PATH_H5_PAGE = PATH_MODULE_WEB + "/ui/H5Activity";

    //纯文本页
    public static final String PATH_WEB_PROTOCOL = PATH_MODULE_WEB + "/PureTextActivity";
    /**
     * The only route in the /location group.
     */
    public static final String PATH_BASE_LOCATION_SELECT = "/location/ChooseAddressActivity";
    //设置
    public static final String PATH_SETTING = PATH_MODULE_PERSONAL + "/settingActivity";
    //多媒体直播间
    public static final String PATH_LIVE_DETAIL_MULTICHANNEL = PATH_MODULE_LIVE + "/MultichannelLiveBroadcastActivity";
    //横向直播
    public static final String PATH_LIVE_DETAIL_HOR = PATH_MODULE_LIVE + "/LiveDetailActivityHorizontal";
    //纵向直播
    public static final String PATH_LIVE_DETAIL_VERTICAL = PATH_MODULE_LIVE + "/LiveDetailActivityVertical";
    public static final String PATH_SETTING_ABOUT = PATH_MODULE_PERSONAL + "/aboutActivity";
    /**
     * Written as a literal rather than from PATH_MODULE_MOB, so it stays in that group only while
     * the prefix remains /mob.
     */
    public static final String PATH_LAND_SHARE = "/mob/shareLandActivity";
    public static final String PATH_HISTORY = PATH_MODULE_PERSONAL + "/HistoryActivity";
    public static final String PATH_FAVORITE_HISTORY = PATH_MODULE_PERSONAL + "/HistoryFavoriteEditActivity";
    /**
     * Resolves to /mob/interesttag/InterestTagActivity, a three-segment path whose group is still
     * mob.
     */
    public static final String PATH_MODULE_INTEREST_TAG = PATH_MODULE_MOB + "/interesttag/InterestTagActivity";

    public static final String PATH_MODULE_TIME = "/timeline";

    /**
     * Resolves to /timeline/TimeLineAty; PATH_MODULE_COMMON_TIME_LINE below is a separate page in
     * the /display group.
     */
    public static final String PATH_MODULE_TIME_LINE = PATH_MODULE_TIME + "/TimeLineAty";

    public static final String PATH_MODULE_COMMON_TIME_LINE = "/display/main/TimeLineActivity";

    public static final String PATH_MODULE_CHANNEL = "/display/main/ChannelSubjectActivity";

    // 公共楼层
    public static final String PATH_MODULE_COMMONFLOOR = "/display/main/CommonFloorActivity";

    /**
     * Resolves to /personal/EditUserInfoActivity, a different route from PATH_EDITPROFILE at
     * /personal/EditProfileActivity.
     */
    public static final String PATH_PERSON_INFO_EDIT = PATH_MODULE_PERSONAL + "/EditUserInfoActivity";

    //我的收藏
    public static final String PATH_MY_FAVORITES = PATH_MODULE_PERSONAL + "/MyFavoritesAty";
    //意见反馈
    public static final String PATH_FEEDBACK = PATH_MODULE_PERSONAL + "/feedBackActivity";

    public static final String PATH_SETTING_VOICE_CHANGE = PATH_MODULE_PERSONAL + "/VoiceChangeActivity";

    public static final String PATH_MAILGROUP = PATH_MODULE_PERSONAL + "/MailGroupActivity";

    /**
     * Resolves to /personal/MailListActivity.
     */
    public static final String PATH_MAILLIST = PATH_MODULE_PERSONAL + "/MailListActivity";
    /**
     * Resolves to /personal/PermissionManagementActivity.
     */
    public static final String PATH_SETTING_PERMISSION_MANAGEMENT = PATH_MODULE_PERSONAL + "/PermissionManagementActivity";

    //文本文章详情页
    public static final String PATH_ARTICLE_DETAIL_PAGE = PATH_MODULE_WEB + "/ui/ArticleDetailActivity";


}
