/*
 * Lists the user's notifications and opens the matching news, BRI or video-topic page when a row
 * is tapped. getPresenter creates and stores NotificationsPresenterImpl. initData and retryNetwork
 * then ask it for data, and it reports back through showLoading, dismissLoading, showNetworkData
 * and the error methods, all of which drive the StatusView. showNetworkData builds a new adapter
 * with a footer each time data arrives. onItemClick picks one of three destinations from the
 * item's flags and marks the row read.
 */
package com.fensatro.en.me.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.me.adapter.NotificationAdapter;
import com.fensatro.en.me.bean.MineNotificationBean;
import com.fensatro.en.me.contract.NotificationsContract;
import com.fensatro.en.me.presenter.NotificationsPresenterImpl;
import com.fensatro.en.news.BaseActivity;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.util.ArrayUtil;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.status.StatusView;

import java.util.List;

/**
 * 描述：我的页面-消息通知界面
 */
public class NotificationsActivity extends BaseActivity implements NotificationsContract.NotificationsView {

    public NBSTraceUnit _nbs_trace;

    /**
     * Null until getPresenter runs; initData and retryNetwork dereference it without a check.
     */
    private NotificationsPresenterImpl mPresenter;

    /**
     * Stays null until showNetworkData receives a non-empty list; onItemClick can only run after
     * that, because the click listener is attached to this adapter.
     */
    private NotificationAdapter mAdapter;

    private RecyclerView recyclerView;
    private StatusView statusView;

    @Override
    public void showError(Throwable e) {
        // Both error callbacks lead to the same network-error state, so a tap on it retries
        // through configViews' listener.
        statusView.inNetError();
    }

    @Override
    public void showErrorView(Throwable e) {
        statusView.inNetError();
    }

    @Override
    public void showLoading() {
        statusView.inLoading();
    }

    @Override
    public void dismissLoading() {
        statusView.inSuccess();
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // A new presenter is created and kept in mPresenter each time the base class asks for one.
        mPresenter = new NotificationsPresenterImpl();
        return mPresenter;
    }

    @Override
    protected void initViews() {
        recyclerView = V.$(NotificationsActivity.this, R.id.rv);
        statusView = V.$(NotificationsActivity.this, R.id.sv_status);
    }

    @Override
    protected void initData() {
        mPresenter.getNetworkData();
    }

    @Override
    protected void retryNetwork() {
        mPresenter.getNetworkData();
    }

    @Override
    protected void configViews() {
        initTopBar(getResources().getString(R.string.notifications_title));
        // Only the network-error state (status 2) reacts to taps; taps on other states are
        // ignored.
        statusView.setStatusClickListener(status -> {
            // 2: network error
            if (status == 2) {
                retryNetwork();
            }
        });
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item returns early, so nothing opens and the row is not marked read.
        MineNotificationBean.DataBean bean = (MineNotificationBean.DataBean) adapter.getItem(position);
        if (bean == null) {
            return;
        }
        // Items flagged for BRI open the BRI detail page, using a NewsBean built from the id,
        // content type, publish time and topic id.
        if (bean.getIsOneBeltOneRoad() == 1) {
            NewsBean newsBean = new NewsBean();
            newsBean.setNewsId(bean.getNewsId());
            newsBean.setContentType(bean.getDataMode());
            newsBean.setPublishTime(bean.getPublishTime());
            newsBean.setTopicId(bean.getTopicUniqueId());
            NavigatorManager.gotoBriDetailPage(this, newsBean);
        } else if (bean.getIsVideoTopic() == 1) {
            // Video-topic items open through PageNavigator with type 8 and the news id.
            PageNavigator.with(this).setType(8).setId(bean.getNewsId()).into();
        } else {
            // Every other item is copied into a ChannelNewsBean with its live, topic and channel
            // fields and an empty channel name, and gotoTopicOrDetailPage chooses the page from
            // those fields.
            MineNotificationBean.DataBean currentBean = (MineNotificationBean.DataBean) adapter.getData().get(position);
            ChannelNewsBean item = new ChannelNewsBean();
            item.setIsLive(currentBean.getIsLive());
            item.setNewsTitle(currentBean.getNewsTitle());
            item.setNewsId(currentBean.getNewsId());
            item.setChannelName("");
            item.setDataMode(currentBean.getDataMode());
            item.setIsLiveReplay(currentBean.getIsLiveReplay());
            item.setIsTopic(currentBean.getIsTopic());
            item.setPublishTime(currentBean.getPublishTime());
            item.setTopicUniqueId(currentBean.getTopicUniqueId());
            item.setChannelUniqueId(currentBean.getChannelUniqueId());
            item.setLiveState(currentBean.getLiveState());

            NavigatorManager.gotoTopicOrDetailPage(this, item);
        }
        // Runs after any of the three navigations, so every non-null tapped row is marked read by
        // its position.
        mAdapter.addReadList(position);
    }

    @Override
    public void showNetworkData(List<MineNotificationBean.DataBean> data) {
        // An empty result shows the empty state and returns without touching the RecyclerView, so
        // any earlier adapter stays attached.
        if (ArrayUtil.isEmpty(data)) {
            statusView.inEmptyDefault();
            return;
        }

        // Each call installs a new layout manager and adapter, so a retry replaces the list
        // instead of appending to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(NotificationsActivity.this));
        mAdapter = new NotificationAdapter(data);
        // Row taps are forwarded to onItemClick with the adapter and position.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        //为RecyclerView添加的footerView
        View footView = getLayoutInflater().inflate(R.layout.layout_commen_no_more_foot, recyclerView, false);
        // The footer is inflated against recyclerView without attaching it, so it gets proper
        // layout params, and it is added once per new adapter to mark the end of the list.
        mAdapter.addFooterView(footView);

        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the rv and sv_status ids that initViews looks up.
        return R.layout.activity_me_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the base class setup falls
        // inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported before super, so back and other keys keep their default
        // behaviour.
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
