/*
 * Singleton helpers over the FileCache held by this package's CacheFactory: a check that a key's
 * file exists, a full clear, and a key builder for events.
 */
package com.calnolor.wheat.ability.component.httpold.cache;

import com.alibaba.fastjson.JSON;
import com.calnolor.wheat.ability.component.httpold.InnerEvent;

import java.io.File;

public final class CacheHelper {
    private static final CacheHelper instance = new CacheHelper();

    public boolean getCacheData(String key) {
        File file = CacheFactory.getInstance().getFileCache().get(key);
        if (file != null && file.exists()) {
            return true;
        }

        return false;
    }

    private CacheHelper() {
    }

    public void clearCache() {
        CacheFactory.getInstance().getFileCache().clear();
    }

    public static CacheHelper getInstance() {
        return instance;
    }

    public String getCacheKey(InnerEvent event) {
        String cacheKey = null;
        if (event != null) {
            // The key is the event's JSON followed by its interface name, so a change in any
            // serialized field yields a new key; a null event yields a null key.
            cacheKey = JSON.toJSONString(event) + event.getInterfaceName();
        }

        return cacheKey;
    }
}
