/*
 * Keeps one process-wide Application reference. install sets it unconditionally, and application()
 * returns it, which is null before any install. application(Context) fills it from the context's
 * application context on first use, returns it when the two are equal, and throws when a different
 * one is already stored.
 */
package com.zenmero.en.base_module.manager;

import android.app.Application;
import android.content.Context;

import com.zenmero.en.base_module.util.ObjectUtil;

/**
 * @description 提供{@link #install(Application)}&{@link #application()}的统一管理类
 */
public final class ApplicationRepository {

    private static Application sAPPLICATION;

    public static void install(Application application) {
        sAPPLICATION = application;
    }

    public static Application application() {
        return sAPPLICATION;
    }

    public static Application application(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (ObjectUtil.isNotNull(sAPPLICATION)) {
            if (ObjectUtil.equals(application, sAPPLICATION)) {
                //gotcha
            } else {
                throw new RuntimeException("application run at extreme status");
            }
        } else {
            sAPPLICATION = application;
        }

        return sAPPLICATION;
    }
}
