package com.fensatro.en.network;

/**
 * Parts of the URLs whose query parameters ParamInterceptor signs (RmrbService's GET calls).
 */
public class UrlNeedToken {

    public static final String[] PARAM_ARRAY = {
            "/user/info",
            "/user/logout",
            "/user/comments",
            "/collection/list",
            "/comment/list",
            "/live/usercount",
            "/adv"
    };
}
