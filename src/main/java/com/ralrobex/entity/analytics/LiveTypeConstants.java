package com.ralrobex.entity.analytics;

/**
 * 直播 type
 */
//需要参照内容曝光“来源类型”字段的返回的直播的类型
public class LiveTypeConstants {
    /**
     * These strings must stay equal to the live types reported in the exposure source-type field.
     */
    public static final String LIVE_RUNNING = "live_running";// 直播页面
    public static final String LIVE_BACK = "live_back";// 点播页面
    public static final String LIVE_SUBSCRIBE = "live_subscribe";// 预约列表
}
