package com.zenmero.en.base_module.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Which process of the app the caller runs in.
 */
public class ProcessHelper {

    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /** True in the process named after the package; an unreadable process name counts as main. */
    public static boolean isMainProcess(Context context, String packageName) {
        String name = getProcessName(context);
        return name == null || name.equals(packageName);
    }
}
