/*
 * Eagerly built singleton that owns one file cache, rooted at the directory from
 * FileCacheStorageUtil, naming entries through MD5NameGenerate and dropping them by age.
 */
package com.calnolor.wheat.ability.component.http.cache;

import com.calnolor.wheat.ability.component.http.cache.file.FileCache;
import com.calnolor.wheat.ability.component.http.cache.file.FileCacheStorageUtil;
import com.calnolor.wheat.ability.component.http.cache.file.MD5NameGenerate;

import java.io.File;

public final class CacheFactory {
  private static final CacheFactory instance = new CacheFactory();

  /**
   * {@link com.calnolor.wheat.ability.component.http.cache.file.FileCache}
   *
   */
  private FileCache fileCache;

  /**
   * Runs once during class initialization, so the cache directory is resolved when CacheFactory is
   * first used.
   */
  private CacheFactory() {
    File cacheDir = FileCacheStorageUtil.getCacheDirectory();
    // files older than 7 days are dropped
    fileCache = new LimitedAgeFileCache(cacheDir, new MD5NameGenerate(), 604800000L);
  }

  public static CacheFactory getInstance() {
    return instance;
  }

  /**
   * Every caller gets the same cache object, assigned only in the constructor.
   */
  public FileCache getFileCache() {
    return fileCache;
  }
}
