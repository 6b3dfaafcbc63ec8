/*
 * Builds the "reqdata" directory path under the app's file directory; the directory is not created
 * here.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

import com.calnolor.wheat.ability.tools.AppContext;

import java.io.File;

public final class FileCacheStorageUtil {

    public static File getCacheDirectory(){
        return new File(AppContext.getFileDirPath()+ File.separator+"reqdata");
    }
}
