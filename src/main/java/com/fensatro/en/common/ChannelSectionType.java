/*
 * Defines integer codes, 0 through 30, that label list item layouts, and turns a code back into
 * the name of its constant. A static block fills a private map from each code to its constant's
 * name once, when the class loads. itemTypeInfo then reads that map, and it returns a fallback
 * text that includes the code when no entry matches. A new code needs both a constant and a
 * matching map entry; otherwise it is reported as not found.
 */
package com.fensatro.en.common;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Holds only static members. The codes are plain ints, so any int can be passed where a code is
 * expected, and nothing checks it against this set.
 */
public class ChannelSectionType {

    /**
     * Zero is a code like the others and has its own map entry, so itemTypeInfo(0) returns its
     * name rather than the not-found text.
     */
    public static final int RMRBMSEN_NEWSCONSTANT_NOTTRUE = 0;

    /**
     * 专题大图
     */
    public static final int RMRBMSEN_NEWSTYPES_ONEBIGIMGNEWS = 1;

    /**
     * 新闻：一张小图
     */
    public static final int RMRBMSEN_NEWSTYPES_ONESMALLIMGNEWS = 2;

    /**
     * 新闻：两张小图
     */
    public static final int RMRBMSEN_NEWSTYPES_TWOIMGNEWS = 3;


    /**
     * 新闻：三张图
     */
    public static final int RMRBMSEN_NEWSTYPES_THREEIMGNEWS = 4;


    /**
     * 新闻：无图
     */
    public static final int RMRBMSEN_NEWSTYPES_NOIMGNEWS = 5;


    /**
     * 直播
     */
    public static final int RMRBMSEN_NEWSTYPES_LIVE = 6;


    /**
     * 视频
     */
    public static final int RMRBMSEN_NEWSTYPES_VIDEO = 7;

    /**
     * 单张类型图：
     */
    public static final int RMRBMSEN_NEWSTYPES_SPECIALONEIMAGE = 8;


    /**
     * 专题的2个视频碎片
     */
    public static final int RMRBMSEN_NEWSTYPES_TOPNEWS_VIDEOS = 9;

    /**
     * 视频频道 中的视频内容
     */
    public static final int RMRBMSEN_NEWSTYPES_CHANNEL_VIDEO_ITEM = 10;


    /**
     * 专题2个视频的
     */
    public static final int RMRBMSEN_NEWSTYPES_TOPNEWS_VIDEO_ITEM = 11;

    /**
     * 专题：大图3种状态
     */
    public static final int RMRBMSEN_NEWSTYPES_TOPIC_BIG = 12;

    /**
     * 专题索引： header
     */
    public static final int RMRBMSEN_NEWSTYPES_TOPIC_SMALL_HEADER = 13;
    /**
     * 专题索引：item
     */
    public static final int RMRBMSEN_NEWSTYPES_TOPIC_SMALL_ITEM = 14;


    /**
     * banner
     */
    public static final int RMRBMSEN_NEWSTYPES_BANNER = 15;


    /**
     * 组合新闻
     */
    public static final int RMRBMSEN_NEWSTYPES_HEADER = 16;

    /**
     * 组合的视频内容
     */
    public static final int RMRBMSEN_NEWSTYPES_GATHER = 17;

    /**
     * 对应pd中 滚动插入 的新闻
     */
    public static final int RMRBMSEN_NEWSTYPES_ROLLING_NEWS = 18;

    /**
     * 对应pd中 滚动插入 的作者
     */
    public static final int RMRBMSEN_NEWSTYPES_ROLLING_AUTHOR = 19;

    /**
     * 对应pd中 video series
     */
    public static final int RMRBMSEN_NEWSTYPES_VIDEO_PD_SERIES = 20;

    /**
     * 部分ziyuan
     */
    public static final int RMRBMSEN_NEWSTYPES_BRNN_NORMAL = 21;

