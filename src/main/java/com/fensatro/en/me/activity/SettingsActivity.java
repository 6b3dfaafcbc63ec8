/*
 * Settings screen that shows the app version, the stored font size, the image cache size, the
 * video auto-play choice and the push notification switch, and lets the user change them, clear
 * the cache or log out. initViews must run before initData and configViews, because both read the
 * view fields it fills. initData writes the stored values into the option rows and registers with
 * the default EventBus; configViews attaches every click handler. Cache clearing and logout go
 * through the presenter, which reports back through clearCacheSuccess, logoutSuccess or
 * logoutFailed. The font size and auto-play rows are refreshed by bus events until onDestroy
 * unregisters.
 */
package com.fensatro.en.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.push.PDPush;

import com.kyleduo.switchbutton.SwitchButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.web.PureTextActivity;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.me.bean.Awesome;
import com.fensatro.en.me.contract.SettingsContract;
import com.fensatro.en.me.event.AutoPlayEvent;
import com.fensatro.en.me.event.FontSizeEvent;
import com.fensatro.en.me.event.LogoutEvent;
import com.fensatro.en.me.presenter.SettingsPresenterImpl;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.util.CommonAppUtil;
import com.fensatro.en.util.GlideCacheUtil;
import com.fensatro.en.util.NoDoubleClickUtils;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.SetOptionView;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.util.SPUtil;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 设置页面
 */
public class SettingsActivity extends BaseActivity implements SettingsContract.SettingsView {

    public NBSTraceUnit _nbs_trace;

    /**
     * Assigned only in getPresenter; the cache and logout dialog handlers call it, so it must be
     * set before those dialogs are confirmed.
     */
    private SettingsPresenterImpl mPresenter;

    private SetOptionView sovFontSize;
    private SetOptionView sovVersion;
    private SetOptionView sovClearCache;
    private SetOptionView sovAutoPlay;
    private SwitchButton sb_receive_notification;
    private TextView tvLogout;

    /**
     * Receives the rate, about and version clicks, and decides through isAwesome whether a long
     * press on the version row opens the debug screen outside debug mode.
     */
    private Awesome mAwesome = new Awesome();
    private CustomDialog customDialog;

