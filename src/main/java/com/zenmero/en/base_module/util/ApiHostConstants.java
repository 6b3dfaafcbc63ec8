/*
 * Holds the base API host and the share host for each server environment, plus the preference keys
 * under which the chosen hosts are saved.
 */
package com.zenmero.en.base_module.util;

public class ApiHostConstants {
    //线上服务器
    public static String app_release_host = "https://api.backend.example/";
    public static String app_debug_host = "https://devapi.backend.example/";
    public static String app_test_host = "https://api-test.backend.example/";
    public static String app_pre_host = "https://api-pre.backend.example/";
    //分享服务器
    public static String shareHostRelease = "https://share.backend.example/";
    public static String shareHostTest = "https://share-test.backend.example/";
    public static String shareHostPre = "https://share-pre.backend.example/";

    /**
     * These are preference keys, not URLs; the switch dialog stores and reads the selected base,
     * share and host URLs under them through SPUtil.
     */
    public static String DEBUG_APP_BASE_URL = "debug_app_url";
    public static String DEBUG_APP_SHARE_HOST = "debug_share_url";
    public static String DEBUG_APP_HOST_URL = "debug_host_url";
}
