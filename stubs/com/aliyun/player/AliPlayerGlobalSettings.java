// Stand-in for the Aliyun player SDK's process-wide settings (closed SDK): kept as set, nothing is cached.
package com.aliyun.player;

public class AliPlayerGlobalSettings {
    static boolean localCache, useHttp2;
    static long cacheSize;
    static String cacheDir;

    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
        localCache = enable;
        cacheSize = maxBufferMemoryKB;
        cacheDir = localCacheDir;
    }

    public static void setCacheFileClearConfig(long expireMin, long maxCapacityMB, long freeStorageMB) {
    }

    public static void setUseHttp2(boolean use) {
        useHttp2 = use;
    }
}
