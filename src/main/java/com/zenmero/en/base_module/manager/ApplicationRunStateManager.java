/*
 * Detects when the app moves between foreground and background and notifies registered callbacks,
 * as a singleton that init wires into the Application's activity lifecycle once. Each stop posts a
 * check delayed by CHECK_SPACE, and any resume cancels all pending checks. A check that survives
 * declares background when the stopped class is the last one resumed. The next resume while the
 * background flag is set declares foreground. The same callbacks also keep ActivityStackManager's
 * stack and displayed activity current.
 */
package com.zenmero.en.base_module.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zenmero.en.base_module.util.ObjectUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @description app工作状态管理，saveInstance&logoutInstance
 */
public class ApplicationRunStateManager {


    //Activity停止后延迟检查是否进入后台的时间
    private final static int CHECK_SPACE = 600 /*ms*/;

    /**
     * Holds Activity class names, each at most once, in most-recent-resume order; the last entry is
     * treated as the top.
     */
    private ArrayList<String> mActivityStacks;
    /**
     * Callbacks are notified in registration order. Duplicates are allowed, so a callback added
     * twice is called twice.
     */
    private ArrayList<OnApplicationRunStateCallback> mOnAppWorkStateCallbacks;
    /**
     * Created in init and used only for the delayed background checks, which a resume clears all
     * at once.
     */
    private Handler mHandler;
    private Application mApplication;

    private ApplicationRunStateManager() {
        mActivityStacks = new ArrayList<>();
        mOnAppWorkStateCallbacks = new ArrayList<>();
    }

    private static class SingletonHolder {
        public static final ApplicationRunStateManager INSTANCE = new ApplicationRunStateManager();
    }

    public static ApplicationRunStateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * @param application 传入当前的APP对象
     */
    public void init(Application application) {
        // Registration happens only while mApplication is null, so repeated init calls add no
        // duplicate lifecycle callbacks.
        if (ObjectUtil.isNull(mApplication)) {
            mApplication = application;
            mHandler = new ActivityStackHandler(application);
            addActivityLifeCycleCallBack();
        }

    }


    /**
     * Clears the resume record and the callbacks but keeps the lifecycle registration and the
     * background flag.
     */
    public void recycle() {
        mActivityStacks.clear();
        mOnAppWorkStateCallbacks.clear();
    }

    /**
     * Elapsed-realtime timestamp of the last background entry; it stays 0 until the first one.
     */
    private long appBackgroundTimeSpace = 0;
    private boolean isAppBackGround = false;

    public boolean isAppBackGround() {
        return isAppBackGround;
    }

    /**
     * 当前应用在后台的多久
     */
    public long getAppBackgroundStayTime() {
        // Example: entered background at 50000 ms and now at 62000 ms gives 12000 ms. The entry
        // time is not reset on return to the foreground, and before any background entry the
        // result is the whole elapsed time since boot.
        return (getRealTime() - getAppEnterBackgroundTime());
    }

    /***
     * 添加应用状态切换的回调
     * @param callback
     */
    public void addOnAppWorkStateCallback(OnApplicationRunStateCallback callback) {
        // Null is ignored.
        if (callback != null)
            mOnAppWorkStateCallbacks.add(callback);
    }

    /***
     * 移除应用状态切换的回调
     * @param callback
     */
    public void deleteOnAppWorkStateCallback(OnApplicationRunStateCallback callback) {
        // Removes only the first occurrence of a duplicated callback.
        if (callback != null)
            mOnAppWorkStateCallbacks.remove(callback);
    }

