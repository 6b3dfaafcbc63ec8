/*
 * Collects the integer and string codes the content layer compares against: URL and page types,
 * manuscript list styles, subject levels and templates, channel top types, page types and live
 * states. The class holds only compile-time constants and no behaviour.
 * ContentBean.isLiveRunningOrEnd matches LIVE_RUNNING and LIVE_END against a live's state.
 */
package com.ralrobex.entity.custom.content;

public class ContentTypeConstant {
    /**
     * Channel levels are ints here, while the SUBJECT_TEMP_* codes below give levels as the
     * strings "1" to "3". A String template must therefore be compared with those strings, not
     * with these ints.
     */
    public static final int CHANNEL_LEVEL_ONE = 1;
    public static final int CHANNEL_LEVEL_TWO = 2;

    // 直播-预约
    public final static int URL_TYPE_ONE_LOCAL = -100;
    // 直播-回放、 竖视频
    public final static int URL_TYPE_ZERO = 0;
    // 竖视频
    public final static int URL_TYPE_ONE = 1;
    // 图文
    public final static int URL_TYPE_TWO = 2;
    // 图集
    public final static int URL_TYPE_THREE = 3;
    // 横视频
    public final static int URL_TYPE_FOUR = 4;
    // 端外地址
    public final static int URL_TYPE_FIVE = 5;
    //展示所属专题
    public final static int URL_TYPE_SIX = 6;
    // 新版视频播放器样式
    public final static int URL_TYPE_SEVEN = 7;
    // 专题
    public final static int URL_TYPE_EIGHT = 8;
    // 专题 内部展示 ，外部不展示
    public final static int URL_TYPE_NINE = 9;
    // 字号设置
    public final static int URL_TYPE_TEN = 10;
    // 视频播放器 新版样式（横屏操作bar） // 音频播放器
    public final static int URL_TYPE_ELEVEN = 11;
    //多图样式+评论动画   // 跳转到分享页/评论
    public final static int URL_TYPE_TWELVE = 12;
    //跳转到分享页/评论
    public final static int URL_TYPE_THIRTEEN = 13;

    //新闻样式（顶格）
    public static final int MANUSCRIPT_STYLE_ONE = 1;
    // (顶格，无图)
    public static final int MANUSCRIPT_STYLE_TWO = 2;
    // 新闻样式（缩进）
    public static final int MANUSCRIPT_STYLE_THREE = 3;
    // 新闻样式（缩进，无图）
    public static final int MANUSCRIPT_STYLE_FOUR = 4;
    // 新闻样式（顶格，大图）
    public static final int MANUSCRIPT_STYLE_FIVE = 5;
    // 新闻样式（顶格，弱化摘要）
    public static final int MANUSCRIPT_STYLE_SIX = 6;
    // 视频样式
    public static final int MANUSCRIPT_STYLE_SEVEN = 7;
    // 图集样式
    public static final int MANUSCRIPT_STYLE_EIGHT = 8;
    // 视频、声音
    public static final int MANUSCRIPT_STYLE_NINE = 9;
    // 视频、图集（弱化摘要）
    public static final int MANUSCRIPT_STYLE_TEN = 10;
    //专题三级子类 音频 声音 列表样式（原有样式）
    public static final int MANUSCRIPT_STYLE_ELEVEN = 11;

    /**
     * 一级 栏目样式
     */
    public static final String SUBJECT_TEMP_ONE = "1";
    /**
     * 二级 栏目样式
     */
    public static final String SUBJECT_TEMP_TWO = "2";
    /**
     * 三级 栏目样式
     */
    public static final String SUBJECT_TEMP_THREE = "3";

    // 专题频道，此为“时政”频道，其余改为“热点”
    public static final int SUBJECT_LEVEL_11 = 11;
    // 专题频道，时政频道的下面的专题子频道包括多图直播
    public static final int SUBJECT_LEVEL_12 = 12;
    // 专题子键盘，频道样式自动处理
    public static final int SUBJECT_LEVEL_13 = 13;
    // 专题频道，此为“每日头条”
    public static final int SUBJECT_LEVEL_14 = 14;
    // 专题频道，此为“体育”频道 [内容不分页]  ux样式
    public static final int SUBJECT_LEVEL_15 = 15;
    // 未翻页的样式 (排除以上频道id）
    public static final int SUBJECT_LEVEL_16 = 16;


    // 普通频道
    public final static int PAGETOPTYPE_COMMON = 16;
    // 时政频道
    public final static int PAGETOPTYPE_SECTION = 13;
    // 每日头条
    public final static int PAGETOPTYPE_TOPNEWS = 11;
    // 体育
    public final static int PAGETOPTYPE_SPORTS = 15;
    // 光明网
    public final static int PAGETOPTYPE_BRNNXI = 12;
    /**
     * The PAGETOPTYPE_* codes reuse 11 to 16, the same range as SUBJECT_LEVEL_*, but give the same
     * numbers different labels. For example, 16 means a plain channel here and an unpaged style
     * there, so the group a value belongs to must come from context. 14 carries no label of its
     * own.
     */
    public final static int  PAGETOPTYPE_TRENDING = 14;

    /**
     * 竖视频信息
     */
    public static final int PAGE_TYPE_ZERO = 0;

    /**
     * 直播信息
     */
    public static final int PAGE_TYPE_ONE = 1;

    /**
     * The PAGE_TYPE_* codes run from 0 to 3, and 2 carries no label.
     */
    public static final int PAGE_TYPE_TWO = 2;
    /**
     * 直播类型
     */
    public static final String LIVE_WAIT = "wait";

    /**
     * Live states are matched case-sensitively with equals in ContentBean.isLiveRunningOrEnd, so
     * "Running" would not count as running.
     */
    public static final String LIVE_RUNNING = "running";

    /**
     * An ended live counts as playable there only when its replay URI is non-empty. LIVE_WAIT is
     * not tested by that method at all.
     */
    public static final String LIVE_END = "end";

    /**
     * 3 视频广场和光明网视频三级及以上
     */
    public static final int PAGE_TYPE_THREE = 3;

    /**
     * 特殊 栏目树加入
     */
    public static final int END_LINE = 10001;
}
