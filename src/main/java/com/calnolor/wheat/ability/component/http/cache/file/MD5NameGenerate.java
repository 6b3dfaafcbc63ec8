/*
 * Names cache files by the MD5 digest of the URL, so equal URLs give equal names.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

import com.calnolor.wheat.ability.tools.MD5Utils;

public class MD5NameGenerate implements NameGenerate {

    @Override
    public String generate(String url) {
        return MD5Utils.digest(url);
    }
}
