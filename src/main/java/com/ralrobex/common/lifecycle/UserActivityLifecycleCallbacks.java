/*
 * Tracks the app's activities from Android lifecycle callbacks in two lists: every created and not
 * yet destroyed activity, newest first, and every activity between resume and stop. When the
 * second list goes from empty to one entry, an app-start tracking event is sent, at most once a
 * minute. When it empties on stop, the app is flagged as in the background until the next start.
 * Public helpers read the first list to finish activities, search by class name or move the app's
 * task to the front.
 */
package com.ralrobex.common.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.interfaces.ActivityState;
import com.ralrobex.common.manager.MyActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ActivityState {
    private String LOG_TAG = "ActivityLifecycle";

    /**
     * Set when the last resumed activity stops, cleared by the next onActivityStarted; read
     * through isOnBack().
     */
    private boolean isOnBack;

    /**
     * Newest-created first, because onActivityCreated inserts at index 0; current() reads index 0
     * and before() index 1. getActivityList() returns this same list object.
     */
    private List<Activity> activityList = new ArrayList<>();


    /**
     * Holds activities from resume until stop, not pause, so a paused but still visible activity
     * still counts as foreground.
     */
    private List<Activity> resumeActivity = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.t(LOG_TAG).d("onActivityCreated " + activity.getLocalClassName());
        activityList.add(0, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.t(LOG_TAG).d("onActivityStarted " + activity.getLocalClassName());
        if (isOnBack) {
            Logger.t(LOG_TAG).d("run in page");
            isOnBack = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The contains check keeps an activity that is paused and resumed again without stopping
        // from being added twice.
        if (!resumeActivity.contains(activity)) {
            resumeActivity.add(activity);

            // A size of one means the app has just gone from no started activity to one visible
            // activity, on launch or on return from the background.
            if (resumeActivity.size() == 1) {
                doAppSartTrace(); //埋点数据处理
            }

        }
        // This records the resumed activity, which can differ from current(), the most recently
        // created one.
        MyActivityManager.INSTANCE.setCurrentActivity(activity);
    }

    private void doAppSartTrace() {
        // Skipped while either listed class is still among the created activities, wherever it
        // sits in the stack.
        if (!hasActivity("com.fensatro.en.module.splash.activity.SplashActivity") && !hasActivity("com.fensatro.en.wxapi.WXEntryActivity")) {
            //排除在闪屏页和wxEntryActivity时候执行
            long timeNow = SystemClock.uptimeMillis();

            // True when the last start event was at most 60000 ms ago on the uptime clock.
            // Example: last at 100000 and now 150000 gives 50000, so nothing is sent; now 170000
            // gives 70000, so the event is sent.
            boolean isOverOneMinute = (timeNow - Constants.LAST_TIME_APP_START) <= 60000;

            if (isOverOneMinute) {
                //1分钟之内不重复记录start事件
                return;
            }

            // The timestamp is stored before sending, so further resumes within the next minute
            // return early.
            Constants.LAST_TIME_APP_START = timeNow;
            Map<String, Object> map = new HashMap<>(16);
            map.put("is_warm_boot", "1");
            map.put("is_first", "0");
            map.put("utm_wakeup_source", "Normal");
            GeneralTrack.getInstance().appStart(map, "0");
        }
    }


    private void restartSingleInstanceActivity(Activity activity) {
        // Returns at once when the starting intent has isClickByFloat set to true.
        if (activity.getIntent().getBooleanExtra("isClickByFloat", false)) {
            return;
        }

        // Acts only when this is the single resumed activity and other activities exist. Then it
        // starts a new instance of the newest-created activity's class, provided that activity is
        // not finishing, is not this one and is in another task.
        if (resumeActivity.size() == 1 && activityList.size() > 1) {
            Activity activityMain = activityList.get(0);
            if (!activityMain.isFinishing() && activityMain != activity && activityMain.getTaskId() != activity.getTaskId()) {
                Logger.t(LOG_TAG).d("启动了activity = " + activityMain.getClass().getName());
                Intent intent = new Intent(activity, activityMain.getClass());
                activity.startActivity(intent);
            }
        }
    }

    public void makeMainTaskToFront(Activity activity) {
        // Acts only when the finishing activity is the sole resumed one and others still exist, so
        // otherwise no activity of the app would stay visible.
        if (activity.isFinishing() && resumeActivity.size() == 1 && resumeActivity.get(0) == activity && activityList.size() > 1) {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 20 running tasks and moves every task whose top activity is
            // from this package to the front, in list order.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
            for (int i = 0; i < runningTasks.size(); i++) {
                ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(i);
                ComponentName componentName = runningTaskInfo.topActivity;
                if (componentName != null && componentName.getPackageName().equals(activity.getPackageName())) {
                    // The taskId field is read from Android Q on; older releases use id.
                    int taskId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? runningTaskInfo.taskId : runningTaskInfo.id;
                    Logger.t(LOG_TAG).d("执行moveTaskToFront，current activity:" + activity.getClass().getName());
                    activityManager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
        }
    }

    @Override
    public int count() {
        return activityList.size();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.t(LOG_TAG).d("onActivityPaused " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.t(LOG_TAG).d("onActivityStopped " + activity.getLocalClassName());
        resumeActivity.remove(activity);
        if (resumeActivity.isEmpty()) {
            Logger.t(LOG_TAG).d("run in home");
            isOnBack = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.t(LOG_TAG).d("onActivitySaveInstanceState " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.t(LOG_TAG).d("onActivityDestroyed " + activity.getLocalClassName());
        // Activities leave the list only on destroy, so a finishing activity can still be returned
        // by current() or matched by the helpers below.
        activityList.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     *
     * @param className 类名
     */
    public void finishTarget(String className) {
        if (activityList != null && !activityList.isEmpty()) {
            for (Activity activity : activityList) {
                // finish() only asks for destruction; removal happens in onActivityDestroyed
                // later, so the list does not change during this loop.
                if (className.equals(activity.getClass().getName())) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 跳转到指定的Activity，并结束其它Activity
     *
     * @param targetClass 目标类
     */
    public void skipToTarget(Class<?> targetClass) {
        if (activityList != null && activityList.size() > 0) {
            // The target is started from the newest activity before all listed activities are
            // finished, including that one; the target is created later, so it is not finished
            // here.
            current().startActivity(new Intent(current(), targetClass));
            for (Activity activity : activityList) {
                activity.finish();
            }
        }
    }

    /**
     * 回到目标activity
     *
     * @param className 类名
     */
    public void skipToFront(String className) {
        if (activityList != null && activityList.size() > 0) {
            // Walks from newest to oldest, finishing each activity until the first one of
            // className. Example: with the list [C, B, A] and target A, C and B are finished and A
            // stays. If no match exists, every activity is finished.
            for (Activity activity : activityList) {
                if (className.equals(activity.getClass().getName())) {
                    return;
                }
                activity.finish();
            }
        }
    }

    /**
     * 是否存在指定activity
     *
     * @param className 类名
     * @return 是否存在
     */
    public boolean hasActivity(String className) {
        if (activityList != null && !activityList.isEmpty()) {
            for (Activity activity : activityList) {
                // Compares the fully qualified runtime class name, so subclasses do not match.
                if (className.equals(activity.getClass().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void makeMainTaskToFront() {
        // Does nothing while any activity is resumed, or when no activity is tracked.
        if (isFront()) {
            return;
        }

        Activity topActivity = current();
        if (topActivity == null) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) topActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
        for (int i = 0; i < runningTasks.size(); i++) {
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(i);
            ComponentName componentName = runningTaskInfo.topActivity;
            if (componentName != null && componentName.getPackageName().equals(topActivity.getPackageName())) {
                int taskId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? runningTaskInfo.taskId : runningTaskInfo.id;
                // Unlike the overload, this passes no flags, so the home screen is not put behind
                // the task.
                activityManager.moveTaskToFront(taskId, 0);
            }
        }
    }


    /**
     * The activity created before the current one, or null.
     */
    public Activity before() {
        return activityList.size() > 1 ? activityList.get(1) : null;
    }

    /**
     * Moves the task of the given activity to the front.
     */
    public static void bringAppToFront(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
    }

    @Override
    public Activity current() {
        // Returns the most recently created activity that is not destroyed, or null when none is
        // tracked.
        return activityList.size() > 0 ? activityList.get(0) : null;
    }

    public boolean isOnBack() {
        return isOnBack;
    }

    @Override
    public List<Activity> getActivityList() {
        return activityList;
    }

    @Override
    public boolean isFront() {
        return resumeActivity.size() > 0;
    }

    public boolean isOnForeground() {
        // Gives the same result as isFront().
        return resumeActivity != null && !resumeActivity.isEmpty();
    }
}
