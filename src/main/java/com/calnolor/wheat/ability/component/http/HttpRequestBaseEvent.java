/*
 * Base for request descriptions. Subclasses supply the base and service URLs, an optional target
 * class and path for parsing, and HttpParam-annotated getters for parameters. The fields here
 * carry the HTTP method and cache settings that HttpRequest reads.
 */
package com.calnolor.wheat.ability.component.http;

import com.alibaba.fastjson.annotation.JSONType;

/**
 * fastjson leaves these two properties out whenever it serializes or deserializes an event.
 */
@JSONType(ignores={"useCache", "cacheInvalidTime"})
public abstract class HttpRequestBaseEvent {

    public abstract String getBaseUrl();

    public abstract String getServiceUrl();

    protected String getTargetPath() {
        return null;
    }

    // With this default, HttpRequest delivers the raw response text, even when a target path is
    // set.
    protected Class getTargetClass() {
        return String.class;
    }

    private boolean useCache;

    //0 means the default of 30 minutes
    private long cacheInvalidTime;

    private String method;

    public boolean isNeedEncryptCache() {
        return needEncryptCache;
    }

    public void setNeedEncryptCache(boolean needEncryptCache) {
        this.needEncryptCache = needEncryptCache;
    }

    private boolean needEncryptCache;

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setCacheInvalidTime(long cacheInvalidTime) {
        this.cacheInvalidTime = cacheInvalidTime;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getCacheInvalidTime() {
        // 30 * 60 * 1000 = 1,800,000 ms. Negative values are returned unchanged and make the cache
        // never count as fresh.
        if (0 == cacheInvalidTime) {
            return 30 * 60 * 1000;
        }
        return cacheInvalidTime;
    }

}
