/*
 * Holds the process-wide application object in a static field that onCreate sets, so getInstance
 * returns null until the framework has run onCreate. It owns one UserActivityLifecycleCallbacks,
 * and finishAllActivity walks that object's activity list and finishes each activity in it.
 * isCurProcess compares the running process name with the package name to tell the main process
 * apart from other processes of the app.
 */
package com.ralrobex.common.base;

import android.app.Activity;
import android.app.Application;

import com.ralrobex.common.lifecycle.UserActivityLifecycleCallbacks;
import com.ralrobex.toolset.ProcessUtil;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

/**
 * @description: application ,包括一些全局变量
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    public UserActivityLifecycleCallbacks mLifecycleCallbacks = new UserActivityLifecycleCallbacks();

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    public void countDownTimerChange(int time) {

    }

    /**
     * finish all activity in activity management
     */
    public void finishAllActivity() {
        UserActivityLifecycleCallbacks callback = getLifecycleCallbacks();
        if (callback == null) {
            return;
        }

        List<Activity> activities = callback.getActivityList();
        // A null or empty list ends the call with nothing finished.
        if (activities == null || activities.isEmpty()) {
            return;
        }

        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }

    public boolean isCurProcess() {
        String procssName = ProcessUtil.getProcessName(this);
        String packageName = getPackageName();

        // Only a process name that differs from the package name gives false, e.g. "pkg:push"
        // against "pkg"; if either name cannot be read, the process counts as the main one.
        if (StringUtils.isEmpty(procssName)
                || StringUtils.isEmpty(packageName)
                || packageName.equals(procssName)) {
            // procssName或包名为空时返回true
            // 包名一样,为主进程
            return true;
        }

        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
