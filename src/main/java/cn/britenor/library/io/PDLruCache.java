package cn.britenor.library.io;

import android.content.Context;

import cn.britenor.library.io.lru.convertor.SerializableDiskConverter;
import cn.britenor.library.io.lru.core.LruDiskCache;
import cn.britenor.library.io.lru.data.CacheHolder;
import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.library.io.lru.utils.Utils;

/**
 * Disk cache of Serializable values under string keys (hashed to file names). load(seconds) sets
 * how long the values saved next stay valid; an expired value reads as null and is removed.
 */
public class PDLruCache {

    public static final String TAG = "PDLruCache";

    private static volatile LruDiskCache sDiskCache;

    private long expireSeconds;

    private PDLruCache() {
    }

    public static PDLruCache with(Context context) {
        if (sDiskCache == null) {
            synchronized (PDLruCache.class) {
                if (sDiskCache == null) {
                    Context app = context.getApplicationContext();
                    java.io.File dir = Utils.getDiskCacheDir(app, "PDLruCache");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    sDiskCache = new LruDiskCache(app, new SerializableDiskConverter(), dir,
                            Utils.calculateDiskCacheSize(dir), Utils.getAppVersion(app));
                }
            }
        }
        return new PDLruCache();
    }

    /** Life in seconds of the values saved through this object; 0 or less: no expiry. */
    public PDLruCache load(long expireSeconds) {
        this.expireSeconds = expireSeconds;
        return this;
    }

    public <T> boolean save(String key, T value) {
        long expireAt = expireSeconds > 0 ? System.currentTimeMillis() + expireSeconds * 1000 : 0;
        return sDiskCache.writeCache(Utils.hashForKey(key), new CacheResult<>(value, expireAt));
    }

    public <T> CacheResult<T> read(String key) {
        String k = Utils.hashForKey(key);
        CacheHolder<CacheResult<T>> holder = sDiskCache.readCache(k, CacheResult.class);
        if (holder == null || holder.data == null) {
            return null;
        }
        if (holder.data.isExpired()) {
            sDiskCache.removeCache(k);
            return null;
        }
        return holder.data;
    }

    public boolean remove(String key) {
        return sDiskCache.removeCache(Utils.hashForKey(key));
    }

    public void clear() {
        sDiskCache.clear();
    }
}
