package cn.britenor.library.video.utils;

/**
 * 添加保存到SharedPreference中的key
 */

public class SpKeyConst {

    /**
     * 视频自动播放
     */
    public static String key_video_auto_play = "video_auto_play";

    /**
     * 设备类型
     */
    public static String DEVICE_TYPE_EDITOR_IN_CHIEFS
            = "device_type_editor_in_chiefs";
}
