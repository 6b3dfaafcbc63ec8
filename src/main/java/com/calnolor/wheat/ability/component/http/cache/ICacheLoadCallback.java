/*
 * Reports a cache read: decoded text, or a failure code and message.
 */
package com.calnolor.wheat.ability.component.http.cache;

/**
 * 缓存读取回调
 * <p/>
 */
public interface ICacheLoadCallback {

    public void onLoaded(String cacheData);

    public void onLoadFailed(int code, String error);

}
