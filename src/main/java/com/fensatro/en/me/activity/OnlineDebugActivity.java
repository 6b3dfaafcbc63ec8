/*
 * Debug screen that lets a tester flip a global debug flag, choose among four API host sets, and
 * read a dump of build, user, device, screen and host details. onCreate looks up the views, then
 * seeds them from the current static state before attaching listeners, so seeding fires no
 * callbacks. The switch handler updates Constant.DEBUG_MODE and the log flag together and redraws
 * the indicator and dump. The radio handler persists three host values per environment through
 * SPUtil, then clears image, database and cached API data. onResume rebuilds the dump each time
 * the screen returns.
 */
package com.fensatro.en.me.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.push.PDPush;

import com.bumptech.glide.Glide;
import com.jakewharton.disklrucache.DiskLruCache;
import com.meituan.android.walle.WalleChannelReader;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.network.UrlCache;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.util.GlideCacheUtil;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.manager.FileManager;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.ApiHostConstants;
import com.zenmero.en.base_module.util.MD5Util;
import com.zenmero.en.base_module.util.ObjectUtil;
import com.zenmero.en.base_module.util.SPUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;

/**
 * Acts as its own listener for the switch, the radio group and the loading overlay, so each
 * callback works out which view fired it.
 */
public class OnlineDebugActivity extends FragmentActivity implements
        CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener,
        View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Holds the generated dump; as a NestedScrollView it may have only one direct child, which
     * printBaseMessage relies on.
     */
    private NestedScrollView svContainer;

    private TextView tvModeIndicator;
    private Switch swModeChanger;

    private RadioGroup rgURLChangeContainer;
    private RadioButton rgURLChangeDevelop;
    private RadioButton rgURLChangeTest;
    private RadioButton rgURLChangePrerelease;
    private RadioButton rgURLChangeRelease;
    private LinearLayout llLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing brackets the whole create; initView must run before bindView, which reads the
        // fields it fills.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_debug);
        initVariable();
        initView();
        bindView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        printBaseMessage();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the mode switch is handled here; any other button still reaches the tracking call
        // below.
        if (ObjectUtil.equals(buttonView, swModeChanger)) {
            Log.e("onlike", "isChecked = " + isChecked);
            visibleLoading(true);
            // DEBUG_MODE is static, so the change is app-wide and lasts until the process ends or
            // something else writes it; the log flag is kept equal to it.
            Constant.DEBUG_MODE = isChecked;
            AppLog.IS_SHOW_LOG = Constant.DEBUG_MODE;
            changeIndicator(Constant.DEBUG_MODE);
            printBaseMessage();
            visibleLoading(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case writes the same three keys (base URL, share host, host URL), so the last
        // tapped environment fully replaces the previous one; e.g. choosing test stores the test
        // API host as both base and host URL plus the test share host. The values are only
        // persisted here; BaseRequest.APP_BASE_URL is not assigned in this method.
        switch (checkedId) {
            case R.id.rg_act_online_debug_url_change_dev:
                Log.e("onlike", "target view is = develop");
                SPUtil.put(ApiHostConstants.DEBUG_APP_BASE_URL, "https://dev-api.example/");
                SPUtil.put(ApiHostConstants.DEBUG_APP_SHARE_HOST, "https://share-test.example/");
                SPUtil.put(ApiHostConstants.DEBUG_APP_HOST_URL, "https://dev-api.example/");
                break;
            case R.id.rg_act_online_debug_url_change_test:
                Log.e("onlike", "target view is = test");
                SPUtil.put(ApiHostConstants.DEBUG_APP_BASE_URL, "https://api-test.example/");
                SPUtil.put(ApiHostConstants.DEBUG_APP_SHARE_HOST, "https://share-test.example/");
                SPUtil.put(ApiHostConstants.DEBUG_APP_HOST_URL, "https://api-test.example/");
                break;
            case R.id.rg_act_online_debug_url_change_prerelease:
                Log.e("onlike", "target view is = prerelease");
                SPUtil.put(ApiHostConstants.DEBUG_APP_BASE_URL, "https://api-staging.example/");
                SPUtil.put(ApiHostConstants.DEBUG_APP_SHARE_HOST, "https://share-staging.example/");
                SPUtil.put(ApiHostConstants.DEBUG_APP_HOST_URL, "https://api-staging.example/");
                break;
            case R.id.rg_act_online_debug_url_change_release:
                Log.e("onlike", "target view is = release");
                SPUtil.put(ApiHostConstants.DEBUG_APP_BASE_URL, "https://api.example/");
                SPUtil.put(ApiHostConstants.DEBUG_APP_SHARE_HOST, "https://share.example/");
                SPUtil.put(ApiHostConstants.DEBUG_APP_HOST_URL, "https://api.example/");
                break;
        }
        // Runs for every checked id, including one matching no case, so cached data is cleared
        // whenever the selection changes.
        clearCache();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onClick(View v) {
        // Only instrumentation: the sole registered target is the loading overlay, whose listener
        // makes it clickable so it absorbs taps instead of passing them to the controls beneath.
        NBSActionInstrumentation.onClickEventEnter(v, OnlineDebugActivity.this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        svContainer = findViewById(R.id.sv_act_online_debug_msg_container);

        tvModeIndicator = findViewById(R.id.tv_act_online_debug_mode_indicator);
        swModeChanger = findViewById(R.id.sw_act_online_debug_mode_changer);

        rgURLChangeContainer = findViewById(R.id.rg_act_online_debug_url_change_container);
        rgURLChangeDevelop = findViewById(R.id.rg_act_online_debug_url_change_dev);
        rgURLChangeTest = findViewById(R.id.rg_act_online_debug_url_change_test);
        rgURLChangePrerelease = findViewById(R.id.rg_act_online_debug_url_change_prerelease);
        rgURLChangeRelease = findViewById(R.id.rg_act_online_debug_url_change_release);
        llLoading = findViewById(R.id.ll_act_online_debug_loading);
    }

    private void bindView() {
        // Seeds the indicator, radio buttons and switch before listeners are attached below;
        // seeding afterwards would fire onCheckedChanged, rewriting preferences and clearing
        // caches on every open.
        changeIndicator(Constant.DEBUG_MODE);
        changeURLCheck();

        swModeChanger.setChecked(Constant.DEBUG_MODE);

        swModeChanger.setOnCheckedChangeListener(this);
        rgURLChangeContainer.setOnCheckedChangeListener(this);

        llLoading.setOnClickListener(this);
    }

    private void initVariable() {
    }

    private void printBaseMessage() {
        // A NestedScrollView accepts a single direct child and throws on a second, so the previous
        // dump is removed first.
        if (svContainer.getChildCount() > 0) {
            svContainer.removeAllViews();
        }

        final TextView tv = new TextView(OnlineDebugActivity.this);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.res_color_C1));
        tv.setText(getBaseMessage().toString());
        tv.setTextIsSelectable(true);
        svContainer.addView(tv);
    }

    private StringBuilder getBaseMessage() {
        StringBuilder sb = new StringBuilder();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display including system bars, so the real size can be
        // compared with the usable size from AppInfo below.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // Package, build type, version code and version name are literals, not read from the
        // package manager at run time.
        append(sb, "package name ", "com.fensatro.en");
        append(sb, "build type ", "google");
        sb.append("\n");
        append(sb, "version code ", 32100);
        append(sb, "version name ", "3.2.1");
        append(sb, "interface code ", AppInfo.getInstance().getInterfaceCode());
        sb.append("\n");
        append(sb, "device IMEI ", AppInfo.getInstance().getDeviceId());
        append(sb, "user ID ", UserInfo.getInstance().getUserId());
        append(sb, "accessToken ", UserInfo.getInstance().getAccessToken());
        append(sb, "push client ID ", PDPush.with(this).getClientID(getApplicationContext()));
        sb.append("\n");
        append(sb, "device OS ", "Android " + android.os.Build.VERSION.RELEASE);
        append(sb, "device Model", android.os.Build.MODEL);
        append(sb, "device Product", android.os.Build.MANUFACTURER);
        sb.append("\n");
        append(sb, "screen use width ", AppInfo.getInstance().getScreenWidth());
        append(sb, "screen use height ", AppInfo.getInstance().getScreenHeight());
        append(sb, "screen real width ", dm.widthPixels);
        append(sb, "screen real height ", dm.heightPixels);
        append(sb, "screen density ", dm.density);
        append(sb, "screen density-dpi ", dm.densityDpi);
        append(sb, "screen density-xdpi ", dm.xdpi);
        append(sb, "screen density-ydpi ", dm.ydpi);
        sb.append("\n");
        append(sb, "debug mode", Constant.DEBUG_MODE ? "debug" : "release");
        append(sb, "url prefix", BaseRequest.APP_BASE_URL);
        // Both lines read the channel embedded in the APK, falling back to "goplay" when none is
        // present, so they print the same value.
        append(sb, "apk channel", WalleChannelReader.getChannel(this, "goplay"));
        append(sb, "use channel", WalleChannelReader.getChannel(this, "goplay"));
        return sb;
    }

    /**
     * Produces one "title : value" line; StringBuilder.append(Object) prints null as the text
     * null, so a missing value shows up instead of failing.
     */
    private void append(StringBuilder sb, String title, Object msg) {
        sb.append(title);
        sb.append(" : ");
        sb.append(msg);
        sb.append("\n");
    }

    private void changeIndicator(boolean isDebug) {
        tvModeIndicator.setText(isDebug ? "target : debug" : "target : release");
    }

    private void clearCache() {
        // Glide's memory cache must be cleared on the main thread, whereas clearDiskCache must not
        // run there, so only the memory clear happens before the stream.
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);
        // The stream emits this activity once; the disk work in doOnNext runs on whatever
        // scheduler RxUtil.rxSchedulerHelper applies, and the success toast follows in subscribe.
        Flowable.just(this)
                .doOnNext(context -> {
                    // 清除Glide缓存
                    Glide.get(OnlineDebugActivity.this).clearDiskCache();
                    GreenDaoHelper.getDaoInstance().clear();
                    // 清除接口磁盘缓存
                    try {
                        File cacheDir = FileManager.getInstance().getCacheFile();
                        // DiskLruCache.open needs an existing directory; creating it also covers a
                        // first run where nothing was cached yet.
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        // Opened with the app version code, one value per entry and a 100 MiB
                        // limit (1024 * 1024 * 100 = 104,857,600 bytes); if the version differs
                        // from the journal's, DiskLruCache discards the existing cache on open.
                        DiskLruCache diskLruCache = DiskLruCache.open(cacheDir,
                                AppInfo.getInstance().getVersionCode(),
                                1,
                                1024 * 1024 * 100);
                        try {
                            String[] cacheArray = UrlCache.CACHE_ARRAY;
                            String key;
                            // Entries are keyed by the MD5 of each cached URL, so the same hashing
                            // must be used here as when they were written; removing an absent key
                            // just returns false.
                            for (int i = 0; i < cacheArray.length; i++) {
                                key = MD5Util.getMd5(cacheArray[i]);
                                diskLruCache.remove(key);
                            }
                        } finally {
                            // Closing in finally releases the journal even if a remove throws.
                            diskLruCache.close();
                        }
                    } catch (IOException e) {
                        // An IOException is only printed and swallowed, so doOnNext completes and
                        // the success toast still appears.
                        e.printStackTrace();
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(context -> ToastManager.showDefault("Api host switch success\n Please restart application"));
    }

    private void visibleLoading(boolean show) {
        llLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    private void changeURLCheck() {
        // Clears all four first so a stale check cannot remain; this runs before the group's
        // listener is attached, so it writes no preferences.
        rgURLChangeDevelop.setChecked(false);
        rgURLChangeTest.setChecked(false);
        rgURLChangePrerelease.setChecked(false);
        rgURLChangeRelease.setChecked(false);

        // Matches the live base URL against the four literals the radio handler writes; a URL
        // matching none leaves all four unchecked.
        switch (BaseRequest.APP_BASE_URL) {
            // develop
            case "https://dev-api.example/": {
                rgURLChangeDevelop.setChecked(true);
                break;
            }
            // test
            case "https://api-test.example/" : {
                rgURLChangeTest.setChecked(true);
                break;
            }
            // pre release
            case "https://api-staging.example/": {
                rgURLChangePrerelease.setChecked(true);
                break;
            }
            // release
            case "https://api.example/": {
                rgURLChangeRelease.setChecked(true);
                break;
            }
        }
    }
}
