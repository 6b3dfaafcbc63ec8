/*
 * Checks whether the Facebook, WeChat or Twitter app is installed by looking up its package name.
 * The per-platform helpers show a short toast when the app is missing.
 */
package com.zenmero.en.base_module.manager.social;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class SocialUtil {

    public static final String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_NAME_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_NAME_TWITTER = "com.twitter.android";

    /**
     * Returns true only when PackageManager finds the package. A NameNotFoundException is printed
     * and yields false.
     */
    public static boolean isInstall(Context context, String packetName) {
        PackageInfo packageInfo = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packetName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    /**
     * Returns false after showing the toast, so callers can stop before starting the Facebook
     * flow.
     */
    public static boolean facebookInstall(Context context) {
        //TODO 界面弹窗提示用户
        if (!SocialUtil.isInstall(context, SocialUtil.PACKAGE_NAME_FACEBOOK)) {
            Toast.makeText(context, "please install facebook", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Same check and toast as facebookInstall, applied to the Twitter package.
     */
    public static boolean twitterInstall(Context context) {
        //TODO 界面弹窗提示用户
        if (!SocialUtil.isInstall(context, SocialUtil.PACKAGE_NAME_TWITTER)) {
            Toast.makeText(context, "please install twitter", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Same check and toast as facebookInstall, applied to the WeChat package.
     */
    public static boolean wechatInstall(Context context) {
        //TODO 界面弹窗提示用户
        if (!SocialUtil.isInstall(context, SocialUtil.PACKAGE_NAME_WECHAT)) {
            Toast.makeText(context, "please install wechat", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
