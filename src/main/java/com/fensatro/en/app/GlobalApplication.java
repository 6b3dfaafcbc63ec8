/*
 * Boots the application: attachBaseContext loads secondary dex files, initResource sets up the
 * network layer in every process and the third-party SDKs in the main process only, and lazyInit
 * registers activity callbacks and starts audio and ad checks. A static flag, driven by a count of
 * started activities, lets other code ask whether any activity is visible. Share setup and
 * AppsFlyer wait for a stored privacy-policy consent flag.
 */
package com.fensatro.en.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.network.PDNetWork;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.networkbench.agent.impl.NBSAppAgent;
import com.fensatro.en.app.main.adv.AdvUpdateEntity;
import com.fensatro.en.build100.BuildHundredHelper;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.TokenInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.manager.SensorsManager;
import com.fensatro.en.manager.runtime.RunningStateManager;
import com.fensatro.en.network.CommonUrl;
import com.fensatro.en.news.live.live.LiveMessage;
import com.fensatro.en.statistics.StatisticsManager;
import com.fensatro.en.util.AFConvertListenerAdapter;
import com.fensatro.en.util.UmengManager;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.global.Constants;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.ApplicationRunStateManager;
import com.zenmero.en.base_module.manager.ServerTimeManager;
import com.zenmero.en.base_module.util.ProcessHelper;
import com.zenmero.en.base_module.util.SPUtil;
import com.twitter.sdk.android.core.Twitter;

import io.fabric.sdk.android.Fabric;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

public class GlobalApplication extends BaseApplication {

    /**
     * Starts true and is rewritten by the activity counter in lazyInit; it is static so
     * isForeground() can be read without an application instance.
     */
    private static boolean isForeground = true;

    @Override
    protected void attachBaseContext(Context base) {
        // The NBSAppInstrumentation begin and end calls bracket the whole attach step, so MultiDex
        // loading happens between them.
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        // MultiDex must be installed here, after the base context is attached and before classes
        // from secondary dex files are loaded; moving it later can cause class-not-found failures
        // on older devices.
        MultiDex.install(this);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override
    public void initResource() {
        Constants.DEBUG_ENV = false;
        // Runs first so the run-state and repository managers exist before the network layer and
        // SDKs below start; it returns at once in secondary processes.
        applicationStart();
        //网络框架初始化
        PDNetWork.initialize(this);
        PDNetWork.setRequestStateMonitor(StatisticsManager.createRequestMonitor());

        // This block runs only in the main process, so other processes of the app do not start
        // these SDKs a second time.
        if (ProcessHelper.isMainProcess(this, getPackageName())) {
            UmengManager.preInit(this);
            // Defaults to false when the consent key was never saved; the cast needs the stored
            // value to be a Boolean.
            Constant.isAgreePrivacyPolicy = (boolean) SPUtil.get(SpKeyConst.PRIVACY_POLICY_STATUS, false);
            // Only share configuration and AppsFlyer wait for consent; the other SDK calls below
            // run whatever the flag is.
            if (Constant.isAgreePrivacyPolicy) {
                UmengManager.initUmengShareConfig(this);
                initAppsFlyer();
            }
            initSensors();
            initTingYun();
            initRongYun();
            initTwitter();
            BuildHundredHelper.init();

        }
        //观察数据初始化
        TokenInfo.getInstance();
    }

    private void initTwitter() {
        Fabric.with(this, new Crashlytics());
        Twitter.initialize(this);
    }


    @Override
    public void lazyInit() {
        AppInfo.getInstance();
        // Looked up once and captured by the callback, which passes it to getAppInTop on every
        // activity stop, not just the last one.
        final ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Number of started but not yet stopped activities: each onActivityStarted adds one
            // and each onActivityStopped removes one.
            private int mFinalCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: opening A gives 1 and marks the app foreground; starting B gives 2 and
                // A stopping gives 1, neither changing the flag; B stopping gives 0 and marks it
                // background.
                mFinalCount++;
                // 如果mFinalCount ==1，说明是从后台到前台
                if (mFinalCount == 1) {
                    isForeground = true;
                    //更新用户信息
                    UserInfo.getInstance().refresh();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mFinalCount--;
                // 如果mFinalCount ==0，说明是前台到后台
                if (mFinalCount == 0) {
                    isForeground = false;
                }

                getAppInTop(am);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        PDAudio.getInstance().init(this);

        //检查广告版本更新
        AdvUpdateEntity.checkAdv(getApplicationContext());

        BuildHundredHelper.getNet();
    }

    public static boolean isForeground() {
        return isForeground;
    }

    /**
     * Initializes the Sensors SDK, then links the session to the logged-in user id if there is
     * one; an exception from the login check is printed and startup continues.
     */
    private void initSensors() {
        SensorsManager.init(this);
        SensorsManager.trackFragmentAppViewScreen();
        SensorsManager.appInstall(this);
        try {
            if (UserInfo.getInstance().isLogin()) {
                SensorsManager.login(UserInfo.getInstance().getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AFConvertListenerAdapter(), getApplicationContext());
        AppsFlyerLib.getInstance().start(this);
    }

    private void initTingYun() {
        com.networkbench.agent.impl.NBSAppAgent.setLicenseKey(CommonUrl.TingYun_KEY)
                .setStartOption(255)
                .start(this.getApplicationContext());
        // 用设备ID作为用户标识
        NBSAppAgent.setUserIdentifier(AppInfo.getInstance().getDeviceId());
    }

    private void initRongYun() {
        // A failed message-type registration is only printed; initResource then goes on to the
        // Twitter setup.
        try {
            RongIMClient.init(this, Constant.RongCloudAppKey);
            RongIMClient.registerMessageType(LiveMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void applicationStart() {
        // Checks the process itself because initResource calls it before its own main-process
        // check.
        if (!ProcessHelper.isMainProcess(this, this.getPackageName())) return;

        RunningStateManager.getInstance().applicationStart();
        ApplicationRepository.install(this);
        StatisticsManager.initFastCrashProtect();

        //获取应用运行状态
        ApplicationRunStateManager.getInstance().init(this);
        //服务器时间初始化
        ServerTimeManager.getInstance();

        // Subscribing comes last, after ApplicationRunStateManager.init, so the subscriber is
        // initialized before any background switch reaches it.
        RunningStateManager.getInstance().subscribeAppBackGroundSwitch(ApplicationRunStateManager.getInstance());
    }

    @Override
    public void onCreate() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.applicationCreateEndIns();
    }
}
