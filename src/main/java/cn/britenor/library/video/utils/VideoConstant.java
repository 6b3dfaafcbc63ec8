package cn.britenor.library.video.utils;

/**
 * 视频播放常量
 */

public class VideoConstant {

    /**
     * Video URL
     */
    public static String videoUrl;

    /**
     * Current play position
     */
    public static int CurrentPosition = 0;

    /**
     * These are shared static fields, so all players see one state. CompatHomeKey reads
     * isManualPause to decide on resume in onStart and isNeedPause, which defaults to true, to
     * decide on suspend in onStop.
     */
    public static boolean isStarted = false;
    public static boolean isStartCurrentPlayer = false;
    public static boolean isPaused = false;

    /**
     * Paused manually
     */
    public static boolean isManualPause = false;

    /**
     * Need to pause when the page stops
     */
    public static boolean isNeedPause = true;

    /**
     * Has prepared
     */
    public static boolean isPrepared = false;

    /**
     * Mute the video
     */
    public static boolean isMute = false;

    /**
     * Current state is preparing
     */
    public static boolean isPreparing = false;

    /**
     * Buffer has playing
     */
    public static boolean isBufferingPlaying = false;
    /**
     * Buffer has paused
     */
    public static boolean isBufferingPaused = false;
}
