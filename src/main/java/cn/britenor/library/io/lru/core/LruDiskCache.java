/*
 * Stores arbitrary values on disk through a DiskLruCache in which each entry holds two values:
 * index 0 is the payload serialized by the injected IDiskConverter, and index 1 is the write time
 * in milliseconds as a string. The constructor opens the cache in the given directory with the
 * given version. When no directory is given, it opens a default cache subdirectory versioned by
 * the app's version code. clear deletes everything and reopens the cache the same way. If opening
 * throws, the cache handle stays null, and size returns 0 while writeCache and containKey return
 * false.
 */
package cn.britenor.library.io.lru.core;

import android.content.Context;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.io.lru.convertor.IDiskConverter;
import cn.britenor.library.io.lru.data.CacheHolder;
import cn.britenor.library.io.lru.utils.Utils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public class LruDiskCache implements ICache {
    File diskDir;
    int version;
    /**
     * Maximum byte size passed to DiskLruCache.open; once it is exceeded, the least recently used
     * entries are evicted.
     */
    long cacheMaxSize = 0;
    String mDirName = "DiskCache";
    DiskLruCache mDiskLruCache;
    Context context;
    IDiskConverter diskConverter;
    
    public LruDiskCache(Context context, IDiskConverter diskConverter, File diskDir, long cacheMaxSize, int version) {
        this.context = context;
        this.diskConverter = diskConverter;
        this.diskDir = diskDir;
        this.cacheMaxSize = cacheMaxSize;
        this.version = version;
        if (diskDir != null) {
            AppLog.i(PDLruCache.TAG, "[LruDiskCache] diskDir " + diskDir);
            try {
                // The value count of 2 must match the two indices used by writeCache and
                // readCache: payload at 0, timestamp at 1.
                mDiskLruCache = DiskLruCache.open(diskDir, version, 2, cacheMaxSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            openDefault();
        }
    }
    
    /**
     * Shared by the constructor and clear. The directory name comes from mDirName and the version
     * from the installed app's versionCode, so a new versionCode makes DiskLruCache discard
     * entries written under the old one.
     */
    private void openDefault() {
        File diskCacheDir = Utils.getDiskCacheDir(context, mDirName);
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        AppLog.i(PDLruCache.TAG, "[LruDiskCache] default diskDir " + diskCacheDir);
        try {
            mDiskLruCache = DiskLruCache.open(diskCacheDir, Utils.getAppVersion(context), 2, cacheMaxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public long size() {
        if (mDiskLruCache == null) {
            return 0;
        }
        return mDiskLruCache.size();
    }
    
    @Override
    public <T> boolean writeCache(String key, T value) {
        if (mDiskLruCache == null) {
            return false;
        }
        // A null value is treated as a delete request rather than stored.
        if (value == null) return removeCache(key);
        
        DiskLruCache.Editor edit = null;
        try {
            // edit returns null while another edit of the same key is open; in that case nothing
            // is written and false is returned.
            edit = mDiskLruCache.edit(key);
            if (edit != null) {
                OutputStream outputStream = edit.newOutputStream(0);
                diskConverter.write(outputStream, value);
                // The write time is recorded here so readCache can return it as the CacheHolder's
                // second argument.
                edit.set(1, String.valueOf(System.currentTimeMillis()));
                edit.commit();
                AppLog.d(PDLruCache.TAG, "[LruDiskCache] writeCache:  value=" + value + ", status= true");
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.e(PDLruCache.TAG, e.getMessage());
            // Aborting releases the edit on this key and discards partial data, so a later
            // writeCache for the same key can proceed.
            if (edit != null) {
                try {
                    edit.abort();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            
            AppLog.e(PDLruCache.TAG, "[LruDiskCache] writeCache:  value=" + value + ",status=false");
        }
        return false;
    }
    
    @Override
    public <T> CacheHolder<T> readCache(String key, Type type) {
        try {
            // Any failure, including a null cache handle or a timestamp that does not parse as a
            // long, is caught below and yields null, the same result as a missing key.
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if (snapshot != null) {
                try {
                    InputStream inputStream = snapshot.getInputStream(0);
                    T t = diskConverter.read(inputStream, type);
                    String value = snapshot.getString(1);
                    // An entry without a timestamp string gets 0 as its time.
                    long toMills = 0;
                    if (value != null) {
                        toMills = Long.parseLong(value);
                    }
                    return new CacheHolder<>(t, toMills);
                } finally {
                    // The snapshot keeps streams to the entry files open, so it is closed even
                    // when conversion throws.
                    snapshot.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public boolean removeCache(String key) {
        try {
            if (mDiskLruCache != null) {
                mDiskLruCache.remove(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public void clear() {
        try {
            if (mDiskLruCache != null) {
                // delete wipes the cache directory and closes the cache. The field is nulled
                // before reopening, so a failed reopen leaves a null handle that the other methods
                // treat as an empty cache.
                mDiskLruCache.delete();
                mDiskLruCache = null;
                if (diskDir != null) {
                    mDiskLruCache = DiskLruCache.open(diskDir, version, 2, cacheMaxSize);
                } else {
                    openDefault();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean containKey(String key) {
        try {
            if (mDiskLruCache != null) {
                // Opening a snapshot only to close it checks for presence without reading the
                // payload.
                DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
                if (snapshot != null) {
                    snapshot.close();
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    
}
