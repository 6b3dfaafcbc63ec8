/*
 * Contract for storing, finding and clearing files keyed by URL; clear returns a long total.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

import java.io.File;

public interface FileCache {

    void put(String url,File file);

    long clear();

    File get(String url);

}
