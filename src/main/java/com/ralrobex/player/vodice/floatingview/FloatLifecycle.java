/*
 * Registers on the Application for activity lifecycle callbacks. It remembers the most recently
 * resumed activity and forwards resume and pause to at most one Callback. No events arrive until
 * bind has been called, and setCallback replaces any earlier callback. The activity is held
 * through a weak reference, so it can still be garbage collected while it is the last one resumed.
 */
package com.ralrobex.player.vodice.floatingview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 跟踪前台 Activity，让浮窗随页面切换而移动
 */
public class FloatLifecycle implements Application.ActivityLifecycleCallbacks {

    interface Callback {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    /**
     * Starts empty, so getResumedActivity returns null until the first resume.
     */
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    private Callback callback;

    public FloatLifecycle bind(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        return this;
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    Activity getResumedActivity() {
        return resumedActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Records the activity before notifying, so the callback already sees it through
        // getResumedActivity.
        resumedActivity = new WeakReference<>(activity);
        if (callback != null) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (callback != null) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the remembered one; a newer resumed activity
        // is left in place.
        if (resumedActivity.get() == activity) {
            resumedActivity.clear();
        }
    }

    /**
     * Only resume, pause and destroy matter here; the remaining callbacks are required by the
     * interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
