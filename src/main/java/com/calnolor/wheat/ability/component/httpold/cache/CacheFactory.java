/*
 * Eagerly built singleton. Its constructor fetches the http package's FileCache once, and
 * getFileCache hands every caller that same reference.
 */
package com.calnolor.wheat.ability.component.httpold.cache;

import com.calnolor.wheat.ability.component.http.cache.file.FileCache;

public final class CacheFactory {
    private static final CacheFactory instance = new CacheFactory();
    private FileCache fileCache;

    private CacheFactory(){
        fileCache = com.calnolor.wheat.ability.component.http.cache.CacheFactory.getInstance().getFileCache();
    }

    public static CacheFactory getInstance() {
        return instance;
    }

    public FileCache getFileCache() {
        return this.fileCache;
    }
}
