/*
 * Shows the user's submitted feedback as a list, fetched by FeedbackResultRequest, and switches a
 * StatusView between loading, success, empty, no-data and network-error states around that
 * request. onCreate sets up the status bar, the adapter and the views before calling refreshData,
 * because the request callback writes into statusView and mAdapter. Taps on the status view either
 * retry after a connectivity check or close the page. The lifecycle overrides only report timings
 * and foreground state to the NBS instrumentation around the normal super calls.
 */
package com.fensatro.en.me.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.me.adapter.FeedbackResultAdapter;
import com.fensatro.en.me.bean.FeedbackResultWrapperBean;
import com.fensatro.en.me.model.FeedbackResultRequest;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.ArrayUtil;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 反馈结果页面
 */
public class FeedbackResultActivity extends BaseActivityNoMVP implements StatusClickListener {

    public NBSTraceUnit _nbs_trace;

    private ImmersionBar mImmersionBar;

    private RecyclerView rvCore;
    private StatusView statusView;

    private FeedbackResultAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns at the end closes it, so
        // the whole create sequence falls between the two.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_result);
        initStatusBarHelper();
        // initVariable must run before initView, because initView passes mAdapter to setAdapter
        // and would otherwise pass null.
        initVariable();
        initView();
        // This must follow initView: refreshData calls showLoading, which uses statusView, and
        // that field is only set in initView.
        refreshData();
        // Releases any player held by the shared video manager when the page opens; onDestroy
        // releases it again.
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
    }

    /**
     * 加载数据
     */
    public void refreshData() {
        showLoading();
        FeedbackResultRequest.loadData(new Callback() {
            @Override
            public void onResponse(Response response) {
                // The success state is set first, and each branch below may then replace it with
                // an empty or no-data state.
                hideLoading();
                if (response == null) {
                    showEmptyView();
                } else if (response.status == 404) {
                    statusView.inNoData();
                } else {
                    // The cast assumes loadData always delivers a FeedbackResultWrapperBean; any
                    // other Response subclass would throw ClassCastException here.
                    FeedbackResultWrapperBean data = (FeedbackResultWrapperBean) response;
                    if (ArrayUtil.isEmpty(data.getData())) {
                        showEmptyView();
                    } else {
                        mAdapter.setList(data.getData());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Any failure shows the network-error view, and tapping it leads to onStatusClick
                // with status 2.
                showErrorView(e);
            }
        });
    }

    /**
     * 显示正在加载的界面
     */
    public void showLoading() {
        statusView.inLoading();
    }

    /**
     * 隐藏正在加载的界面
     */
    public void hideLoading() {
        statusView.inSuccess();
    }

    /**
     * 请求失败
     */
    public void showErrorView(Throwable e) {
        // The exception is not inspected, so every failure looks the same to the user.
        statusView.inNetError();
    }

    /**
     * 显示列表为空的布局
     */
    public void showEmptyView() {
        statusView.inEmptyDefault();
    }

    /**
     * 重新获取数据
     */
    private void retryNetwork() {
        // Enters the loading state and then reloads the list through the same path that onCreate
        // uses.
        showLoading();
        refreshData();
    }

    private void initVariable() {
        mAdapter = new FeedbackResultAdapter(R.layout.layout_item_feedback_result);
    }

    private void initView() {
        rvCore = findViewById(R.id.rv);
        statusView = findViewById(R.id.sv_status);

        rvCore.setLayoutManager(new LinearLayoutManager(this));
        rvCore.setAdapter(mAdapter);

        // Registers this activity so that taps on the error and empty states reach onStatusClick.
        statusView.setStatusClickListener(FeedbackResultActivity.this);

        TextView tvTitle = findViewById(R.id.title_center_text);
        tvTitle.setText("My Feedback");
        // The back button in the title bar closes the page, and the click is then reported to the
        // Sensors analytics helper.
        findViewById(R.id.title_left_rl).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initStatusBarHelper() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.res_color_C5);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        // The color and dark-font settings above take effect only when init() is called.
        mImmersionBar.init();
    }

    @Override
    public void onStatusClick(int status) {
        // 2: network error, 1: no data
        if (status == 2) {
            // The retry happens only when the device reports a connection; otherwise a toast
            // appears and the error view stays in place.
            if (NetworkUtils.isConnected()) {
                retryNetwork();
            } else {
                ToastManager.showDefault(getResources().getString(R.string.newspage_networkerror_checktip));
            }
        } else if (status == 1) {
            // A tap on the no-data state closes the page instead of reloading it.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported before super, so normal key handling such as back still runs
        // unchanged.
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
        // Start and stop are reported to the state monitor before the super calls.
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
