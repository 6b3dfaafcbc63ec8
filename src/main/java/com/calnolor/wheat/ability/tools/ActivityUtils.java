/*
 * Starts an activity without throwing and reports success as a boolean.
 */
package com.calnolor.wheat.ability.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    /**
     * Starts the intent, adding NEW_TASK for a non-activity context; false when it can't start.
     */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // Starting from a non-activity context needs NEW_TASK; the flag is added to the caller's
        // own intent and stays on it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.e("ActivityUtils", "safeStartActivity failed", e);
            return false;
        }
    }
}
