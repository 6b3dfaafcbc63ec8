/*
 * Lists comments fetched by CommentsPresenterImpl in a RecyclerView, with a StatusView switching
 * between loading, error, empty and content states. initData and the StatusView retry both ask the
 * presenter for data, which arrives in showNetworkData. There a fresh CommentsAdapter is built and
 * wired to onItemChildClick. Deleting is asynchronous: the clicked item is parked in
 * mPendingDeletes under its position, and showDeleteComment later matches the presenter's answer
 * against it. The lifecycle overrides wrap their superclass calls with tracing hooks.
 */
package com.fensatro.en.me.activity;

import android.os.Bundle;
import android.util.SparseArray;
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
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.me.adapter.CommentsAdapter;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.me.contract.CommentsContract;
import com.fensatro.en.me.presenter.CommentsPresenterImpl;
import com.fensatro.en.news.BaseActivity;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.ArrayUtil;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.status.StatusView;

import java.util.List;

/**
 * 我的评论页
 */
public class CommentsActivity extends BaseActivity implements CommentsContract.CommentsView {
    public NBSTraceUnit _nbs_trace;
    private RecyclerView recyclerView;
    private StatusView statusView;
    private CommentsPresenterImpl mPresenter;
    private CommentsAdapter mAdapter;
    /**
     * Items waiting for a delete reply, keyed by their adapter position at click time. The
     * position is the only key the presenter hands back to showDeleteComment, so the item itself
     * is kept here to find it again after the list has shifted.
     */
    private final SparseArray<MineCommentsBean.DataBean> mPendingDeletes = new SparseArray<>();
    @Override
    public void showErrorView(Throwable error) {
        statusView.inNetError();
    }

    @Override
    public void showError(Throwable error) {
        ToastManager.showDefault(error.getMessage());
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
        // The presenter is created only here and kept in mPresenter, which initData, retryNetwork
        // and onItemChildClick all use, so those calls depend on getPresenter having run first.
        mPresenter = new CommentsPresenterImpl();
        return mPresenter;
    }

    @Override
    protected void initViews() {
        recyclerView = V.$(this, R.id.rv);
        statusView = V.$(this, R.id.sv_status);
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
        initTopBar(getResources().getString(R.string.my_comments_title));
        // Only status value 2 from the StatusView starts a new fetch; other values are ignored.
        statusView.setStatusClickListener(status -> {
            if (status == 2) {
                retryNetwork();
            }
        });
    }
    /**
     * The position i is passed on to deleteComment together with the item kept under it, and
     * showDeleteComment later removes that item wherever it now is. A null item ends the click with
     * no navigation or delete.
     */
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int id=view.getId();
        MineCommentsBean.DataBean data = mAdapter.getItem(i);
        if (data == null) return;
        switch (id) {
            case R.id.content:
                NavigatorManager.gotoCommentPage(this, data);
                break;
            case R.id.right:
                // A second delete click on the same position before the reply arrives replaces the
                // stored item, so only the latest item is resolved for that position.
                mPendingDeletes.put(i, data);
                mPresenter.deleteComment(data.getCommentId(), i);
                break;
            case R.id.tv_news_title:
                // The detail page is reached through a minimal ChannelNewsBean carrying only the
                // news id and data mode taken from the comment.
                ChannelNewsBean bean = new ChannelNewsBean();
                bean.setNewsId(data.getNewsid());
                bean.setDataMode(data.getDataMode());
                NavigatorManager.gotoDetailPage(this, bean);
                break;
            default:
                break;
        }
    }

    @Override
    public void showNetworkData(List<MineCommentsBean.DataBean> dataBeans) {
        // An empty or null result switches to the empty-comments state, but the adapter is still
        // built below with the same list.
        if (ArrayUtil.isEmpty(dataBeans)) {
            statusView.inEmptyComment();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each delivery builds a new adapter and layout manager instead of updating the old ones;
        // the inflated footer closes the list.
        mAdapter = new CommentsAdapter(dataBeans);
        mAdapter.addFooterView(getLayoutInflater().inflate(R.layout.layout_commen_no_more_foot, recyclerView, false));
        mAdapter.setOnItemChildClickListener((baseQuickAdapter,view,i)->
                onItemChildClick(baseQuickAdapter,view,i));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showDeleteComment(boolean isSuccess, int position) {
        // The entry is read and removed whether or not the delete succeeded, so a failed delete
        // leaves nothing behind. On success the item's current index is looked up instead of
        // trusting the old position: if deletes at 3 and 1 were both sent and 1 returns first, the
        // item clicked at 3 now sits at 2 and indexOf finds it there. A missing entry gives -1 and
        // nothing is removed, though the empty check still runs.
        MineCommentsBean.DataBean pending = mPendingDeletes.get(position);
        mPendingDeletes.remove(position);
        if (isSuccess) {
            int index = pending == null ? -1 : mAdapter.getData().indexOf(pending);
            if (index >= 0) {
                mAdapter.removeAt(index);
            }
            if (ArrayUtil.isEmpty(mAdapter.getData())) {
                statusView.inEmptyComment();
            }
        } else {
            toast(getResources().getString(R.string.no_net_error));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_comments;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the superclass's setup falls inside the trace;
        // the other lifecycle overrides follow the same pattern around their super calls.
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
}
