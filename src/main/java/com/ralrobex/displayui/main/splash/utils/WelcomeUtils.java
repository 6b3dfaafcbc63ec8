/*
 * Static helpers run around app start-up. Set-up comes in three stages. initializeNowInCurProcess
 * prepares singletons, logging, player classes and a pre-init of the Um SDK.
 * initializeNowAfterAgree starts Firebase, analytics, attribution and social SDKs, all keyed by
 * the device id and channel. delayInit, given an activity, starts push, IM, the device-info upload
 * and the push-list requests. The other helpers read shared state in Constants and SpUtils, such
 * as a stored push payload or a pending pull link, and each acts on it once before clearing it.
 * arrangeLocalDefaultImageSource gives bottom-menu beans their local fallback icons.
 */
package com.ralrobex.displayui.main.splash.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.example.baseim.im.IMManager;
import com.google.firebase.FirebaseApp;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.utils.MobSdkInitHelper;
import com.ralrobex.base_mob.utils.UploadDeviceInfoTools;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.fetcher.PushListDataFetcher;
import com.ralrobex.displayui.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.lib_getui.GeTuiSdkHelper;
import com.ralrobex.lib_getui.old.push.PushJumpUtil;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.player.vodice.PlayerManagerUtils;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.tingyun.TingYunSDKHelper;
import com.ralrobex.toolset.ChannelUtil;
import com.ralrobex.toolset.LogUtil;
import com.ralrobex.toolset.SdkConfigUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.file.MyFileUtils;
import com.ralrobex.toolset.image.GlideApp;
import com.ralrobex.toolset.system.DeviceUtil;
import com.ralrobex.umeng.UmSdkHelper;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.Map;

public class WelcomeUtils {
    public static void debugException() {
    }


    /**
     * 刷新彩蛋悬浮球数据
     */
    public static void refreshEasterEggsData() {
        // Only when the agreement-dialog flag is anything other than "1" are easter eggs marked
        // not showable. Observers of "easter_eggs_dialog" are then notified with a null value, so
        // they must accept null.
        if (!StringUtils.isEqual("1", Constants.agreepomentDialogIsShow)) {
            Constants.easterEggsCanShow = "0";
            LiveDataBus.getInstance().
                    with("easter_eggs_dialog").postValue(null);
        }
    }


    /**
     * 跳转到推送界面
     */
    public static void toPushActivity() {
        // The stored push payload is used once. The jump reads the saved message id first, then
        // both values are reset to empty strings, so a second call finds nothing and does nothing.
        String pushData = SpUtils.getpushData();
        if (!TextUtils.isEmpty(pushData)) {
            PushJumpUtil.pushJump(pushData, SpUtils.getPushMessageId());
            SpUtils.savePushData("");
            SpUtils.savePushMessageId("");
        }
    }


    /**
     * 退出登录
     */
    public static void userLoginOut() {
        // Logout is only signalled on two bus channels, false for the login state and true for
        // clearing the user type. This method itself clears no stored user data.
        LiveDataBus.getInstance().
                with("action_user_already_login").postValue(false);
        LiveDataBus.getInstance().with("clear_mine_user_type").postValue(true);
    }

    /**
     * 初始化1
     */
    public static void initializeNowInCurProcess(final Application application,
                                                 Class<? extends Activity>[] classes) {
        /*
         * 单例管理
         * */
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The posted runnable runs on the main looper after this method returns, so the
                // image loader singleton is created later than the synchronous steps below. This
                // holds even when the caller is already on the main thread.
                NBSRunnableInstrumentation.preRunMethod(this);
                /*
                 * 初始化图片加载单例
                 * */
                GlideApp.get(application);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        // These steps run at once on the caller's thread, in this order, before the posted
        // image-loader set-up.
        AppContext.init(application);
        RetrofitClient.init(application);
        LogUtil.getInstance().init(false);
        //友盟预初始化
        UmSdkHelper.preInitUmSdk(application);
        /*初始化播放器*/
        PlayerManagerUtils.init(classes);
    }

