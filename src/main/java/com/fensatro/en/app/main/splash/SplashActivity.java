/*
 * Launch screen that picks where the app goes next and sets up push. initData asks the presenter
 * for the whitelist state and for a jump type. The presenter answers through jumpTo, which posts a
 * delayed SplashHandler message. The handler calls requestPermission, which stores the type and
 * runs goMain. goMain turns push on or off from a preference and then opens the onboarding guide
 * on first use, or the destination itself after that. Separately, a background thread schedules
 * alarms that switch the launcher icon between a festival alias and the usual one around a fixed
 * time window.
 */
package com.fensatro.en.app.main.splash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.push.PDPush;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.app.main.adv.AdvActivity;
import com.fensatro.en.app.main.guide.GuideActivity;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.manager.runtime.RunningStateManager;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.push.PushIntentService;
import com.fensatro.en.util.AlarmUtils;
import com.fensatro.en.util.TimeUtil;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;

public class SplashActivity extends BaseActivity implements SplashContract.SplashView {

    public NBSTraceUnit _nbs_trace;

    /**
     * Created in getPresenter and used in initData to start both presenter requests.
     */
    private SplashPresenterImpl mPresenter;

    /**
     * Starts as home and is replaced by the type delivered to requestPermission. goMain and
     * jumpToHomeActivity branch on it.
     */
    private int type_jump = SplashPresenterImpl.TYPE_TO_HOME;

