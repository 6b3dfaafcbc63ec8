/*
 * Wraps a target object behind a JDK dynamic proxy of one interface and routes each call according
 * to a thread mode. The proxy is built once, in the constructor. Its handler reads the target and
 * mode fields at call time, so setTarget may come after getProxy. Calls made while no target is
 * set return the default value for the method's return type. NORMAL or a null mode runs the target
 * on the calling thread, while MAIN runs it on the Android main thread and, when called from
 * elsewhere, waits for the result.
 */
package com.calnolor.wheat.component.framework.proxy;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Describe:线程代理类
 */
public class ThreadDynamicProxy<T> {

    public enum ThreadMode {
        //运行在主线程
        MAIN,
        SINGLE,
        //保持原状
        NORMAL
    }

    private ThreadMode threadMode;
    /**
     * Read on every proxied call rather than captured by the handler, which is why it can be set
     * or swapped after the proxy exists.
     */
    private Object target;
    private T proxy;

    private static final String TAG = "ThreadDynamicProxy";

    @SuppressWarnings("unchecked")
    public ThreadDynamicProxy(@Nullable final ThreadMode threadMode, @Nullable Class<T> cls) {
        this.threadMode = threadMode;
        // The proxy uses this class's loader and implements only cls. The handler forwards every
        // method to invokeByThreadMode, including toString, equals and hashCode, which a dynamic
        // proxy also routes through its handler.
        this.proxy = CastUtils.cast(Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{cls},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return ThreadDynamicProxy.this.invokeByThreadMode(
                                target, method, args, ThreadDynamicProxy.this.threadMode);
                    }
                }), cls);
    }

    public void setTarget(@Nullable T target) {
        this.target = target;
    }

    public T getProxy() {
        return proxy;
    }

    private Object invokeOnMainThread(final Object mOrgObject, final Method method, final Object[] args) {
        final String methodName = method.getName();
        final long fromThreadId = Thread.currentThread().getId();
        // Captured on the caller's thread before the hand-off, so the logged waiting time is the
        // delay until the main thread starts the task. For example, posted at 1000 ms and started
        // at 1030 ms logs 30 ms of waiting.
        final long startInvokeTime = SystemClock.elapsedRealtime();
        // Already on the main thread, the call runs inline. Posting to the main thread and then
        // blocking there would keep the task from running until the wait timed out.
        if (isMainThread()) {
            long startExecuteTime = SystemClock.elapsedRealtime();
            Object result = invokeDirect(mOrgObject, method, args);
            long toThreadId = Thread.currentThread().getId();
            logInvokeTime(methodName, fromThreadId, toThreadId, startInvokeTime, startExecuteTime);
            return result;
        } else {
            FutureTask<Object> futureTask = new FutureTask<>(new Callable<Object>() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public Object call() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    final long startExecuteTime = SystemClock.elapsedRealtime();
                    Object result = invokeDirect(mOrgObject, method, args);
                    long toThreadId = Thread.currentThread().getId();
                    logInvokeTime(methodName, fromThreadId, toThreadId, startInvokeTime, startExecuteTime);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
            });
            ThreadPoolUtils.postToMain(futureTask);
            return awaitResult(futureTask, method);
        }
    }

    private Object invokeOnSingleThread(final Object mOrgObject, final Method method, final Object[] args) {
        return null;
    }

    /**
     * Central dispatch for every proxied call. A null target returns the return type's default
     * before any thread switch happens.
     */
    private Object invokeByThreadMode(Object mOrgObject, Method method, Object[] args, ThreadMode threadMode) {
        Logger.i(TAG, "invoke with thread mode:" + threadMode + ", method:" + method.getName());
        if (mOrgObject == null) {
            Logger.i(TAG, "invokeByThreadMode mOrgObject is null");
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        }
        if (threadMode == null || threadMode == ThreadMode.NORMAL) {
            return invokeDirect(mOrgObject, method, args);
        } else if (threadMode == ThreadMode.MAIN) {
            return invokeOnMainThread(mOrgObject, method, args);
        } else if (threadMode == ThreadMode.SINGLE) {
            return invokeOnSingleThread(mOrgObject, method, args);
        }
        return ReflectionUtils.getDefaultValue(method.getReturnType());
    }

    /**
     * Turns the posted main-thread task into the proxy's return value. A task already cancelled
     * yields the default without waiting.
     */
    private Object awaitResult(FutureTask<Object> futureTask, Method method) {
        Object result;
        if (futureTask.isCancelled()) {
            Logger.w(TAG, "invokeMethodReturn invoke submit task,  Future is cancelled");
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        }

        try {
            // on timeout or failure the default value is returned
            if (!ReflectionUtils.isVoidMethod(method)) {
                result = futureTask.get(5000, TimeUnit.MILLISECONDS);
            } else {
                result = ReflectionUtils.getDefaultValue(method.getReturnType());
            }

            Logger.w(TAG, "invokeMethodReturn get result: " + result + ", method: " + method.getName());
            return result;

        } catch (InterruptedException e) {
            Logger.e(TAG, "invokeMethodReturn InterruptedException ", e);
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        } catch (Exception e) {
            Logger.e(TAG, "invokeMethodReturn Exception ", e);
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        }
    }

    /**
     * Calls the target through ReflectionUtils and logs the execution time. A null result from a
     * non-void method is swapped for the return type's default, because a handler returning null
     * for a primitive return type makes the proxy call throw NullPointerException.
     */
    private Object invokeDirect(Object mOrgObject, Method method, Object[] args) {
        long start = SystemClock.elapsedRealtime();
        Object result = ReflectionUtils.invoke(method, mOrgObject, args);
        Logger.i(TAG, "Invoke " + method.getName() + " execute cost " + (SystemClock.elapsedRealtime() - start) + "ms");
        if (!ReflectionUtils.isVoidMethod(method)) {
            if (result == null) {
                return ReflectionUtils.getDefaultValue(method.getReturnType());
            }
        }
        return result;
    }

    private boolean isMainThread() {
        // myLooper is null on threads that have no looper, so such threads count as not main.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        } else {
            return false;
        }
    }

    private void logInvokeTime(String method, long fromThreadId, long toThreadId, long startInvokeTime, long startExecuteTime) {
        Logger.i(TAG, "Invoke " + method + " from " + fromThreadId + " to " + toThreadId + " waiting " + (startExecuteTime - startInvokeTime) + "ms for execute! and execute cost " + (SystemClock.elapsedRealtime() - startExecuteTime) + "ms");
    }

}