    /**
     * 部分ziyuan
     */
    public static final int RMRBMSEN_NEWSTYPES_BRNN_LIST = 22;

    /*
     * 以下 是对应 pd 中模板 新闻的形式
     */

    /**
     * 对应pd中 模板：21
     */
    public static final int RMRBMSEN_NEWSTYPES_PATTERN_21 = 23;

    /**
     * 对应pd中 模板：22
     */
    public static final int RMRBMSEN_NEWSTYPES_PATTERN_22 = 24;

    /**
     * 对应pd中 模板：24
     */
    public static final int RMRBMSEN_NEWSTYPES_PATTERN_24 = 25;

    /**
     * 对应pd中 模板：31
     */
    public static final int RMRBMSEN_NEWSTYPES_PATTERN_31 = 26;

    /**
     * 对应pd中 模板：32
     */
    public static final int RMRBMSEN_NEWSTYPES_PATTERN_32 = 27;

    /**
     * 对应pd中 模板：33、34
     */
    public static final int RMRBMSEN_NEWSTYPES_PATTERN_33_34 = 28;

    /**
     * 对应pd中 模板：35、36
     */
    public static final int RMRBMSEN_NEWSTYPES_PATTERN_35_36 = 29;

    /**
     * 对应pd中 37、38
     */
    public static final int RMRBMSEN_NEWSTYPES_PATTERN_37_38 = 30;


    /**
     * Keys are boxed Integers and values are the exact spelling of each constant's name. The 31
     * entries added below exceed the initial capacity of 20, and HashMap grows to hold them. The
     * map is written only during class initialization, which the JVM completes before any thread
     * can use the class, so later reads see the full map.
     */
    private static HashMap<Integer, String> infoMap = new HashMap<>(20);

