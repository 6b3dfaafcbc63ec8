/*
 * Lazily created singleton whose init starts ARouter for the given Application. Any exception from
 * ARouter.init is logged with its message rather than rethrown, so the caller carries on. It has
 * to run before routes such as those in WdRouterRule are built.
 */
package com.ralrobex.router;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public class ArouteInit {
    private static ArouteInit instance;

    private ArouteInit() {
    }

    public static ArouteInit getInstance() {
        if (instance == null) {
            synchronized (ArouteInit.class) {
                if (instance == null) {
                    instance = new ArouteInit();
                }
            }
        }
        return instance;
    }

    public void init(Application app) {
        try {
            ARouter.init(app);
        } catch (Exception e) {
            Log.e("ArouteInit", new StringBuilder().append("路由初始化异常： ").append(e.getLocalizedMessage()).toString(), e);
        }
    }
}
