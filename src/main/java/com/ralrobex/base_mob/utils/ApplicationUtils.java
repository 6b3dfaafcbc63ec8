/*
 * Checks whether an app is installed by asking the PackageManager for its package info; each
 * public method only fixes which package name to look up.
 */
package com.ralrobex.base_mob.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 第三方客户端是否已安装
 */
public class ApplicationUtils {

    public static boolean isFacebookExisted(Context context) {
        return isInstalled(context, "com.facebook.katana");
    }

    public static boolean isWeChatExisted(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isSinaExisted(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
