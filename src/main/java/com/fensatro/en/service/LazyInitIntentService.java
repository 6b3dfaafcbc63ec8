/*
 * Performs deferred third-party setup off the main thread. On the launcher action it waits five
 * seconds, then initializes Crashlytics through Fabric, the RongIM client with its custom live
 * message type, and the Twitter SDK, and finally warms the AppInfo singleton.
 */
package com.fensatro.en.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import cn.britenor.library.core.utils.AppLog;

import com.crashlytics.android.Crashlytics;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.news.live.live.LiveMessage;
import com.twitter.sdk.android.core.Twitter;

import io.fabric.sdk.android.Fabric;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

/**
 * @Description: 延迟初始化第三方SDK
 */
public class LazyInitIntentService extends IntentService {

    public static final String ACTION_APP_LAUNCHER = "appluncher";

    /**
     * Android creates the service through this public no-argument constructor.
     */
    public LazyInitIntentService() {
        super(null);
    }

    public LazyInitIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getAction().equals(ACTION_APP_LAUNCHER)) {
            // Blocks only the IntentService worker thread, which pushes the SDK setup past the
            // first seconds of launch.
            SystemClock.sleep(5000);
            AppLog.d("LazyInitIntentService", "LazyInitIntentService onHandleIntent");

            // fabric 初始化
            Fabric.with(this, new Crashlytics());

            try {
                // Registration needs the prior init; if the annotation is missing, the exception
                // is only printed and the rest of the setup still runs.
                RongIMClient.init(this, Constant.RongCloudAppKey);
                // 注册自定义消息类型
                RongIMClient.registerMessageType(LiveMessage.class);
            } catch (AnnotationNotFoundException e) {
                e.printStackTrace();
            }

            Twitter.initialize(this); // Twitter 公共属性初始化

            AppInfo.getInstance(); // 在后台线程中预先初始化 AppInfo
        }
    }
}
