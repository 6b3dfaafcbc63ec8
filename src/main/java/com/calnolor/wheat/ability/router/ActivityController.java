package com.calnolor.wheat.ability.router;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, added on create and removed on destroy; the last one is current.
 */
public class ActivityController {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (activity != null) {
            sActivities.remove(activity);
            sActivities.add(activity);
        }
    }

    /**
     * @param destroyed true when the activity is gone, false when it only leaves the stack while it
     *                  lives on (picture-in-picture); it leaves the stack either way
     */
    public static synchronized void removeActivity(Activity activity, boolean destroyed) {
        sActivities.remove(activity);
    }

    public static synchronized List<Activity> getsActivities() {
        return new ArrayList<>(sActivities);
    }

    /**
     * The top FragmentActivity, or null when none is open.
     */
    public static synchronized FragmentActivity getCurrentActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            if (sActivities.get(i) instanceof FragmentActivity) {
                return (FragmentActivity) sActivities.get(i);
            }
        }
        return null;
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
