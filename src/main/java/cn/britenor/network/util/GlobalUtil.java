/*
 * Reads the app package name, string resources and resource ids by name through PDNetWork's
 * context; getIdentifier returns 0 when no resource matches.
 */
package cn.britenor.network.util;

import cn.britenor.network.PDNetWork;

public class GlobalUtil {
    public static String getAppPackage() {
        return PDNetWork.getContext().getPackageName();
    }

    public static String getString(int strId) {
        return PDNetWork.getContext().getResources().getString(strId);
    }

    public static int getResourceId(String name, String type) {
        return PDNetWork.getContext().getResources().getIdentifier(name, type, getAppPackage());
    }
}
