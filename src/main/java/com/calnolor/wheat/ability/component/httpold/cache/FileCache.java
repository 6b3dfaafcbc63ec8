/*
 * String-keyed file store contract: put, get, and clear returning a long.
 */
package com.calnolor.wheat.ability.component.httpold.cache;

import java.io.File;

public interface FileCache {
    void put(String key, File value);

    File get(String key);

    long clear();
}
