/*
 * Holds process-wide network state in static fields set by initialize: the application context, a
 * main-looper handler that Request uses to deliver results, one OkHttpClient shared by all calls,
 * and an optional monitor read by LoggingInterceptor. Until initialize runs, the getters return
 * null.
 */
package cn.britenor.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.britenor.network.model.RequestStateMonitor;
import cn.britenor.network.request.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry of the network library: initialize once with the application, then Requests share its
 * client, context and main-thread handler.
 */
public class PDNetWork {

    private static Context sContext;
    private static Handler sHandler;
    private static OkHttpClient sClient;
    private static RequestStateMonitor sMonitor;

    public static void initialize(Context context) {
        // The application context is kept so this static field holds no Activity.
        sContext = context.getApplicationContext();
        sHandler = new Handler(Looper.getMainLooper());
        // Connect and read each time out after 10 seconds; as a network interceptor, the logger
        // sees each exchange on the wire.
        sClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new LoggingInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getPackageName() {
        return sContext.getPackageName();
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static OkHttpClient getClient() {
        return sClient;
    }

    public static RequestStateMonitor getRequestStateMonitor() {
        return sMonitor;
    }

    public static void setRequestStateMonitor(RequestStateMonitor monitor) {
        sMonitor = monitor;
    }
}
