/*
 * Shows a paged list of news for one channel, fetched from the network into a RecyclerView, with a
 * skeleton placeholder, pull-to-refresh, a load-more footer and a status view for error and empty
 * states. onCreate wires the views, reads the channel from the launching intent, builds the
 * adapter and listeners, then starts the first load. The refresh, retry and load-more paths all
 * call loadDataFromNet, sharing the page and lastNewsPublishDt fields with it. Each callback
 * compares the page it requested with the current page, so it can drop stale results and roll the
 * page back when a load-more fails. refreshData flattens each NewsBean into the section items that
 * the adapter reads.
 */
package com.fensatro.en.bri.britopiclist.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.network.model.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.bri.britopiclist.model.BRITopicBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.BaseNewsBeanData;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the skeleton and loading-dialog hooks that BaseActivityNoMVP declares, and adds
 * lifecycle tracing around the standard callbacks.
 */
public class BRITopicListActivity extends BaseActivityNoMVP {

    private static final String TAG = "BRITopicListActivity";

    /**
     * Intent extra keys that startTopicActivity writes and initData reads back, so the two must
     * stay in step.
     */
    private static final String BRI_TOPIC_CHANNEL_ID = "channelId";
    private static final String BRI_TOPIC_CHANNEL_NAME = "channelName";

    public ImmersionBar mImmersionBar;

    private ProviderMultiAdapter<NewsBean> adapter;
    /**
     * The list passed to the adapter. refreshData clears it or appends to it, then calls
     * notifyDataSetChanged.
     */
    private List<SectionMultipleItem<NewsBean>> topicBeans = new ArrayList<>();
    private SkeletonScreen skeletonScreen;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusView status_view;
    private TextView title;
    private View black;
    private String channelId = "";
    private String channelName = "";
    /**
     * Paging cursor sent with every request. It is 0 for the first load from onCreate, is set to
     * the current time on refresh or retry, and takes the response's lastPublishDt after each
     * non-empty page.
     */
    private long lastNewsPublishDt = 0;
    /**
     * One-based page number. Load-more raises it before requesting, refresh and retry reset it to
     * 1, and a failed load-more lowers it again.
     */
    private int page = 1;

    /**
     * Puts both extras on the intent and starts this activity from the caller.
     */
    public static void startTopicActivity(Activity activity, String channelId, String channelName) {
        Intent intent = new Intent(activity, BRITopicListActivity.class);
        intent.putExtra(BRI_TOPIC_CHANNEL_ID, channelId);
        intent.putExtra(BRI_TOPIC_CHANNEL_NAME, channelName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mImmersionBar = ImmersionBar.with(this);
        if (isNeedBaseStatusColor()) {
            mImmersionBar.statusBarColor(R.color.base_white);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
        // The order matters: initData uses views found in initWidget, initListener uses the
        // adapter built in initData, and the first request runs only after everything is wired.
        initWidget();
        initData();
        initListener();
        loadDataFromNet();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void initWidget() {
        status_view = findViewById(R.id.status_view);
        status_view.setStatusClickListener(new StatusClickListener() {
            @Override
            public void onStatusClick(int status) {
                // Status 1 closes the page. Any other status shows loading again and reloads page
                // 1 with a fresh time cursor, the same as pull-to-refresh.
                if (status == 1) {
                    finish();
                } else {
                    status_view.inLoading();
                    page = 1;
                    lastNewsPublishDt = System.currentTimeMillis();
                    loadDataFromNet();
                }
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.smart_refresh_view);
        title = findViewById(R.id.title);
        black = findViewById(R.id.black);
    }

    protected void initData() {
        channelId = getIntent().getStringExtra(BRI_TOPIC_CHANNEL_ID);
        channelName = getIntent().getStringExtra(BRI_TOPIC_CHANNEL_NAME);
        title.setText(channelName);
        adapter = new ProviderMultiAdapter<>(topicBeans, 13);
        adapter.setRecyclerView(recyclerView);
        adapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        adapter.getLoadMoreModule().setLoadMoreView(new CopyrightLoadMoreView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableHeaderTranslationContent(true);
        // The refresh layout's own load-more is switched off, so refreshLayout handles only
        // pull-to-refresh and the adapter module handles paging.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableAutoLoadmore(false);
    }

    protected void initListener() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. onFailure undoes this only if no
                // refresh has reset the page in the meantime.
                page++;
                loadDataFromNet();
            }
        });

        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows are section items, so the clicked position is mapped back to its NewsBean
                // before opening the detail page.
                NewsBean newsBean = (NewsBean) SectionMultipleConverter.getInstance().getItemBean(adapter, position);
                NavigatorManager.gotoBriDetailPage(BRITopicListActivity.this, newsBean);
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // Only a click on this child view navigates, and it opens the topic page using the
            // bean's topic news id.
            if (id == R.id.view_last_more_small_topic) {
                NewsBean topic = (NewsBean) SectionMultipleConverter.getInstance().getItemBean(adapter, position);
                NavigatorManager.gotoBriTopicPage(this, topic.getTopicNewsId());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                lastNewsPublishDt = System.currentTimeMillis();
                loadDataFromNet();
            }
        });
    }

