package com.fensatro.en.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import newsbackend.NewsBackend;

/**
 * Robolectric as the programs' host, with the news back end's stand-in started on this machine and the app
 * pointed at it through its own base-URL setting (NetManager) before the Application is created.
 */
public class ProgramRunner extends RobolectricTestRunner {
    private static String baseUrl;

    public ProgramRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The stand-in's base URL, started once for the whole run. */
    public static synchronized String baseUrl() {
        if (baseUrl == null) {
            baseUrl = NewsBackend.start(0);
            // the earlier version's RongCloud server API (CommonUrl) goes to the stand-in's replacement of it
            System.setProperty("rongcloud.api", baseUrl + "rongcloud/");
        }
        return baseUrl;
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> netManager = sandbox.getRobolectricClassLoader().loadClass("com.ralrobex.network.NetManager");
        Object manager = netManager.getMethod("getNetManager").invoke(null);
        netManager.getMethod("setBaseUrl", String.class).invoke(manager, baseUrl());
        // Each test is a fresh start of the program: the settings' in-memory mirror (MemMgr) goes with the
        // shared preferences that Robolectric resets, so a setting saved in one test is not read in the next.
        Class<?> memMgr = sandbox.getRobolectricClassLoader().loadClass("com.calnolor.wheat.ability.storage.MemMgr");
        Field instance = memMgr.getDeclaredField("instance");
        Field groups = memMgr.getDeclaredField("groups");
        instance.setAccessible(true);
        groups.setAccessible(true);
        ((Map<?, ?>) groups.get(instance.get(null))).clear();
        // Likewise ARouter: a new Application initialises it again, as a new process would.
        for (String router : new String[] {"ARouter", "_ARouter"}) {
            Field hasInit = sandbox.getRobolectricClassLoader()
                    .loadClass("com.alibaba.android.arouter.launcher." + router).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
