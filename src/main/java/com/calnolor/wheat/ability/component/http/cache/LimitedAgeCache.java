/*
 * File cache that judges age by each file's last-modified time. Building one sweeps the cache
 * directory and deletes files older than maxAge. get deletes its file if that file has gone stale
 * but still returns the File, so callers must check exists. put refreshes a file's timestamp,
 * which restarts its age window.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.calnolor.wheat.ability.component.http.cache.file.BaseFileCache;
import com.calnolor.wheat.ability.component.http.cache.file.MD5NameGenerate;
import com.calnolor.wheat.ability.tools.Logger;

import java.io.File;

/**
 * 1.通过lastModiDate来控制文件过期，
 * 2.初始化时删除过期的文件集
 * 3.下次获取时，先判断是否过期
 */
class LimitedAgeCache extends BaseFileCache {
    /**
     * Maximum age in milliseconds, compared against differences of System.currentTimeMillis.
     */
    private final long maxAge;

    public LimitedAgeCache(File cacheDir, MD5NameGenerate fileNameGenerator, long maxAge) {
        super(cacheDir, fileNameGenerator);
        this.maxAge = maxAge;
        removeExpiredFiles();
    }


    private void removeExpiredFiles() {
        File[] cachedFiles = getCacheDir().listFiles();
        if (cachedFiles != null) {
            for (File cachedFile : cachedFiles) {
                long lastModifiedDate = cachedFile.lastModified();
                // With maxAge 3600000, a file modified two hours ago gives 7200000, which exceeds
                // it, so the file is deleted; a failed delete is only logged.
                if (System.currentTimeMillis() - lastModifiedDate > maxAge) {
                    if(!cachedFile.delete()){
                        Logger.e("HttpCache", "LimitedAgeCache,get file delete fail");
                    }
                }
            }
        }
    }

    @Override
    public File get(String key) {
        File imagePath = super.get(key);
        // The returned File may point to a file just deleted here, so callers cannot assume it
        // exists.
        if (imagePath.exists()) {
            long lastModifiedDate = imagePath.lastModified();
            if (System.currentTimeMillis() - lastModifiedDate > maxAge) {
                if(!imagePath.delete()){
                    Logger.e("HttpCache", "LimitedAgeCache,get file delete fail");
                }
            }
        }
        return imagePath;
    }

    @Override
    public void put(String key, File file) {
        // Setting the time to now makes the next age check measure from this call.
        if(!file.setLastModified(System.currentTimeMillis())){
            Logger.e("HttpCache", "LimitedAgeCache,put file setLastModified fail");
        }
    }

}
