/*
 * Screen that lists live feeds in a pull-to-refresh RecyclerView with paging. A pull-down, a
 * status-view click or an OK result for request code 1 each resets paging and reloads page 1. The
 * adapter's load-more module raises current and fetches the next page. loadDataFromNet is the
 * single path to the network; its callback settles the refresh header, the status view and the
 * load-more footer, then either replaces the list or appends to it. Leaving by back posts a
 * RefreshEvent.
 */
package com.fensatro.en.video.videochannel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.OnMultiClickListener;
import cn.britenor.library.thread.threadpool.AppExecutors;
import cn.britenor.network.model.Response;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.video.videochannel.RefreshEvent;
import com.fensatro.en.video.videochannel.model.LiveFeedsModel;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveFeedsActivity extends BaseActivityNoMVP {
    public NBSTraceUnit _nbs_trace;

    private String TAG = LiveFeedsActivity.class.getSimpleName();

    /**
     * The adapter is built on this list; a refresh clears and refills it, and a later page appends
     * to it.
     */
    List<SectionMultipleItem<NewsBean>> newsBeanList = new ArrayList<>();

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    ProviderMultiAdapter<NewsBean> liveFeedsAdapter;
    private StatusView status_view;

    AppExecutors appExecutors = new AppExecutors();

    /**
     * Number of the last page asked for. It starts at 1, is raised before each load-more and is
     * lowered again when that request fails.
     */
    int current = 1;

    String cacheId = "live_feed_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_live_feeds);

        findViewById(R.id.iv_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onBackPressed();
            }
        });

        status_view = (StatusView) findViewById(R.id.status_view);
        status_view.setStatusClickListener(new StatusClickListener() {
            @Override
            public void onStatusClick(int status) {
                // Any status other than 1 shows the loading state and reloads from page 1; status
                // 1 closes the screen.
                if (status != 1) {
                    status_view.inLoading();
                    reloadData();
                } else {
                    finish();
                }
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) V.$(this, R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down while the layout reports loading only closes the refresh header and
                // sends nothing. If the check itself throws, the error is printed and the reload
                // still runs.
                try {
                    if (smartRefreshLayout.isLoading()) {
                        smartRefreshLayout.finishRefresh();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reloadData();
            }
        });


        smartRefreshLayout.setEnableHeaderTranslationContent(true);
        // The layout's own load-more is off; paging comes only from the adapter's load-more module
        // set up below.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableAutoLoadmore(false);


        recyclerView = (RecyclerView) V.$(this, R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        liveFeedsAdapter = new ProviderMultiAdapter<>(newsBeanList, 12);
        // Existing headers are cleared before the single header view is set.
        liveFeedsAdapter.removeAllHeaderView();
        View headerView = LayoutInflater.from(this).inflate(R.layout.list_top_header_view, recyclerView, false);
        liveFeedsAdapter.setHeaderView(headerView);

        liveFeedsAdapter.getLoadMoreModule().setLoadMoreView(new CopyrightLoadMoreView());
        // The empty view is inflated against the RecyclerView's parent so it gets layout params
        // for that container.
        liveFeedsAdapter.setEmptyView(getEmptyView((ViewGroup) recyclerView.getParent()));

        liveFeedsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreRequested();
            }
        });

        recyclerView.setAdapter(liveFeedsAdapter);
        // The first load is a refresh, so page 1 is requested and a failure shows the
        // network-error view.
        loadDataFromNet(true);



        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected View getCopyRightView(ViewGroup parent) {

        return getLayoutInflater().inflate(R.layout.layout_common_copryright_foot, parent, false);
    }

    protected View getEmptyView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.homepage_newsitem_empty_defaultview, parent, false);
    }

    /**
     * loadDataFromNet sends page 1 on a refresh anyway. current must still go back to 1 so the
     * next load-more asks for page 2.
     */
    private void reloadData() {
        current = 1;
        loadDataFromNet(true);
    }

    //加载网络数据
    private void loadDataFromNet(boolean isRefresh) {
        // A refresh always sends page 1, whatever current holds. A load-more sends current, which
        // onLoadMoreRequested has already raised.
        LiveFeedsModel.requestLiveFeeds(isRefresh ? 1 : current, new cn.britenor.network.model.Callback() {
            @Override
            public void onResponse(Response model) {
                // The refresh header is closed on every reply, whatever it holds.
                smartRefreshLayout.finishRefresh();
                // A null reply or a non-zero status counts as an error. Only a refresh switches to
                // the network-error view, while the load-more footer goes to its end state either
                // way.
                if (model == null || model.status != 0) {
                    if (isRefresh) {
                        status_view.inNetError();
                    }
                    liveFeedsAdapter.getLoadMoreModule().loadMoreEnd();
                    return;
                }

                // A reply of any other type leaves the list and the footer unchanged.
                if (model instanceof LiveFeedsModel) {
                    LiveFeedsModel.LiveFeedData feedData = ((LiveFeedsModel) model).data;
                    // A reply with no data block ends paging, and on a refresh it also shows the
                    // no-data view.
                    if (feedData == null) {
                        if (isRefresh) {
                            status_view.inNoData();
                        }
                        liveFeedsAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    List<NewsBean> records = feedData.records;
                    if (records != null && !records.isEmpty()) {
                        // Raw records become section items for the multi-type adapter before they
                        // are added.
                        List multipleItems = SectionMultipleConverter.getInstance().getMultiData(records);
                        status_view.inSuccess();
                        // On a refresh the list is emptied, refilled and handed to setList. A
                        // later page appends its items, and notifyDataSetChanged redraws the whole
                        // list.
                        if (isRefresh) {
                            newsBeanList.clear();
                            newsBeanList.addAll(multipleItems);
                            liveFeedsAdapter.setList(newsBeanList);
                        } else {
                            newsBeanList.addAll(multipleItems);
                            liveFeedsAdapter.notifyDataSetChanged();
                        }
                        // Load-more is switched off when the items do not fill the screen. The
                        // footer is then set back to idle, ready for the next page.
                        liveFeedsAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
                        liveFeedsAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        // An empty page ends paging. Only a refresh shows the no-data view, so an
                        // empty later page keeps the items already shown.
                        if (isRefresh) {
                            status_view.inNoData();
                        }
                        liveFeedsAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }


            @Override
            public void onFailure(Exception e) {
                // A failed call closes the spinners. loadMoreFail is called just while load-more
                // is running, a refresh shows the network error screen, and a failed later page
                // lowers current again so a retry asks for the same page.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                if (isRefresh) {
                    status_view.inNetError();
                } else {
                    current--;
                }
                if (liveFeedsAdapter.getLoadMoreModule().isLoading()) {
                    liveFeedsAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });

    }

    public void onLoadMoreRequested() {
        // current is raised before the request is sent and is lowered again if the request fails.
        current++;
        loadDataFromNet(false);
    }

    /**
     * Every back exit, including the toolbar arrow, posts a RefreshEvent on the default bus before
     * the screen finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new RefreshEvent());
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 reloads; it resets paging and fetches page 1 as a
        // refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            current = 1;
            loadDataFromNet(true);
        }
    }

    /**
     * This override and the lifecycle overrides below only wrap the base calls with tracing hooks;
     * the screen's logic is all above.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

}
