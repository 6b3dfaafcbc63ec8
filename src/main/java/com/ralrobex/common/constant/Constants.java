/*
 * Holds app-wide constants together with mutable static state that any screen can read and write,
 * such as dialog flags, player loop modes, tab index and refresh flags. Every non-final field is a
 * plain public static with a default value, and nothing here guards or resets it. A static block
 * fills the component style list once, when the class loads. hasPop combines two of these fields
 * with a persisted agreement flag to decide whether a popup is showing or pending.
 */
package com.ralrobex.common.constant;

import com.ralrobex.toolset.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量管理工具
 *
 */
public class Constants {

    /**
     * The three type codes are strings, not ints, so callers must compare them with equals.
     */
    public static final String TYPE_COLLECTION = "1";

    public static final String TYPE_HISTORY = "2";

    public static final String TYPE_LIVE = "3";

    /**
     * 组件样式列表
     */
    public static List<String> comInfoAudioAppStyle = new ArrayList<>();

    static {
        // The list is public and mutable, so other code can change it after this block runs.
        // Besides the layout names it holds the strings "1" to "11", so a lookup with contains
        // must pass a string such as "3", not the int 3.
        comInfoAudioAppStyle.add("En_Carousel_Layout-01");
        comInfoAudioAppStyle.add("En_Carousel_Layout-02");
        comInfoAudioAppStyle.add("En_Single_Column-02");
        comInfoAudioAppStyle.add("1");
        comInfoAudioAppStyle.add("2");
        comInfoAudioAppStyle.add("3");
        comInfoAudioAppStyle.add("4");
        comInfoAudioAppStyle.add("5");
        comInfoAudioAppStyle.add("6");
        comInfoAudioAppStyle.add("7");
        comInfoAudioAppStyle.add("8");
        comInfoAudioAppStyle.add("9");
        comInfoAudioAppStyle.add("10");
        comInfoAudioAppStyle.add("11");
    }

    public static final String CHANGE_PAD = "CHANGE_PAD";

    /**
     * Each boolean flag below starts as false until some code sets it.
     */
    public static boolean isRefusePermission;

    //第一次首页
    public static boolean isFirst;

    public static boolean isPullup;
    public static boolean isPushUp;

    public static final String DEFUALT_PAGE_COLOR = "#F9F9F9";

    public static final String ATLAS_BACKGROUND_COLOR = "#161827";

    public static final String ALL = "all";
    public static final String BATCH = "batch";//订阅对象 专题

    /**
     * ES降级
     */
    public static final String DOWN_GRADE_KEY = "ES降级调试";

    //宣传用户使用协议版本
    public static final int USER_AGREE_VERSION = 330;
    //隐私政策
    public static final int PRIVATE_AGREE_VERSION = 330;


    /***** 消息使用常量 start ********/
    //融云发送消息类型,单聊
    public static final String IM_RC_TXT_MSG = "RC:TxtMsg";

    //离线消息类型枚举
    public static final String MESSAGE_TYPE_ENUM_KEY = "imMessageTypeEnum";


    /***** Live播放使用相关 start ********/
    public static final String VIDEO_DETAIL_ALBUM_ENTRY = "video_detail_album_entry";
    public static final String LIVE_WAIT = "wait";  //直播未开始
    public static final String LIVE_RUNNING = "running";  //直播正在进行中
    public static final String LIVE_END = "end"; //直播结束
    public static final String LIVE_CANCEL = "cancel"; //直播取消
    public static final String OFFLINE_LIVE = "OFFLINE_LIVE";
    public static final String STOP_LIVE = "STOP_LIVE"; //是否暂停直播


    public static final int LOOP_CONTINUOUS = 0; //列表循环
    public static final int LOOP_REPEAT_ONE = 1;  //单曲循环
    /**
     * Each of the two loop fields holds one of the LOOP_ values. A single item defaults to
     * repeat-one (1) and an album defaults to continuous (0).
     */
    public static int singlePlayerLoopType = Constants.LOOP_REPEAT_ONE; //播放器循环播放策略
    public static int albumPlayerLoopType = Constants.LOOP_CONTINUOUS; //播放器循环播放策略

    //首屏显示..正在缓冲
    public static final int MIN_DELAY_TIME_SHOWLOADING = 500;
    /**
     * This field is uppercase but is neither final nor set here, so it starts at 0 until assigned.
     */
    public static long LAST_TIME_APP_START;
    public static final int MIN_DELAY_TIME_APP_START = 200;

    public static boolean restart;//页面重启

    //Adapter中选中状态，对图集的多选无效
    public static boolean isEdit;

    /**
     * These two strings start empty rather than null.
     */
    public static String pulldata = "";
    public static String pushData = "";
    public static boolean needrefreshmsg;//消息刷新

    //搜索引导层显示状态
    public static String easterEggsCanShow = "0";
    /**
     * hasPop reads this flag first.
     */
    public static boolean isShowingEasterEggs = false;

    //当前正在播放的内容音频信息
    public static int curMusicMultiple = -1;

    //首屏相关推荐位状态
    public static int relatRecAreaShow = 1;
    /**
     * 记录点击底部导航项，之前所在Tab的编号
     */
    public static int homeTabIndex = -1;


    public static boolean isShowNetTips;

    public static String UTM_WAKEUP_SOURCE_VALUE = "Normal";

    /**
     * 是否有弹窗正在显示或待显示
     */
    public static boolean hasPop() {
        // The checks run in a fixed order and the first true one wins. With isShowingEasterEggs
        // false and agreepomentDialogIsShow "0", the result is whatever
        // SpUtils.isFirstAgreementFlag returns.
        if (isShowingEasterEggs) {
            return true;
        }
        // The dialog state is kept as a string, so only the exact value "1" counts as showing.
        // Calling equals on the literal also copes with a null field.
        if ("1".equals(agreepomentDialogIsShow)) {
            return true;
        }
        return SpUtils.isFirstAgreementFlag();
    }


    /**
     * Muted is the default state.
     */
    public static boolean muteState = true;

    //文章邮件订阅是否已关闭
    public static String articleEmailSubscribeHasClosed = "2";

    /**
     * 协议弹窗是否正在显示
     */
    public static String agreepomentDialogIsShow = "0";
    /**
     * 流量播放开关
     */
    public static String articlePlayVideoOnCellularNetworkSwitch = "2";

    /**
     * 文章的浏览记录数
     */
    public static int articleBrowseNumber = 0;
}
