package com.calnolor.wheat.ability.tools;

import android.app.ActivityManager;
import android.content.Context;

public class CommonUtils {

    /**
     * Name of the process with the pid, or null when it is not found.
     */
    public static String getProcessName(int pid) {
        Context context = AppContext.getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