    /**
     * 同意隐私协议之后初始化sdk
     */
    public static void initializeNowAfterAgree(Application application) {
        // File utilities and Firebase are set up before any analytics, and all of them use the
        // application context rather than the Application itself.
        MyFileUtils.init(application.getApplicationContext());
        // google FirebaseApp初始化
        FirebaseApp.initializeApp(application.getApplicationContext());

        // The device id and channel are read once here. The device id is reused as a super
        // property and later as the attribution customer id.
        String deviceId = DeviceUtil.getDeviceId();
        String channel = ChannelUtil.getChannelName();
        //神策初始化
        SensorsAnalyticsSDKHelper.init(application.getApplicationContext(),
                isTestUrlTag(), channel);
        SensorsAnalyticsSDKHelper.trackFragmentAppViewScreen();
        String carrierName = NetworkUtils.getCarrierName(application.getApplicationContext());
        // Super properties are registered only after the analytics init above. The channel is read
        // again from ChannelUtil here instead of reusing the local variable.
        SensorsAnalyticsSDKHelper.registerSuperProperties(DeviceUtil.getOAID(application), deviceId,
                DeviceUtil.getVersionCode(application), carrierName, ChannelUtil.getChannelName());
        // A new session id is registered on every call, which the log line marks as a cold start.
        SensorsAnalyticsSDKHelper.registerNewSessionId();
        Logger.t("SensorsAnalyticsSDKHelper").d("冷启动 resetSessionIdAndTime");
        /*
         * Um SDK初始化
         * */
        UmSdkHelper.initUmSdk(application.getApplicationContext());
        //mob初始化
        MobSdkInitHelper.init(application.getApplicationContext());
        //推特初始化
        TwitterConfig config = new TwitterConfig.Builder(application.getApplicationContext())
                .twitterAuthConfig(new TwitterAuthConfig(SdkConfigUtil.getTwitterAppKey(), SdkConfigUtil.getTwitterAppSecret()))
                .debug(false)
                .build();
        // Twitter is configured from the key and secret held in SdkConfigUtil, with debug logging
        // turned off.
        Twitter.initialize(config);

        // The conversion and attribution callbacks pass nothing on to the rest of the app: the
        // success handlers are empty and the failure handlers produce no output.
        AppsFlyerLib.getInstance().init(SdkConfigUtil.getAppsFlyerLibAppKey(), new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {

            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                new StringBuilder().append("onConversionDataFail == ").append(errorMessage);

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                new StringBuilder().append("onAttributionFailure == ").append(errorMessage);

            }
        }, application.getApplicationContext());
        // start follows init so the key and listener are already registered, and the customer id
        // is set to the device id read earlier.
        AppsFlyerLib.getInstance().start(application.getApplicationContext());
        AppsFlyerLib.getInstance().setCustomerUserId(deviceId);
    }

    /*延迟初始化*/
    public static void delayInit(Activity activity) {
        //个推初始化
        GeTuiSdkHelper.initialize(activity);
        // IM is initialised with the BaseApplication instance, not with the activity that is
        // passed in.
        IMManager.getInstance().init(BaseApplication.getInstance());
        //上传设备信息
        UploadDeviceInfoTools.getInstance(activity).getDeviceInfo("");

        // 请求推送数据
        PushListDataFetcher pushDataFetcher = new PushListDataFetcher();
        // The push list is always requested, with false. The booking-live list is requested, with
        // true, only when a user id is stored, and each request uses its own fetcher.
        pushDataFetcher.sendPushListDataRequest(false);
        if (!TextUtils.isEmpty(SpUtils.getUserId())) {
            PushListDataFetcher fetcher = new PushListDataFetcher();
            fetcher.sendBookingliveListRequest(true);
        }

        //听云
        TingYunSDKHelper.init(activity);
        // Crash and performance reporting identify the user by device id, not by the stored user
        // id.
        TingYunSDKHelper.setUserIdentifier(DeviceUtil.getDeviceId());
    }

    /**
     * Beans are compared by their JSON text, not by reference, so two distinct beans with
     * identical fields count as the same.
     */
    public static boolean checkTwoBottomDataSame(BottomNavBean data, BottomNavBean currentBottomNavBean) {
        //bean->json
        String dataTemp = JsonUtils.convertObjectToJson(data);
        String currentTemp = JsonUtils.convertObjectToJson(currentBottomNavBean);
        return dataTemp.equals(currentTemp);
    }

    // 处理下拉跳转
    public static void dealJumpUp(String url) {
        // The link is parsed, opened in mode 1, and then recorded as a start event with the raw
        // url and "0".
        ProcessUtils.linkJump(1, ProcessUtils.parseLinkUrl(url));
        GeneralTrack.getInstance().appStartForPullAndPush(url, "0");
    }

    // 下拉条件为：如果pulldata不为空 且 isPullup为true
    public static void doJumpForPullUp(Activity activity) {
        // The jump is one-shot: isPullup is cleared before the attempt, so even a jump that throws
        // is not retried. Exceptions from the transition or the jump are printed and swallowed.
        if (!TextUtils.isEmpty(Constants.pulldata) && Constants.isPullup) {
            Constants.isPullup = false;
            try {
                // The same animation is used for both enter and exit.
                activity.overridePendingTransition(R.anim.fade_in_out_from_1_to_1, R.anim.fade_in_out_from_1_to_1);
                dealJumpUp(Constants.pulldata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置底部导航默认本地图标
     */
    public static void arrangeLocalDefaultImageSource(MenuBean bean) {
        // These res1 icons are the fallback when no tab test matches. The checks run in order and
        // isMine comes first, so a bean where both isMine and isTabVideo are true gets the res5
        // icons.
        int localIcon = R.drawable.icon_tab_res1_no;
        int localIconC = R.drawable.icon_tab_res1;
        int localImmerseIcon = R.drawable.icon_tab_imm_res1_no;
        int localImmerseIconC = R.drawable.icon_tab_imm_res1;

        if (bean.isMine()) {
            localIcon = R.drawable.icon_tab_res5_no;
            localIconC = R.drawable.icon_tab_res5;
            localImmerseIcon = R.drawable.icon_tab_imm_res5_no;
            localImmerseIconC = R.drawable.icon_tab_imm_res5;
        } else if (bean.isTabNew()) {
            localIcon = R.drawable.icon_tab_res1_no;
            localIconC = R.drawable.icon_tab_res1;
            localImmerseIcon = R.drawable.icon_tab_imm_res1_no;
            localImmerseIconC = R.drawable.icon_tab_imm_res1;
        } else if (bean.isTabVideo()) {
            localIcon = R.drawable.icon_tab_res2_no;
            localIconC = R.drawable.icon_tab_res2;
            localImmerseIcon = R.drawable.icon_tab_imm_res2_no;
            localImmerseIconC = R.drawable.icon_tab_imm_res2;
        } else if (bean.isTabBrann()) {
            localIcon = R.drawable.icon_tab_res3_no;
            localIconC = R.drawable.icon_tab_res3;
            localImmerseIcon = R.drawable.icon_tab_imm_res3_no;
            localImmerseIconC = R.drawable.icon_tab_imm_res3;
        } else if (bean.isTabSection()) {
            localIcon = R.drawable.icon_tab_res4_no;
            localIconC = R.drawable.icon_tab_res4;
            localImmerseIcon = R.drawable.icon_tab_imm_res4_no;
            localImmerseIconC = R.drawable.icon_tab_imm_res4;
        } else if (bean.isTabServer()) {
            localIcon = R.drawable.icon_tab_res6_no;
            localIconC = R.drawable.icon_tab_res6;
            localImmerseIcon = R.drawable.icon_tab_imm_res6_no;
            localImmerseIconC = R.drawable.icon_tab_imm_res6;
        }
        // All four icons are always written, so any earlier local icons on the bean are
        // overwritten.
        bean.setLocalIcon(localIcon);
        bean.setLocalIconC(localIconC);
        bean.setLocalImmerseIcon(localImmerseIcon);
        bean.setLocalImmerseIconC(localImmerseIconC);
    }

    private static boolean isTestUrlTag() {
        // Only the url tag "3" counts as test. Any other value, including null, gives false, and
        // the result is passed to the analytics init.
        if ("3".equals(NetManager.getUrlTag())) {
            return true;
        }
        return false;
    }
}
