/*
 * Declares the user-visible option strings for the video auto-play setting (three choices) and the
 * font-size setting (four choices, smallest to largest).
 */
package com.zenmero.en.base_module.constants;

/**
 * @description 储存在SharePreference的，key对应的值
 */
public class SpValueConst
{
    public static String type_video_wifi = "Wi-Fi only";
    public static String type_video_both = "Mobile data and Wi-Fi";
    public static String type_video_never = "Never";

    public static String type_font_size_small = "Small";
    public static String type_font_size_medium = "Medium";
    public static String type_font_size_large = "Large";
    public static String type_font_size_x_large = "X-Large";
}
