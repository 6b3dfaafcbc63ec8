/*
 * Resolves the running process's name and formats transfer speeds as readable text. The name is
 * kept in a static field once found. getProcessName tries the platform API on Android P and later,
 * then a reflective ActivityThread call, then the /proc cmdline file, stopping at the first source
 * that yields a name.
 */
package com.ralrobex.toolset;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.Locale;

public class ProcessUtil {

    private static String cachedProcessName;

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        Method declaredMethod = null;
        try {
            // Loads the class without initializing it and invokes its static currentProcessName;
            // any failure or non-String result leaves null.
            declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static String getProcessName(Application application) {
        // 已缓存时直接返回
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // 1)通过Application的API获取当前进程名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This result skips the empty check the other sources get; an empty value does not
            // count as cached, so the next call queries again.
            cachedProcessName = Application.getProcessName();
            return cachedProcessName;
        }
        // 2)通过反射ActivityThread获取当前进程名
        cachedProcessName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // 3)通过"/proc/pid/"目录获取进程名
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // file; trim strips trailing NULs because they fall below U+0020.
            cachedProcessName = reader.readLine();
            if (!TextUtils.isEmpty(cachedProcessName)) {
                cachedProcessName = cachedProcessName.trim();
            }
            return cachedProcessName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedProcessName;
    }

    /**
     * Example: 2048 bytes/s prints "2.0 KB/s", or "16.0 Kb/s" in bit mode; tiers step by powers of
     * 1024 and the gigabyte tier keeps two decimals.
     */
    public static String parseSpeed(double speed, boolean isBit) {

        double speedTemp = 0;
        if (isBit) {
            // Input is bytes per second; bit mode multiplies by 8 and uses a lowercase b.
            speedTemp = speed * 8;
        } else {
            speedTemp = speed;
        }

        //b,KB,MB,GB
        if (speedTemp < 1024) {
            //B
            return String.format(Locale.getDefault(), "%.1f " + (isBit ? "b" : "B") + "/s", speedTemp);
        } else if (speedTemp < 1024 * 1024) {
            //KB
            return String.format(Locale.getDefault(), "%.1f K" + (isBit ? "b" : "B") + "/s", speedTemp / 1024);
        } else if (speedTemp < 1024 * 1024 * 1024) {
            //MB
            return String.format(Locale.getDefault(), "%.1f M" + (isBit ? "b" : "B") + "/s", speedTemp / (1024 * 1024));
        } else {
            //GB
            return String.format(Locale.getDefault(), "%.2f G" + (isBit ? "b" : "B") + "/s", speedTemp / (1024 * 1024 * 1024));
        }
    }

}
