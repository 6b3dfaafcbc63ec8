package cn.britenor.library.io.lru.core;

import cn.britenor.library.io.lru.data.CacheHolder;

import java.lang.reflect.Type;

/**
 * A key-value cache whose entries remember when they were written.
 */
public interface ICache {

    <T> boolean writeCache(String key, T value);

    <T> CacheHolder<T> readCache(String key, Type type);

    boolean removeCache(String key);

    void clear();

    boolean containKey(String key);
}
