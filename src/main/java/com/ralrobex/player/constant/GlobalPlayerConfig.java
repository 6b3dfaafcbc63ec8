/*
 * Process-wide static settings that any code can read or change: the current play source type, the
 * trailer and on-demand flags, and the accurate-seek switch.
 */
package com.ralrobex.player.constant;

/**
 * 播放器全局配置
 */
public class GlobalPlayerConfig {

    /**
     * 播放源类型
     */
    public enum PLAYTYPE {
        URL, STS, MPS, AUTH, DEFAULT
    }

    /**
     * Stays DEFAULT until some caller assigns a source type.
     */
    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.DEFAULT;

    /**
     * 是否试看
     */
    public static boolean IS_TRAILER = false;

    /**
     * 当前播放的是否点播视频
     */
    public static boolean IS_VIDEO = false;

    public static class PlayConfig {
        /**
         * 是否精准 seek
         */
        public static boolean mEnableAccurateSeekModule = false;
    }
}