    private void addActivityLifeCycleCallBack() {
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.getInstance().enterStack(activity);
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStackManager.getInstance().enterCurrentDisplay(activity);
                //立即取消检查当前是否在最前面的任务
                mHandler.removeCallbacksAndMessages(null);

                String tag = getActivityTag(activity);
                // Each resume moves the class to the end of the record. The foreground callback
                // fires for any class while the background flag is set.
                if (isAppBackGround()) {
                    // Runs before the record is updated, so callbacks see the record as it stood
                    // when background was declared.
                    onApplicationFrontDesk(activity);
                }
                mActivityStacks.remove(tag);
                mActivityStacks.add(tag);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears the displayed activity without checking which one paused.
                ActivityStackManager.getInstance().leaveCurrentDisplay(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                //延迟检查，期间有Activity resume则取消
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs CHECK_SPACE after the stop unless a resume cleared it first.
                        checkActivityBackgroundState(activity);
                    }
                }, CHECK_SPACE);
            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().leaveStack(activity);
                // Drops the class from the record even if another instance of it is still alive,
                // since entries are keyed by class name.
                mActivityStacks.remove(getActivityTag(activity));
            }
        });
    }

    /**
     * 停止的Activity是最后记录的Activity，并且CHECK_SPACE内没有其他Activity resume，则认为应用已经进入了后台
     */
    private void checkActivityBackgroundState(Activity activity) {
        try {
            // Example: record [Main, Detail]. If Detail stops and nothing resumes for 600 ms,
            // Detail matches the top and background is declared. If Main had stopped instead,
            // nothing changes.
            boolean isStackTopAndRunMoreThanXMs = (getActivityTag(activity).equals(getStackTopTag()));
            if (isStackTopAndRunMoreThanXMs) {
                onApplicationBackground(activity);
            }
        } catch (Exception e) {
            // Any failure in the comparison is printed and the state is left unchanged.
            e.printStackTrace();
        }
    }

    /***
     * app进入后台
     * @param activity
     */
    private void onApplicationBackground(Activity activity) {
        setAppBackGround(true, activity);
        // The time is stored after the callbacks run, so a callback reading
        // getAppBackgroundStayTime still sees the previous entry time.
        setAppBackgroundEnterTime(getRealTime());
    }

    /***
     * app切换回前台
     * @param activity
     */
    private void onApplicationFrontDesk(Activity activity) {
        // The entry time is kept, so getAppBackgroundStayTime keeps counting from the last
        // background entry.
        setAppBackGround(false, activity);
    }

    /***
     * 设置app前后台状态
     * @param AppBackGround
     * @param activity
     */
    private void setAppBackGround(boolean AppBackGround, Activity activity) {
        this.isAppBackGround = AppBackGround;
        // Passes the field just written, so callbacks receive the new state.
        observerAllStateCallback(isAppBackGround, activity);
    }

    /***
     * 获取app进入后台时候的时间
     * @return
     */
    private long getAppEnterBackgroundTime() {
        return appBackgroundTimeSpace;
    }

    /***
     * 设置app进入后台时候的时间
     * @param appEnterBackgroundTime
     */
    private void setAppBackgroundEnterTime(long appEnterBackgroundTime) {
        this.appBackgroundTimeSpace = appEnterBackgroundTime;
    }

    /***
     * app的真实运行时间，可以抵抗用户对时间的变动
     * @return
     */
    private long getRealTime() {
        return SystemClock.elapsedRealtime();
    }


    private void observerAllStateCallback(boolean isAppBackGround, Activity activity) {
        for (OnApplicationRunStateCallback observer : mOnAppWorkStateCallbacks) {
            if (observer == null) {
                // A null entry ends the loop for every later callback; the add method never stores
                // null.
                return;
            }
            if (isAppBackGround) {
                observer.onApplicationBackground(activity);
            } else {
                observer.onApplicationFrontDesk(activity);
            }

        }
    }

    private String getStackTopTag() {
        // An empty record returns a value no class name equals, instead of indexing at -1, so the
        // check finds no match.
        return mActivityStacks.isEmpty() ? "" : mActivityStacks.get(mActivityStacks.size() - 1);
    }

    private String getActivityTag(Activity activity) {
        // The fully qualified name means all instances of one class share a single record entry.
        return activity.getClass().getName();
    }

    /**
     * Only holds a weak reference to the Application and adds no message handling; it exists to
     * run the posted checks.
     */
    private static class ActivityStackHandler extends Handler {
        WeakReference<Application> weakReference;

        public ActivityStackHandler(Application application) {
            weakReference = new WeakReference(application);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /***
     * 应用运行状态回调
     */
    public interface OnApplicationRunStateCallback {
        /***
         * 从前台切换到后台
         */
        void onApplicationBackground(Activity activity);

        /***
         * 从后天切换回前台
         */
        void onApplicationFrontDesk(Activity activity);
    }

}
