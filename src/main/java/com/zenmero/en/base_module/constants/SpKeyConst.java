/*
 * Holds the key strings for values kept in SharedPreferences, grouped into app-state, device and
 * user-info, user-setting and token entries. Renaming any key string makes values already stored
 * under the old string unreachable through the new key.
 */
package com.zenmero.en.base_module.constants;

/**
 * @description 储存在SharePreference的，所有的key需要在这里生命
 */
public class SpKeyConst {
    /**
     * app版本用到的key
     */
    public static String PRIVACY_POLICY_STATUS = "accept_privacy_policy";//有没有同意协议
    public static String IS_FESTIVAL_ICON = "is_festival_icon";

    /**
     * 通知用户数据相关
     */
    public static String CURRENT_USER = "current_user";
    public static String DEVICE_VERSION_RLEASE = "device_build_verion_release";
    public static String DEVICE_TYPE = "device_type";
    public static String DEVICE_NAME = "device_name";
    public static String DEVICE_BRAND = "device_brand";
    public static String DEVICE_ID = "device_id";


    /**
     * 用户设置项相关
     */

    public static String key_video_auto_play = "video_auto_play";

    /**
     * SpValueConst declares display strings whose names match the video auto-play and font-size
     * settings kept under these keys.
     */
    public static String key_font_size = "font_size";
    public static String key_receive_notification = "receive_notification";


    //RMRBTOKENID
    public static String rmrb_token_id = "rmrb_token_id";
    //RMRBTOKENID
    public static String rmrb_last_token_time = "rmrb_last_token_time";

    public static String rmrb_protocol = "rmrb_protocol" ;

}
