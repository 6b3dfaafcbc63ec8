package com.fensatro.en.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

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
        }
        return baseUrl;
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> netManager = sandbox.getRobolectricClassLoader().loadClass("com.ralrobex.network.NetManager");
        Object manager = netManager.getMethod("getNetManager").invoke(null);
        netManager.getMethod("setBaseUrl", String.class).invoke(manager, baseUrl());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
