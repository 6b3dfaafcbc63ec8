package com.ralrobex.player.constant;

/**
 * 播放参数：类型为 vidsts、localSource 或 url
 */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "url";
    public static String PLAY_PARAM_URL_VIDEO = "";
}
