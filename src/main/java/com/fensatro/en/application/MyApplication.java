/*
 * Application entry point that prepares the process before any screen runs. onCreate first lets a
 * bundled channel asset replace the default channel. Only when isCurProcess() is true does it
 * register lifecycle callbacks and start routing, components and toasts, and it starts the
 * device-ID and post-consent setup only if the user has already accepted the agreement. It then
 * applies the saved night-mode choice. countDownTimerChange owns one CustomCountDownTimer that
 * drives the player's sleep-timer display and pauses audio when it ends.
 */
package com.fensatro.en.application;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.calnolor.wheat.ability.scheduler.WComponent;
import com.calnolor.wheat.ability.scheduler.listener.IComponentRegister;
import com.calnolor.wheat.ability.scheduler.listener.InitListener;
import com.hjq.toast.Toaster;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.util.CustomCountDownTimer;
import com.ralrobex.displayui.main.splash.utils.WelcomeUtils;
import com.ralrobex.live.living.view.LiveDetailActivityHorizontal;
import com.ralrobex.live.living.view.LiveDetailActivityVertical;
import com.ralrobex.module.player.view.ShortVideoDetailActivity;
import com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.router.ArouteInit;
import com.ralrobex.toolset.ChannelUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.system.DeviceGaidFactory;
import com.ralrobex.toolset.system.DeviceOaidFactory;
import com.ralrobex.toolset.system.DeviceUtil;

import java.io.InputStream;

@NBSInstrumented
public class MyApplication extends BaseApplication {

    /**
     * Channel value that loadChannelFromAssets treats as not yet customised; any other value in
     * ChannelUtil.channel is kept as is.
     */
    private final String defaultChannel = "rmrb_english_0000";
    private CustomCountDownTimer countDownTimer;
    /**
     * Player screens handed to WelcomeUtils.initializeNowInCurProcess during onCreate.
     */
    Class[] playerActivities = new Class[]{
            MusicNewPlayerActivity.class,
            LiveDetailActivityVertical.class,
            LiveDetailActivityHorizontal.class,
            ShortVideoDetailActivity.class,


    };

    /**
     * Called from onCreate only when isCurProcess() holds; DeviceUtil is set up before routing and
     * component registration.
     */
    private void initSdks() {
        DeviceUtil.init(getInstance());

        ArouteInit.getInstance().init(this);

        // Components register their services, e.g. ICompService for the channel tab pages.
        WComponent.init(new InitListener() {
            @Override
            public void beforeInit() {
            }

            @Override
            public void registerComponent(IComponentRegister register) {
                // Components are given as class-name strings, so renaming or moving either class
                // means changing these values too.
                register.registerComponent("content", "com.ralrobex.common.content.ContentComponent");
                register.registerComponent("comp", "com.ralrobex.component.comp.CompComponent");
            }

            @Override
            public void initFinish() {
            }
        });

        Toaster.init(this);
    }


    /**
     * Replaces the channel with the trimmed UTF-8 text of the channel.txt asset, but only while it
     * still equals defaultChannel; e.g. an asset holding "store_a" plus a newline yields
     * "store_a". If the asset can't be opened or read, the exception is printed and the default
     * stays.
     */
    private void loadChannelFromAssets() {
        if (!defaultChannel.equals(ChannelUtil.channel)) {
            return;
        }
        try {
            InputStream inputStream = getAssets().open("channel.txt");

            int region = inputStream.available();
            byte[] buffer = new byte[region];
            inputStream.read(buffer);
            inputStream.close();
            String newChannel = new String(buffer, "utf-8");
            ChannelUtil.channel = newChannel.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    /**
     * Modes 0 and 1 clear the player timer and cancel any running countdown. Mode 2, and any
     * unlisted value, passes 10 to CustomCountDownTimer.create, while modes 3, 4 and 5 pass 20, 30
     * and 60.
     */
    @Override
    public void countDownTimerChange(int mode) {
        super.countDownTimerChange(mode);
        //检测修改计时模式并开始
        switch (mode) {
            //不开启计时
            case 0:
            case 1:
                PlayerManager.getInstance().setTimer(0);
                //刷新UI
                PlayerManager.getInstance().updateDownCount();
                //关闭定时器
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            default:
                int time = 10;
                if (mode == 3) {
                    time = 20;
                } else if (mode == 4) {
                    time = 30;
                } else if (mode == 5) {
                    time = 60;
                }
                // The previous countdown is cancelled before a new one is made, so only one timer
                // updates PlayerManager at a time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                countDownTimer = CustomCountDownTimer.create(time, new CustomCountDownTimer.OnCountDownListener() {
                    //计时完成
                    @Override
                    public void onFinish() {
                        // When the countdown ends, audio is paused and both the timer value and
                        // the timing mode are reset to 0, so the UI shows no active timer.
                        PlayerManager.getInstance().pauseAudio();
                        PlayerManager.getInstance().setTimer(0);
                        //刷新UI
                        PlayerManager.getInstance().updateDownCount();
                        //刷新计时状态
                        PlayerManager.getInstance().timingMode(0);
                    }

                    //计时中
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick pushes the remaining milliseconds into PlayerManager before
                        // the display is refreshed.
                        PlayerManager.getInstance().setTimer(millisUntilFinished);
                        //刷新UI
                        PlayerManager.getInstance().updateDownCount();
                    }
                });
                countDownTimer.start();
                break;
        }

    }


    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();

        // Runs before the SDK setup below, so everything started later in onCreate sees the
        // channel from the asset.
        loadChannelFromAssets();
        WelcomeUtils.debugException();

        // Everything in this block is skipped when isCurProcess() returns false; the night-mode
        // setup after it still runs.
        if (isCurProcess()) {
            registerActivityLifecycleCallbacks(mLifecycleCallbacks);
            initSdks();

            WelcomeUtils.initializeNowInCurProcess(this, playerActivities);


            //当未同意时,oaid延迟到同意 隐私策略后执行
            Constants.isFirst = SpUtils.isFirstAgreementFlag();

            // isFirst stays true until the user has accepted the agreement; only after acceptance
            // are the OAID, the advertising ID and the post-consent setup started here.
            if (!Constants.isFirst) {
                DeviceOaidFactory.getInstance().initOaIdSdk(this);
                //第一次进入没有同意时，不要请求google play的广告ID
                DeviceGaidFactory.getInstance().initGAID(this);
                WelcomeUtils.initializeNowAfterAgree(this);
            }

        }


        //================== 夜间模式配置 ==================
        String currentNightMode = SpUtils.getNightMode();
        // Only these three stored strings change the default; any other saved value leaves the
        // AppCompat night mode untouched.
        if ("Night Mode".equals(currentNightMode)) {
            //设置默认夜间模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if ("Day Mode".equals(currentNightMode)) {
            //设置默认日间模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if ("System Default".equals(currentNightMode)) {
            //设置默认跟随系统
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        NBSAppInstrumentation.applicationCreateEndIns();
    }


}
