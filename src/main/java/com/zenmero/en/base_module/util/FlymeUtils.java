/*
 * Detects a Flyme build by reflection: getMethod throws when Build has no public hasSmartBar
 * method, and any exception yields false.
 */
package com.zenmero.en.base_module.util;

import android.os.Build;

import java.lang.reflect.Method;

public final class FlymeUtils {

    public static boolean isFlyme(){
        try {
            // Flyme builds expose Build.hasSmartBar()
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

}
