/*
 * Groups the constants for the picture-in-picture window into nested classes: control codes,
 * request codes, the action and extra key for media control broadcasts, and string tokens for
 * muting and for closing a replaced window.
 */
package com.ralrobex.common.constant;

/**
 * DESC：Pip 画中画 悬浮窗口常量配置
 */
public class PipConstants {

    /**
     * Ctrl BTN clicked
     */
    public static class ViewBtn{
        /**
         * The control types and the request codes share the values 1 to 4, so each action has the
         * same number in both sets.
         */
        public static final int CONTROL_TYPE_PLAY = 1;
        public static final int CONTROL_TYPE_PAUSE = 2;
        public static final int CONTROL_TYPE_PREVIOUS = 3;
        public static final int CONTROL_TYPE_NEXT = 4;

        public static final String EXTRA_CONTROL_TYPE = "control_type";

        public static final int REQUEST_PLAY = 1;
        public static final int REQUEST_PAUSE = 2;
        public static final int REQUEST_PREVIOUS = 3;
        public static final int REQUEST_NEXT = 4;

        /**
         * Broadcasts with this action carry the chosen code under EXTRA_CONTROL_TYPE.
         */
        public static final String ACTION_MEDIA_CONTROL = "media_control";
    }

    /**
     * AAP 静音
     */
    public static class AudioExclusion{
        public static final String SET_MUTE = "set_mute";// 静默
    }

    /**
     * AAP — exclusive
     */
    public static class PlayExclusion{
        public static final String OUT_PIP = "out_pip";// 关闭淘汰的pip
    }
}