    /**
     * Builds a new presenter on every call and keeps it in mPresenter, so mPresenter always holds
     * the one most recently returned.
     */
    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        mPresenter = new SettingsPresenterImpl();
        return mPresenter;
    }

    @Override
    protected void initViews() {
        sovFontSize = findViewById(R.id.sov_font_size);
        sovClearCache = findViewById(R.id.sov_clear_cache);
        sovAutoPlay = findViewById(R.id.sov_video_auto_play);
        sovVersion = findViewById(R.id.sov_version);
        sb_receive_notification = findViewById(R.id.sb_receive_notification);
        tvLogout = findViewById(R.id.tv_log_out);
    }

    /**
     * Each stored value is read with a fallback (medium font, Wi-Fi auto-play, notifications on),
     * and each cast assumes the stored type matches the type of that fallback.
     */
    @Override
    protected void initData() {
        //显示当前版本
        sovVersion.setDesc(AppInfo.getInstance().getVersionName());
        //显示当前字体大小
        sovFontSize.setDesc((String) SPUtil.get(SpKeyConst.key_font_size, SpValueConst.type_font_size_medium));
        //显示当前图片缓存大小
        sovClearCache.setDesc(GlideCacheUtil.getInstance().getCacheSize(BaseApplication.getContext()));
        //显示当前是否开启自动播放
        sovAutoPlay.setDesc((String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi));
        //是否接受推送
        sb_receive_notification.setChecked((Boolean) SPUtil.get(SpKeyConst.key_receive_notification, true));
        //当前用户是否登录
        if (UserInfo.getInstance().isLogin()) {
            // For a logged-in user the logout row is shown and wired; otherwise it is hidden and
            // no listener is attached.
            registerLogin();
        } else {
            tvLogout.setVisibility(View.GONE);
        }
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the logout row and asks for confirmation on tap; only the positive button starts
     * logout, and the negative button just closes the dialog.
     */
    private void registerLogin() {
        tvLogout.setVisibility(View.VISIBLE);
        tvLogout.setOnClickListener(view -> {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.sure_to_logout))
                    .setPositiveButton(getResources().getString(R.string.positive_confirm),
                            (dialog, which) -> {
                                //登出
                                showLoadingDialog(getResources().getString(R.string.logout));
                                // The loading dialog opened just before this is closed by
                                // logoutSuccess or logoutFailed, so the presenter is expected to
                                // call back one of them.
                                mPresenter.logout(SettingsActivity.this);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            })
                    .setNegativeButton(getResources().getString(R.string.negative_confirm), null)
                    .show();
            // Runs on every tap of the logout row, whether or not the user then confirms.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    protected void configViews() {
        initTopBar(getResources().getString(R.string.settings_title));
        sovFontSize.setOnClickListener(v -> {
            guideToActivity(FontSizeActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        sovClearCache.setOnClickListener(v -> {
            // On confirm the size text is blanked first and replaced with "0 Byte" only when the
            // presenter reports success through clearCacheSuccess.
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.sure_to_clear_cache))
                    .setPositiveButton(getResources().getString(R.string.positive_confirm),
                            (dialog, which) -> {
                                //清除缓存
                                sovClearCache.setDesc("");
                                mPresenter.clearCache(SettingsActivity.this);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            })
                    .setNegativeButton(getResources().getString(R.string.negative_confirm), null)
                    .show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The whole row toggles the switch, then the new state is read back from the switch, so
        // the stored flag and the push service both follow it; for example, checked true becomes
        // false, false is stored and stopServer is called.
        V.$(this, R.id.rl_receive_notifications).setOnClickListener(v -> {
            sb_receive_notification.setChecked(!sb_receive_notification.isChecked());
            SPUtil.put(SpKeyConst.key_receive_notification, sb_receive_notification.isChecked());
            if (sb_receive_notification.isChecked()) {
                PDPush.with(SettingsActivity.this).resumeServer();
            } else {
                PDPush.with(SettingsActivity.this).stopServer();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        sovAutoPlay.setOnClickListener(v -> {
            guideToActivity(VideoAutoPlayActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The click is recorded on mAwesome before the rating flow starts.
        V.$(this, R.id.sov_rate_us).setOnClickListener(v -> {
            mAwesome.clickRate();
            CommonAppUtil.rateApp(SettingsActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A tap that NoDoubleClickUtils reports as a double click opens nothing but is still
        // tracked; otherwise text_type selects the text passed to PureTextActivity.
        V.$(this, R.id.sov_terms_of_service).setOnClickListener(v -> {
            if(!NoDoubleClickUtils.isDoubleClick()){
                HashMap<String,String> params = new HashMap<>();
                params.put("text_type","Terms of Service");
                guideToActivity(PureTextActivity.class,params);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        V.$(this, R.id.sov_privacy_policy).setOnClickListener(v -> {
            if(!NoDoubleClickUtils.isDoubleClick()) {
                HashMap<String,String> params = new HashMap<>();
                params.put("text_type","Privacy Policy");
                guideToActivity(PureTextActivity.class,params);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Same double-click guard as the two rows above; mAwesome records the click only when the
        // tap gets through.
        V.$(this, R.id.sov_about_us).setOnClickListener(v -> {
            if(!NoDoubleClickUtils.isDoubleClick()) {
                mAwesome.clickAbout();
                HashMap<String,String> params = new HashMap<>();
                params.put("text_type","About Us");
                guideToActivity(PureTextActivity.class,params);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        sovVersion.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // In debug mode a long press opens the debug screen at once; otherwise it opens only when
        // isAwesome is true, after boring() is called, and any other long press is counted through
        // clickVersion. Returning true consumes the long press, so the plain click listener does
        // not also fire.
        sovVersion.setOnLongClickListener(v -> {
            if(Constant.DEBUG_MODE){
                startActivity(new Intent(SettingsActivity.this, OnlineDebugActivity.class));
            }else {
                if (mAwesome.isAwesome()) {
                    mAwesome.boring();
                    startActivity(new Intent(SettingsActivity.this, OnlineDebugActivity.class));
                } else {
                    mAwesome.clickVersion();
                }
            }
            return true;
        });
    }

    /**
     * Called by the presenter after clearing; replaces the blank text set when the dialog was
     * confirmed.
     */
    @Override
    public void clearCacheSuccess() {
        sovClearCache.setDesc("0 Byte");
        toast(getResources().getString(R.string.clear_cache_success));
    }

    /**
     * Hides the logout row and posts a LogoutEvent with an empty string so other subscribers can
     * react to the logout.
     */
    @Override
    public void logoutSuccess() {
        dismissLoadingDialog();
        toast(getResources().getString(R.string.logout_success));
        tvLogout.setVisibility(View.GONE);
        //通知用户已登出
        EventBus.getDefault().post(new LogoutEvent(""));
    }

    @Override
    public void logoutFailed() {
        dismissLoadingDialog();
        toast(getResources().getString(R.string.logout_failed));
    }

    @Override
    public void showError(Throwable e) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the default bus would keep this activity registered after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because it writes to a view; the value is the auto-play type posted
     * by VideoAutoPlayActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAutoPlayEvent(AutoPlayEvent event){
        sovAutoPlay.setDesc(event.getType_auto_play());
    }
    /**
     * Runs on the main thread and shows the font size carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFontSizeEvent(FontSizeEvent event){
        sovFontSize.setDesc(event.getTypeFontSize());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_settings;
    }

    /**
     * Tracing starts before super.onCreate so the setup work done during creation falls inside the
     * trace.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The lifecycle and key overrides below only wrap the superclass call with instrumentation
     * calls and return what the superclass returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
