/*
 * Two device checks. isMIUI matches Build.MANUFACTURER against "xiaomi" ignoring case, and
 * isFullScreen is true when the global setting "force_fsg_nav_bar" is non-zero, which counts as 0
 * when absent.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceHelper {
    /**
     * 判断当前手机是否为MIUI
     */
    public static boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        if("xiaomi".equals(manufacturer.toLowerCase())) {
            return true;
        }
        return false;
    }
    public static boolean isFullScreen(Context context) {
        int result = Settings.Global.getInt(context.getContentResolver(),"force_fsg_nav_bar", 0);
        if(result!=0) {
            return true;
        } else {
            return false;
        }
    }

}
