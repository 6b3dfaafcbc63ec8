package com.fensatro.en.network;

/**
 * Encoded paths whose successful answers CacheInterceptor keeps on disk (keyed by the MD5 of the
 * path); logout and the host switch remove them.
 */
public class UrlCache {

    public static final String[] CACHE_ARRAY = {
            "/app/" + CommonUrl.rmrb_api_version_v3 + "/channel/list",
            "/app/" + CommonUrl.rmrb_api_version + "/user/info",
            "/app/" + CommonUrl.rmrb_api_version + "/collection/list",
            "/app/" + CommonUrl.rmrb_api_version + "/user/comments"
    };
}
