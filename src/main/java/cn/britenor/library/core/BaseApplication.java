package cn.britenor.library.core;

import android.app.Application;
import android.content.Context;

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

    public abstract void initResource();

    public abstract void lazyInit();
}
