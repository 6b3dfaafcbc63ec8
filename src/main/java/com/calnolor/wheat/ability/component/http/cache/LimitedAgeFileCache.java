/*
 * A file cache that ages out entries: a file counts as expired once its last-modified time is more
 * than maxAgeMillis old. Expired files are deleted in a sweep when the cache is built, and one at
 * a time when get reads them. put stamps a file with the current time, which restarts its age.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.calnolor.wheat.ability.component.http.cache.file.BaseFileCache;
import com.calnolor.wheat.ability.component.http.cache.file.MD5NameGenerate;
import com.calnolor.wheat.ability.tools.Logger;

import java.io.File;

/**
 * 限制缓存时间的文件缓存
 */
class LimitedAgeFileCache extends BaseFileCache {

    /**
     * Expiry uses a strict greater-than, so with 60000 ms an age of 60001 ms deletes the file and
     * 60000 ms keeps it.
     */
    private final long maxAgeMillis;

    public LimitedAgeFileCache(File folder, MD5NameGenerate nameGenerate, long ms) {
        super(folder, nameGenerate);
        this.maxAgeMillis = ms;
        // Removes stale files left in the folder before this cache existed.
        purgeExpiredFiles();
    }

    private void purgeExpiredFiles() {
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // purged.
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                long lastModified = f.lastModified();
                boolean expired = System.currentTimeMillis() - lastModified > maxAgeMillis;
                if (expired) {
                    boolean delete = f.delete();
                    if (!delete) {
                        Logger.e("HttpCache", "LimitedAgeCache,get file delete fail");
                    }
                }
            }
        }
    }

    @Override
    public File get(String key) {
        File f = super.get(key);
        if (f.exists()) {
            long lastModified = f.lastModified();
            // A failed delete is only logged.
            boolean expired = System.currentTimeMillis() - lastModified > maxAgeMillis;
            if (expired) {
                boolean delete = f.delete();
                if (!delete) {
                    Logger.e("HttpCache", "LimitedAgeCache,get file delete fail");
                }
            }
        }
        // The same File is returned even after an expired one is deleted, so callers must check
        // exists() again.
        return f;
    }

    @Override
    public void put(String key, File file) {
        long currentTimeMillis = System.currentTimeMillis();
        // Resetting the timestamp to now makes the file's age start at zero; a failure is only
        // logged.
        boolean modified = file.setLastModified(currentTimeMillis);
        if (!modified) {
            Logger.e("HttpCache", "LimitedAgeCache,put file setLastModified fail");
        }
    }
}
