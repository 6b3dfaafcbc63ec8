/*
 * Keeps an in-memory map from string keys to values, each with an absolute expiry time, behind one
 * shared instance from getInstance. Keys come from getCacheKey, which serialises a request event
 * to JSON. Callers store with setCacheData and read with getCacheData. Expiry is checked only on
 * read, and a stale entry is removed then and read as null.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.alibaba.fastjson.JSON;
import com.calnolor.wheat.ability.component.http.HttpRequestBaseEvent;
import com.calnolor.wheat.ability.tools.Logger;

import java.util.HashMap;

public final class CacheHelper {

    /**
     * Created eagerly at class load, so every caller of getInstance shares the same map.
     */
    private static final CacheHelper instance = new CacheHelper();

    /**
     * Raw map from key strings to CacheEntry objects; lookups cast values back to CacheEntry.
     */
    private HashMap cacheMap = new HashMap();

    private CacheHelper() {
    }

    private boolean hasCache(String cacheKey) {
        return this.cacheMap.containsKey(cacheKey);
    }

    public static CacheHelper getInstance() {
        return instance;
    }

    public Object getCacheData(String paramString) {
        if (hasCache(paramString)) {
            Logger.i("CacheHelper", "getInValidTime:" + ((CacheEntry) this.cacheMap.get(paramString)).getExpireTime());
            Logger.i("CacheHelper", "Now:" + System.currentTimeMillis());
            // Strict comparison, so an entry whose expiry equals the current millisecond already
            // counts as expired and is removed.
            if (((CacheEntry) this.cacheMap.get(paramString)).getExpireTime() > System.currentTimeMillis()) {
                Logger.i("CacheHelper", "use cache ....");
                return ((CacheEntry) this.cacheMap.get(paramString)).getValue();
            } else {
                Logger.i("CacheHelper", "remove cache....");
                this.cacheMap.remove(paramString);
            }
        }
        return null;
    }

    /**
     * Events that serialise to the same JSON share one key; a null event yields a null key.
     */
    public String getCacheKey(HttpRequestBaseEvent cacheControl) {
        if (cacheControl != null) {
            return JSON.toJSONString(cacheControl);
        }
        return null;
    }


    /**
     * cacheTime is a duration, not a time: storing at T with 60000 sets expiry T+60000. Any
     * existing entry for the key is replaced.
     */
    public void setCacheData(String cacheKey, Object value, long cacheTime) {
        if (hasCache(cacheKey)) {
            this.cacheMap.remove(cacheKey);
        }
        this.cacheMap.put(cacheKey, new CacheEntry(value, cacheTime));
    }

    private class CacheEntry {
        Object value;
        long expireTime;

        public CacheEntry(Object value, long expireTime) {
            this.value = value;
            // Converts the relative duration into an absolute millisecond timestamp at creation
            // time.
            this.expireTime = System.currentTimeMillis() + expireTime;

        }

        public Object getValue() {
            return value;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
