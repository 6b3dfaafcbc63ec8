/*
 * Shared argument key and page position values for the guide screens, as static fields that other
 * classes read.
 */
package com.ralrobex.displayui.main.guide;

public class GuideConstants {
    /**
     * 传递参数，排序
     */
    public static String ARGUMENTS_INDEX = "index";

    /**
     * 引导页面排序
     */
    public static int GUIDE_INDEX_0 = 0;
    public static int GUIDE_INDEX_1 = 1;
    public static int GUIDE_INDEX_2 = 2;
    public static int GUIDE_INDEX_3 = 3;
    public static int GUIDE_INDEX_100 = 100;

    /**
     * Negative, so it orders before every guide index above.
     */
    public static int WELCOME_INDEX_0 = -1;
}