    static {
        // Each put pairs a constant with its name as a literal string, so renaming a constant does
        // not change the returned text. If two constants shared a value, the later put would
        // replace the earlier name.
        infoMap.put(RMRBMSEN_NEWSCONSTANT_NOTTRUE, "RMRBMSEN_NEWSCONSTANT_NOTTRUE");
        infoMap.put(RMRBMSEN_NEWSTYPES_ONEBIGIMGNEWS, "RMRBMSEN_NEWSTYPES_ONEBIGIMGNEWS");
        infoMap.put(RMRBMSEN_NEWSTYPES_ONESMALLIMGNEWS, "RMRBMSEN_NEWSTYPES_ONESMALLIMGNEWS");
        infoMap.put(RMRBMSEN_NEWSTYPES_TWOIMGNEWS, "RMRBMSEN_NEWSTYPES_TWOIMGNEWS");
        infoMap.put(RMRBMSEN_NEWSTYPES_THREEIMGNEWS, "RMRBMSEN_NEWSTYPES_THREEIMGNEWS");
        infoMap.put(RMRBMSEN_NEWSTYPES_NOIMGNEWS, "RMRBMSEN_NEWSTYPES_NOIMGNEWS");
        infoMap.put(RMRBMSEN_NEWSTYPES_LIVE, "RMRBMSEN_NEWSTYPES_LIVE");
        infoMap.put(RMRBMSEN_NEWSTYPES_VIDEO, "RMRBMSEN_NEWSTYPES_VIDEO");
        infoMap.put(RMRBMSEN_NEWSTYPES_SPECIALONEIMAGE, "RMRBMSEN_NEWSTYPES_SPECIALONEIMAGE");
        infoMap.put(RMRBMSEN_NEWSTYPES_TOPNEWS_VIDEOS, "RMRBMSEN_NEWSTYPES_TOPNEWS_VIDEOS");
        infoMap.put(RMRBMSEN_NEWSTYPES_CHANNEL_VIDEO_ITEM, "RMRBMSEN_NEWSTYPES_CHANNEL_VIDEO_ITEM");
        infoMap.put(RMRBMSEN_NEWSTYPES_TOPNEWS_VIDEO_ITEM, "RMRBMSEN_NEWSTYPES_TOPNEWS_VIDEO_ITEM");
        infoMap.put(RMRBMSEN_NEWSTYPES_TOPIC_BIG, "RMRBMSEN_NEWSTYPES_TOPIC_BIG");
        infoMap.put(RMRBMSEN_NEWSTYPES_TOPIC_SMALL_HEADER, "RMRBMSEN_NEWSTYPES_TOPIC_SMALL_HEADER");
        infoMap.put(RMRBMSEN_NEWSTYPES_TOPIC_SMALL_ITEM, "RMRBMSEN_NEWSTYPES_TOPIC_SMALL_ITEM");
        infoMap.put(RMRBMSEN_NEWSTYPES_BANNER, "RMRBMSEN_NEWSTYPES_BANNER");
        infoMap.put(RMRBMSEN_NEWSTYPES_HEADER, "RMRBMSEN_NEWSTYPES_HEADER");
        infoMap.put(RMRBMSEN_NEWSTYPES_GATHER, "RMRBMSEN_NEWSTYPES_GATHER");
        infoMap.put(RMRBMSEN_NEWSTYPES_ROLLING_NEWS, "RMRBMSEN_NEWSTYPES_ROLLING_NEWS");
        infoMap.put(RMRBMSEN_NEWSTYPES_ROLLING_AUTHOR, "RMRBMSEN_NEWSTYPES_ROLLING_AUTHOR");
        infoMap.put(RMRBMSEN_NEWSTYPES_VIDEO_PD_SERIES, "RMRBMSEN_NEWSTYPES_VIDEO_PD_SERIES");
        infoMap.put(RMRBMSEN_NEWSTYPES_BRNN_NORMAL, "RMRBMSEN_NEWSTYPES_BRNN_NORMAL");
        infoMap.put(RMRBMSEN_NEWSTYPES_BRNN_LIST, "RMRBMSEN_NEWSTYPES_BRNN_LIST");
        infoMap.put(RMRBMSEN_NEWSTYPES_PATTERN_21, "RMRBMSEN_NEWSTYPES_PATTERN_21");
        infoMap.put(RMRBMSEN_NEWSTYPES_PATTERN_22, "RMRBMSEN_NEWSTYPES_PATTERN_22");
        infoMap.put(RMRBMSEN_NEWSTYPES_PATTERN_24, "RMRBMSEN_NEWSTYPES_PATTERN_24");
        infoMap.put(RMRBMSEN_NEWSTYPES_PATTERN_31, "RMRBMSEN_NEWSTYPES_PATTERN_31");
        infoMap.put(RMRBMSEN_NEWSTYPES_PATTERN_32, "RMRBMSEN_NEWSTYPES_PATTERN_32");
        infoMap.put(RMRBMSEN_NEWSTYPES_PATTERN_33_34, "RMRBMSEN_NEWSTYPES_PATTERN_33_34");
        infoMap.put(RMRBMSEN_NEWSTYPES_PATTERN_35_36, "RMRBMSEN_NEWSTYPES_PATTERN_35_36");
        infoMap.put(RMRBMSEN_NEWSTYPES_PATTERN_37_38, "RMRBMSEN_NEWSTYPES_PATTERN_37_38");
    }


    /**
     * Returns the stored name: 15 gives "RMRBMSEN_NEWSTYPES_BANNER", while 99 gives "item type
     * info not found, check it : 99". It never returns null and does not throw for an unknown
     * code.
     */
    public static String itemTypeInfo(int itemType) {
        // Returns a distinct message instead of dereferencing a null map reference.
        if (infoMap == null)
            return "class load illegal";
        // The int is boxed to an Integer key, and a missing key yields null.
        String info = infoMap.get(itemType);
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one falls
        // through to the not-found message.
        if (!TextUtils.isEmpty(info))
            return info;
        return "item type info not found, check it : " + itemType;
    }
}
