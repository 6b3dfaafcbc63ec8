/*
 * Holds the cache tag string and a non-final AES key that callers may reassign.
 */
package com.calnolor.wheat.ability.component.http.cache;

public final class CacheKeys {
  public static final String CACHE_TAG = "HttpCache";
  public static String AES_KEY = "YOUR_AES_KEY"; // default AES_KEY
}
