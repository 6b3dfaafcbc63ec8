/*
 * Keeps the launcher icon in step with a fixed festival window. On any broadcast it works out, on
 * an IO pool thread, whether the current time falls inside the window and whether the festival
 * launcher alias is enabled. It then switches to the festival icon, or back to the normal one,
 * only when the two disagree. The work runs under a shared lock so overlapping broadcasts cannot
 * interleave their checks and switches.
 */
package com.fensatro.en.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;

import com.fensatro.en.constants.Constant;
import com.fensatro.en.util.TimeUtil;
import com.fensatro.en.view.IconChangeHelper;

public class ChangeIconReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context == null) {
            return;
        }
        // The package-manager lookup and the icon switch run off the main thread, so onReceive
        // returns right away.
        PDThreadPool.getInstance(new AppExecutors()).executeIO(new Runnable() {
            @Override
            public void run() {
                synchronized (Constant.CHANGE_ICON_LOCK) {
                    String festivalPeriodStart = "2021-02-11 00:00:00";//节日开始时间
                    String festivalPeriodEnd = "2021-02-18 00:00:00";//节日结束时间
                    long startTime = TimeUtil.dateToStamp(festivalPeriodStart);
                    long endTime = TimeUtil.dateToStamp(festivalPeriodEnd);

                    // Both ends are inclusive, and the bounds are compared with currentTimeMillis,
                    // so dateToStamp must yield epoch milliseconds.
                    boolean isFestivalPeriod = System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= endTime;
                    // Only an explicit ENABLED state counts, so a component still in its default
                    // state reads as the normal icon.
                    boolean isFestivalIconEnabled = context.getPackageManager().getComponentEnabledSetting(new ComponentName("com.fensatro.en", "com.fensatro.en.app.main.splash.SplashActivity_festival")) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;

                    if (isFestivalPeriod) {
                        if (!isFestivalIconEnabled) {
                            //节日期间如果用的是普通图标则切换成节日图标
                            changeAppIcon(context, false);
                        }
                    } else {
                        if (isFestivalIconEnabled) {
                            //非节日期间如果用的是节日图标则恢复成普通图标
                            changeAppIcon(context, true);
                        }
                    }
                }
            }
        });

    }

    /**
     * isResetIcon false moves to the festival alias and true restores the normal alias, matching
     * the two calls in onReceive.
     */
    private void changeAppIcon(Context context, boolean isResetIcon) {
        new IconChangeHelper.Builder(context)
                .newNames("com.fensatro.en.app.main.splash.SplashActivity_festival")
                .oldNames("com.fensatro.en.app.main.splash.SplashActivity_normal").packageName("com.fensatro.en")
                .isResetIcon(isResetIcon)
                .build()
                .setNow();
    }
}
