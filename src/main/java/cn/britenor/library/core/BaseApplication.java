package cn.britenor.library.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import cn.britenor.library.R;

import java.util.List;

/**
 * Base of the app's Application: keeps the application context for static access and runs the
 * two start-up stages, initResource (what the first screen needs) and then lazyInit.
 */
public abstract class BaseApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        initResource();
        lazyInit();
    }

    /**
     * Checks, when a screen of the app stops, whether the app is still the foreground app; if not
     * (another app came over it), tells the user that this app now runs in the background.
     */
    protected void getAppInTop(ActivityManager am) {
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(getPackageName())
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return;
                }
            }
        }
        Toast.makeText(this, getString(R.string.app_in_background, getApplicationInfo().loadLabel(getPackageManager())),
                Toast.LENGTH_SHORT).show();
    }

    public abstract void initResource();

    public abstract void lazyInit();
}
