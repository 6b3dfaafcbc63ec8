/*
 * Shows a vertical list of titles that grows one page at a time. initData asks TestPresenterImpl
 * for page 1, and each load-more callback from the adapter raises page and requests that page.
 * Results come back through loadFinish or showError. Both post to the UI thread, append to the
 * list the adapter displays, and tell the load-more module whether paging continues. The lifecycle
 * overrides bracket the superclass calls with NBS tracing calls.
 */
package com.fensatro.en.test;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.news.BaseActivity;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements TestContract.TestView {

    public NBSTraceUnit _nbs_trace;

    private RecyclerView mRv;

    /**
     * The adapter is built over this same list, so appending here and calling notifyDataSetChanged
     * refreshes the rows.
     */
    private List<TestBean> mDataList = new ArrayList<>();
    private TestAdapter mAdapter;

    private TestPresenterImpl mPresenter;
    /**
     * Page last requested; starts at 1, is raised before each load-more request and lowered again
     * on failure.
     */
    private int page = 1;

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // This is the only place mPresenter is assigned, so initData and the load-more listener
        // rely on it having run first.
        mPresenter = new TestPresenterImpl();
        return mPresenter;
    }

    @Override
    protected void initViews() {
        mRv = findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRv.addItemDecoration(itemDecoration);
        TestAdapter adapter = new TestAdapter(mDataList);
        mAdapter =  adapter;

        mRv.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so it asks for the next page, e.g. 1 becomes 2.
                page++;
                mPresenter.requestData(page);
            }
        });
        // Per the adapter library, disables load-more while the rows do not fill the screen.
        mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_test;
    }

    @Override
    protected void initData() {
        // Uses the field, so later load-more requests continue from this page.
        mPresenter.requestData(page);
    }

    @Override
    public void loadFinish(final List<TestBean> list) {
        // Adapter and RecyclerView changes must run on the UI thread, while the presenter calls
        // back from the network callback.
        TestActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("TestLog", "size:"+list.size());

                mDataList.addAll(list);
                mAdapter.notifyDataSetChanged();
                mAdapter.getLoadMoreModule().loadMoreComplete();
                // An empty page ends paging through loadMoreEnd; a page with, say, 10 records
                // leaves load-more enabled for the next page.
                if (list.size() > 0) {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Begin and end markers bracket super.onCreate so the traced span covers it.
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
        // The start is reported before super.onStart, and the end marker follows it.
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
        TestActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The failed page is requested again on the next load more.
                page--;
                // Puts the footer into the failed state so the user can retry the same page.
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }
}
