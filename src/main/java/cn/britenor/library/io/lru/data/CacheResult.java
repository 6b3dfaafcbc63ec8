package cn.britenor.library.io.lru.data;

import java.io.Serializable;

/**
 * What PDLruCache stores and hands back: the value and the time after which it counts as expired
 * (0: never).
 */
public class CacheResult<T> implements Serializable {

    public T data;
    public long expireAt;

    public CacheResult(T data, long expireAt) {
        this.data = data;
        this.expireAt = expireAt;
    }

    public boolean isExpired() {
        return expireAt > 0 && System.currentTimeMillis() > expireAt;
    }
}
