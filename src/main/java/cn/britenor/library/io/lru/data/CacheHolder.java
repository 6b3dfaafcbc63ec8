package cn.britenor.library.io.lru.data;

/**
 * A value read back from the cache with its write time in milliseconds.
 */
public class CacheHolder<T> {

    public final T data;
    public final long timestamp;

    public CacheHolder(T data, long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }
}
