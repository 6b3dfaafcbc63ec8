/*
 * Gives each placement a one-digit code kept as a String, so compare codes with equals rather than
 * ==.
 */
package com.ralrobex.common.analytics.constants;

public class RegionNameConstants {
    //开屏
    public static final String OPEN_SCREEN = "0";
    //悬挂角
    public static final String HANGING_ANGLE = "1";
    //信息流
    public static final String INFORMATION_STREAM = "2";
    //弹窗
    public static final String POPUPS = "3";
}
