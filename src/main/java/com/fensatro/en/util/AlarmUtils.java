/*
 * Sets a one-shot RTC_WAKEUP alarm, using the most exact scheduling call that the device's Android
 * version offers.
 */
package com.fensatro.en.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

public class AlarmUtils {

    /**
     * trigger is wall-clock time in milliseconds, as RTC_WAKEUP uses.
     */
    public static void setAlarm(AlarmManager alarmManager,long trigger, PendingIntent pendingIntent){
       // Any alarm already set for an equal PendingIntent is cancelled first.
       alarmManager.cancel(pendingIntent);
        // On API 23 and above the alarm may fire during Doze. From API 19 plain set became
        // inexact, so setExact is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pendingIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4-6.0
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, trigger, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, trigger, pendingIntent);
        }
    }
}
