package com.ralrobex.personalcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.fetcher.PushListDataFetcher;
import com.ralrobex.common.listener.IPushListDataListener;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.MailGroupItem;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.MailGroupAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Hub screen with two fixed rows. Row 0 is subscribed live and row 1 is notifications, and both
 * rows are refreshed from their own request on every resume.
 */
@NBSInstrumented
@Route(path = "/personal/MailGroupActivity")
public class MailGroupActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private List mailGroupItems;
    private MailGroupAdapter adapter;

    /**
     * False until the first onResume has passed it to loadData, so only the first load sends
     * false.
     */
    private boolean requested; // 首次请求之后为true
    /**
     * Both are reset at the start of each loadData; the loading view stops only once both
     * callbacks have set them.
     */
    private boolean liveLoaded, pushLoaded; // 两个请求，返回后停止加载

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mailgroup;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initData() {
        // Only this first load shows the loading view. Later resumes call loadData without
        // startLoading, but still reach stopLoading.
        startLoading();
        // Row order is fixed: updateItem writes live data to index 0 and push data to index 1, and
        // the click handler treats position 0 as the live row.
        mailGroupItems = new ArrayList<MailGroupItem>();
        MailGroupItem item1 = new MailGroupItem();
        item1.type = "1";
        item1.icon = R.mipmap.iconsubscribedlive;
        item1.title = "Subscribed LIVE";
        mailGroupItems.add(item1);
        MailGroupItem item2 = new MailGroupItem();
        item2.type = "2";
        item2.icon = R.mipmap.iconnotifications;
        item2.title = "Notifications";
        mailGroupItems.add(item2);
        adapter = new MailGroupAdapter(mailGroupItems);
        recyclerView.setAdapter(adapter);
        // Position 0 requires login; a logged-out tap opens login and does not open the list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 预约直播---未登录，去登录页
                if (position == 0 && !PDUtils.isLogin()) {
                    ProcessUtils.goLoginActivity();
                    return;
                }
                // The list page receives the position ("0" or "1") as its page type, not the
                // item's type field ("1" or "2").
                ProcessUtils.goMailGroupList(position+"");
            }
        });
        // 事件上报
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setRegion_name("notification_page");
        trackContentBean.setPage_id(trackContentBean.getRegion_name());
        CommonTrack.getInstance().contentShowTrack(trackContentBean);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    protected void initView() {
        // 标题栏
        initTitleBar();
        // 下拉刷新
        refreshLayout = findViewById(R.id.refreshlayout);
        // 内容列表
        recyclerView = findViewById(R.id.rvlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 禁止下拉刷新和加载更多
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Each instrumentation begin/end pair wraps the super call, so the lifecycle work is
        // measured between them.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // The current flag is passed before being set, so the first resume sends false and every
        // later resume sends true.
        loadData(requested);
        requested = true;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Two independent requests. Either may return first, and each updates only its own row.
     */
    private void loadData(boolean requested) {
        // 开始请求
        liveLoaded = false;
        pushLoaded = false;
        // 预约直播列表
        new PushListDataFetcher().setDataListener(new IPushListDataListener() {
            @Override
            public void after(List<ContentBean> contentList) {
                // Flags, list items and the adapter are only touched on the UI thread, so the two
                // callbacks never race on liveLoaded or pushLoaded.
                runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        liveLoaded = true;
                        finishLoadingIfReady();
                        // An empty lastMsg is replaced by placeholder text so the row never shows
                        // a blank description.
                        updateItem(unReadNums, TextUtils.isEmpty(lastMsg) ? "Haven't saved live" : lastMsg, 0);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        }).sendBookingliveListRequest(requested);
        // 推送列表
        new PushListDataFetcher().setDataListener(new IPushListDataListener() {
            @Override
            public void after(List<ContentBean> contentList) {
                runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        pushLoaded = true;
                        finishLoadingIfReady();
                        updateItem(unReadNums, TextUtils.isEmpty(lastMsg) ? "Haven't notifications" : lastMsg, 1);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        }).sendPushListDataRequest(requested);
    }

    // 结束数据加载
    private void finishLoadingIfReady() {
        // Either request alone is not enough; the second one to return stops the loading view.
        if (liveLoaded && pushLoaded) {
            stopLoading();
        }
    }

    /**
     * index must be 0 or 1, the only rows created in initData. The list is raw, so each element is
     * cast.
     */
    private void updateItem(int unReadNums, String describe, int index) {
        ((MailGroupItem) mailGroupItems.get(index)).unReadNums = unReadNums;
        ((MailGroupItem) mailGroupItems.get(index)).describe = describe;
        Bundle bundle = new Bundle();
        bundle.putInt("UNREAD_NUMS", unReadNums);
        bundle.putString("LAST_MSG", describe);
        // The bundle goes as a change payload. An adapter that ignores payloads gets a full rebind
        // of the row from the updated item.
        adapter.notifyItemChanged(index, bundle);
    }

    /**
     * Assumes the title bar sits in a RelativeLayout; any other parent makes this cast throw.
     */
    @Override
    public void setTopMargin(int margin) {
        // 重新设置标题栏marginTop
        if (titleBar != null) {
            ((RelativeLayout.LayoutParams)titleBar.getLayoutParams()).topMargin = margin;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
