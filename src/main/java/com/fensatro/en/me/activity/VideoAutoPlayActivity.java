/*
 * Screen for choosing when videos auto-play: on both networks, on Wi-Fi only or never. initData
 * reads the stored choice, with Wi-Fi only as the fallback, and shows the check mark of the
 * matching row. Each row's click handler stores its value, shows only its own mark and posts an
 * AutoPlayEvent, which SettingsActivity uses to update its auto-play row. The visible mark also
 * serves as the current selection, so tapping the row that is already selected stores and posts
 * nothing.
 */
package com.fensatro.en.me.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.me.event.AutoPlayEvent;
import com.fensatro.en.news.BaseActivity;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.util.SPUtil;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 网络视频自动播放设置页面
 */
public class VideoAutoPlayActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Check marks for the three rows; after any click that changes the choice, exactly one of them
     * is VISIBLE.
     */
    private ImageView iv_both, iv_wifi_only, iv_never;
    /**
     * Set only in initData and used only there to pick the mark to show.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_auto_play;
    }

    /**
     * No presenter: every action on this screen stores its value and posts its event directly.
     */
    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        iv_both = (ImageView) V.$(this, R.id.iv_both);
        iv_wifi_only = (ImageView) V.$(this, R.id.iv_wifi_only);
        iv_never = (ImageView) V.$(this, R.id.iv_never);
    }

    @Override
    protected void initData() {
        initTopBar(getResources().getString(R.string.video_auto_play_title));
        // If the stored value matches none of the three constants, none of the marks is made
        // visible here.
        type = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
        if(SpValueConst.type_video_both.equals(type)){
            iv_both.setVisibility(View.VISIBLE);
        }else if(SpValueConst.type_video_wifi.equals(type)){
            iv_wifi_only.setVisibility(View.VISIBLE);
        }else if(SpValueConst.type_video_never.equals(type)){
            iv_never.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void configViews() {
        // Selecting a row stores its value, shows its mark, hides the other two and then posts the
        // event, so the preference is saved before any subscriber reacts.
        V.$(this, R.id.rl_both).setOnClickListener(v -> {
            if(iv_both.getVisibility() == View.VISIBLE){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SPUtil.put(SpKeyConst.key_video_auto_play,SpValueConst.type_video_both);
            iv_both.setVisibility(View.VISIBLE);
            iv_wifi_only.setVisibility(View.GONE);
            iv_never.setVisibility(View.GONE);
            EventBus.getDefault().post(new AutoPlayEvent(SpValueConst.type_video_both));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Same steps as the first row, for the Wi-Fi only value.
        V.$(this, R.id.rl_wifi_only).setOnClickListener(v -> {
            if(iv_wifi_only.getVisibility() == View.VISIBLE){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SPUtil.put(SpKeyConst.key_video_auto_play,SpValueConst.type_video_wifi);
            iv_both.setVisibility(View.GONE);
            iv_wifi_only.setVisibility(View.VISIBLE);
            iv_never.setVisibility(View.GONE);
            EventBus.getDefault().post(new AutoPlayEvent(SpValueConst.type_video_wifi));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Same steps as the first row, for the never value.
        V.$(this, R.id.rl_never).setOnClickListener(v -> {
            if(iv_never.getVisibility() == View.VISIBLE){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SPUtil.put(SpKeyConst.key_video_auto_play,SpValueConst.type_video_never);
            iv_both.setVisibility(View.GONE);
            iv_wifi_only.setVisibility(View.GONE);
            iv_never.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new AutoPlayEvent(SpValueConst.type_video_never));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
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

    @Override
    public void showError(Throwable e) {

    }
}
