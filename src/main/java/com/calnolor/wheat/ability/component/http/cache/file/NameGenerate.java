/*
 * Strategy that turns a URL into a cache file name, used by BaseFileCache.get.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

public interface NameGenerate {

    String generate(String url);

}
