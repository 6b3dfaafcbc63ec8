/*
 * Both lookups return null for every key, and senders treat a null expiry as no usable cache.
 */
package com.calnolor.wheat.ability.component.httpold.db;

public class HttpHeaderCacheManager {
    public HttpHeaderCacheManager() {

    }

    public String getExpires(String cacheKey) {
        return null;
    }

    public String getLastModify(String cacheKey) {
        return null;
    }
}