    /**
     * Created in jumpTo. onDestroy removes its pending messages.
     */
    private SplashHandler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        mPresenter = new SplashPresenterImpl();
        return mPresenter;
    }

    @Override
    protected void initViews() {
        // Runs before the brought-to-front check, so icon alarms are scheduled even when this
        // instance finishes straight away.
        initAppIcon();
        // A relaunch that only brings an existing task forward closes this splash instead of
        // running the flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }

    @Override
    protected void configViews() {
    }

    @Override
    protected void initData() {
        // The whitelist call is asynchronous and its result only reaches preferences. judgeToJump
        // calls jumpTo synchronously.
        mPresenter.isInWhiteList();
        mPresenter.judgeToJump(getIntent());

    }

    @Override
    public void jumpTo(int type) {
        // A new handler is made on every call, and only the last one is kept for cleanup in
        // onDestroy.
        mHandler = new SplashHandler(this);

        // Message and web launches wait 500 ms and every other type waits 1000 ms. Example:
        // TYPE_FROM_WEB (4) reaches requestPermission(4) after half a second.
        if (type == SplashPresenterImpl.TYPE_TO_HOME){
            mHandler.sendEmptyMessageDelayed(type, 1000);
        } else if (type == SplashPresenterImpl.TYPE_TO_ADV){
            mHandler.sendEmptyMessageDelayed(type, 1000);
        } else if (type == SplashPresenterImpl.TYPE_FROM_MESSAGE){
            mHandler.sendEmptyMessageDelayed(type, 500);
        } else if (type == SplashPresenterImpl.TYPE_FROM_WEB){
            mHandler.sendEmptyMessageDelayed(type, 500);
        } else {
            mHandler.sendEmptyMessageDelayed(type, 1000);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        RunningStateManager.getInstance().splashPageVisible();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending jump so goMain cannot run after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showError(Throwable throwable) {

    }

    /**
     * Reached from SplashHandler with msg.what as the type. No permission is requested here; it
     * only stores the type and continues to goMain.
     */
    public void requestPermission(int type) {
        type_jump = type;
        goMain();
    }

    /**
     * Home and advert get a fade transition. The message and web branches start HomePageActivity
     * with the push payload or a non-empty link. Each path ends in finish().
     */
    private void jumpToHomeActivity() {
        if (type_jump == SplashPresenterImpl.TYPE_TO_HOME) {
            guideToActivity(HomePageActivity.class);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (type_jump == SplashPresenterImpl.TYPE_TO_ADV) {
            guideToActivity(AdvActivity.class);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (type_jump == SplashPresenterImpl.TYPE_FROM_MESSAGE) {
            if (getIntent() != null) {
                Intent intent = new Intent(SplashActivity.this, HomePageActivity.class);
                intent.putExtra("gt_message_key", getIntent().getSerializableExtra("gt_message_key"));
                startActivity(intent);
            }
        } else if (type_jump == SplashPresenterImpl.TYPE_FROM_WEB) {
            if (getIntent() != null) {
                Intent intent2 = new Intent(SplashActivity.this, HomePageActivity.class);
                String toDetailLink = getIntent().getDataString();
                // An empty or null data string is not passed on, so HomePageActivity opens without
                // a detail link.
                if (!TextUtils.isEmpty(toDetailLink)) {
                    intent2.putExtra("detail_web_key", toDetailLink);
                }
                startActivity(intent2);
            }
        }
        finish();
    }

    private void initAppIcon() {
        // Runs on a named background thread, so the package manager lookup and alarm setup stay
        // off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (alarm == null) {
                    return;
                }
                // start and end bound the window in which the festival icon is meant to be active.
                long start = TimeUtil.dateToStamp("2021-02-11 00:00:00");
                long end = TimeUtil.dateToStamp("2021-02-18 00:00:00");
                ComponentName componentName = new ComponentName("com.fensatro.en", "com.fensatro.en.app.main.splash.SplashActivity_festival");
                // 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED. The default state (0)
                // counts as not festival even if the manifest enables the alias.
                boolean isFestivalIcon = getPackageManager().getComponentEnabledSetting(componentName) == 1 ? true : false;
                // Compares now with each bound minus Constant.delayTime. Before the window, it
                // resets a festival icon that is on and schedules the switch at start and the
                // switch back at end. Inside the window, it schedules the festival icon at now
                // plus delayTime if it is off, and the switch back at end. After the window, it
                // only resets an icon that is still festival.
                if (System.currentTimeMillis() < start - Constant.delayTime) {
                    if (isFestivalIcon) {
                        setChangeIconAlarm(alarm, getDelayTimeFromNow(), "people.app.en.changeicon", Constant.RESET_ICON);
                    }

                    setChangeIconAlarm(alarm, start, "people.app.en.changeicon", Constant.FESTIVAL_ICON);
                    setChangeIconAlarm(alarm, end, "people.app.en.changeicon", Constant.ORIGIN_ICON);
                } else if (System.currentTimeMillis() < end - Constant.delayTime) {
                    if (isFestivalIcon) {
                        setChangeIconAlarm(alarm, end, "people.app.en.changeicon", Constant.ORIGIN_ICON);
                    } else {
                        setChangeIconAlarm(alarm, getDelayTimeFromNow(), "people.app.en.changeicon", Constant.FESTIVAL_ICON);
                        setChangeIconAlarm(alarm, end, "people.app.en.changeicon", Constant.ORIGIN_ICON);
                    }
                } else {
                    if (isFestivalIcon) {
                        setChangeIconAlarm(alarm, getDelayTimeFromNow(), "people.app.en.changeicon", Constant.ORIGIN_ICON);
                    }

                }
            }
        }, "IconChangeHelper").start();
    }

    /**
     * Every alarm uses the same action and package, so the request code is what keeps the RESET,
     * FESTIVAL and ORIGIN pending intents apart. Setting one of them again replaces its earlier
     * alarm.
     */
    private void setChangeIconAlarm(AlarmManager alarm, long triggerTime, String action, int requestCode) {
        Intent intent = new Intent();
        intent.setPackage("com.fensatro.en");
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode, intent, 0);
        AlarmUtils.setAlarm(alarm, triggerTime, pendingIntent);
    }

    private long getDelayTimeFromNow() {
        // Trigger time Constant.delayTime milliseconds from now, used when the icon must change
        // soon rather than at a window bound.
        return System.currentTimeMillis() + Constant.delayTime;
    }

    private void goMain() {

        // Defaults to true, so push starts on first launch until the user turns notifications off.
        boolean isOpenPush = (boolean) SPUtil.get(SpKeyConst.key_receive_notification, true);

        // Push is registered and resumed, or stopped, on every launch to match the current
        // preference.
        if (isOpenPush) {
            PDPush.with(this)
                    .loadGTPush(this)
                    .registerReceiver(PushIntentService.class.getName())
                    .into();
            AppLog.d("GTBroadcastReceiver", "initialize PushManager version-> " + PDPush.with(this).getVersion());
            PDPush.with(this)
                    .resumeServer();
        } else {
            PDPush.with(this)
                    .stopServer();
        }

        SharedPreferences preferences = getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // Guide shown while the flag GuideActivity writes is 0 or absent. type_jump, the link and
        // the push message are handed over so the guide reaches the same destination.
        if (preferences.getInt("bri_guide", 0) == 0) {
            GuideActivity.startGuideActivity(this, type_jump, getIntent().getData(), getIntent().getSerializableExtra("gt_message_key"));
            // Finished after starting the guide so Back from the guide does not return to the
            // splash screen.
            finish();
        } else {
            jumpToHomeActivity();
        }
    }

    private void goOut() {
        toast(getResources().getString(R.string.permissionDeny));
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the instrumentation covers the base class
        // setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