    protected void loadDataFromNet() {
        // The skeleton covers only first-page loads; later pages show progress through the
        // load-more footer.
        if (page == 1) {
            showLoading();
        }
        // The page is captured at request time. For example, if load-more raises page to 3 and the
        // request fails, requestPage 3 equals page 3, so page drops back to 2 and the next scroll
        // asks for 3 again. If a refresh had reset page to 1 before the failure, 3 does not equal
        // 1 and page stays at 1.
        final int requestPage = page;
        BRITopicBean.loadBRITopicList(channelId, lastNewsPublishDt, page, new cn.britenor.network.model.Callback() {

            @Override
            public void onFailure(Exception t) {
                // Every response or failure first stops all loading indicators, whichever request
                // it belongs to.
                hideSkeletonScreen();
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().loadMoreFail();
                if (requestPage > 1 && requestPage == page) {
                    page--;
                }
                // Only a first-page failure replaces the screen with the network-error status. A
                // later-page failure just marks the footer as failed.
                if (requestPage == 1) {
                    AppLog.e(TAG, "inNetError");
                    status_view.inNetError();
                }
            }

            @Override
            public void onResponse(Response response) {
                hideSkeletonScreen();
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().loadMoreComplete();
                // A load-more result whose page no longer matches, for example after a refresh, is
                // discarded. First-page results are always applied.
                if (requestPage != 1 && requestPage != page) {
                    return;
                }
                if (response == null) {
                    if (requestPage == 1) {
                        // A missing response empties the screen only for page 1. A missing later
                        // page leaves the current list as it is.
                        status_view.inNoData();
                    }
                    return;
                }
                BaseNewsBeanData newsBeanData = ((BRITopicBean) response).getData();
                if (newsBeanData == null) {
                    if (requestPage == 1) {
                        status_view.inNoData();
                    }
                    return;
                }
                // Any hasMore value other than "1" ends paging, so the footer stops offering more.
                if (!newsBeanData.hasMore.equals("1")) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                List<NewsBean> newsList = newsBeanData.newsList;
                // An empty first page shows the no-data status. An empty later page changes
                // nothing and leaves the cursor unchanged.
                if (newsList == null || newsList.size() == 0) {
                    if (requestPage == 1)
                        status_view.inNoData();
                } else {
                    status_view.inSuccess();
                    refreshData(requestPage == 1, newsBeanData.newsList);
                    // The cursor advances only after a non-empty page has been added to the list.
                    lastNewsPublishDt = newsBeanData.lastPublishDt;
                }
            }
        });

    }

    /**
     * When isRefresh is true the list is replaced; otherwise the items are appended. Beans with
     * topicType 0 expand through the converter into section items, and all other beans go through
     * addTopicNews.
     */
    private void refreshData(boolean isRefresh, List<NewsBean> data) {
        Log.e("logggg", "isRefresh = " + isRefresh + "      data size = " + data.size());
        if (isRefresh) {
            topicBeans.clear();
        }
        for (NewsBean bean : data) {
            if (bean.getTopicType() != 0) {
                addTopicNews(bean);
            } else {
                topicBeans.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(bean, bean.getItemType()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 构造topicnews数据
     */
    private void addTopicNews(NewsBean bean) {
        // A bean with topicType 1 and non-null contents becomes one item that carries the whole
        // bean. Other non-zero types, or a null contents, are expanded like ordinary news.
        if (bean.getTopicType() != 1 || bean.getContents() == null) {
            topicBeans.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(bean, bean.getItemType()));
        } else {
            SectionMultipleItem<NewsBean> topicSectionMultiItemST = new SectionMultipleItem<>(bean.getItemType(), bean);
            topicBeans.add(topicSectionMultiItemST);
        }
    }

    private void showLoading() {
        showSkeletonScreen();
    }

    @Override
    public void showSkeletonScreen() {
        // The skeleton's ViewStub is inflated only on first use; later calls reuse the bound
        // screen. If the stub is not found, the method returns without showing anything.
        if (skeletonScreen == null) {
            ViewStub viewStub = V.$(this, R.id.base_view_stub_skeleton);
            if (viewStub == null)
                return;
            viewStub.inflate();
            View skeletonView = V.$(this, R.id.skeletonView);
            skeletonScreen = Skeleton.bind(skeletonView)
                    .load(R.layout.base_item_skeleton_news)
                    .duration(1000)
                    .color(R.color.base_half_transparent_white)
                    .angle(0)
                    .show();
        } else {
            skeletonScreen.show();
        }
    }

    @Override
    public void hideSkeletonScreen() {
        if (skeletonScreen != null)
            skeletonScreen.hide();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A single Toast is kept and reused, so rapid messages replace its text rather than queueing
     * new toasts.
     */
    private Toast toast;

    public void toast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.show();
        } else {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    protected void showErrorView(Throwable t) {
        AppLog.e("BRITopicListActivity", "t:" + t);
    }

    private ProgressDialog progressDialog;

    @Override
    public void showLoadingDialog(String message) {
        // A dialog that is already showing is dismissed before it is shown again with the new
        // message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ensureLoadingDialog();
        progressDialog.setMessage(message);
        // Showing is skipped when the activity is finishing or destroyed, and a BadTokenException
        // from a window that is already gone is caught and logged.
        if (!isFinishing() && !isDestroyed()) {
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog is created once and reused. The back key can cancel it, but a touch outside it
     * cannot.
     */
    private void ensureLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_britopic_list;
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop events are reported to the application state monitor, which tracks
        // whether the app is in the foreground.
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
