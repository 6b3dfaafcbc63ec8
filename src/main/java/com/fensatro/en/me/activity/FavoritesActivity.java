/*
 * Shows a paged list of saved items, with an edit mode for removing chosen items or clearing all
 * of them. Fetches go through getNetworkData with a page number, a page size of 100 and a refresh
 * state, and return to showNetworkData. States 1 (initData, retryNetwork) and 3 (onResume) rebuild
 * the adapter, while state 2 (onLoadMoreRequested) appends a page. Delete and clear replies land
 * in showDeleteFavorites and showCleanFavorites, and a DeleteFavoritesEvent removes one item by
 * news id. The title-bar corner button toggles edit mode.
 */
package com.fensatro.en.me.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.me.adapter.FavoritesAdapter;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.me.contract.FavoritesContract;
import com.fensatro.en.me.event.DeleteFavoritesEvent;
import com.fensatro.en.me.presenter.FavoritesPresenterImpl;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.view.DefLoadMoreView;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.ArrayUtil;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.status.StatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏页
 */
public class FavoritesActivity extends BaseActivity implements FavoritesContract.FavoritesView {
    public NBSTraceUnit _nbs_trace;
    private RecyclerView recyclerView;
    private StatusView statusView;
    private FavoritesPresenterImpl mPresenter;
    private FavoritesAdapter mAdapter;

    /**
     * Number of the last page loaded. onLoadMoreRequested asks for mCurrentPageNo + 1, and
     * showNetworkData increments the counter only when that page brings items, so an empty
     * load-more keeps the same next page. onResume resets it to 1.
     */
    private int mCurrentPageNo = 1;
    private int mCurrentPageSize = 100;

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        mPresenter = new FavoritesPresenterImpl();
        return mPresenter;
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
    public void showErrorView(Throwable error) {
        statusView.inNetError();
    }

    @Override
    public void showError(Throwable error) {
        // The corner button stays visible only if an adapter exists and holds items, so a failed
        // request on an empty page leaves no Edit button.
        visibleCornerText(mAdapter != null && !ArrayUtil.isEmpty(mAdapter.getData()));
        ToastManager.showDefault(error.getMessage());
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Every resume reloads page 1 with state 3. Through isSameOfLocalData, an unchanged list
        // keeps its current adapter and edit state instead of being rebuilt.
        mCurrentPageNo = 1;
        mPresenter.getNetworkData(mCurrentPageNo, mCurrentPageSize, 3);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void retryNetwork() {
        // Retry reloads with the current page number, not page 1, and uses state 1 so the result
        // replaces the adapter.
        showLoading();
        mPresenter.getNetworkData(mCurrentPageNo, mCurrentPageSize, 1);
    }

    @Override
    protected void initViews() {
        recyclerView = V.$(this, R.id.rv);
        statusView = V.$(this, R.id.sv_status);
    }

    @Override
    protected void initData() {
        // This registration pairs with the unregister in onDestroy; onMessageEvent receives events
        // only between the two.
        EventBus.getDefault().register(this);
        showLoading();
        mPresenter.getNetworkData(mCurrentPageNo, mCurrentPageSize, 1);
    }

    @Override
    protected void configViews() {
        initTopBar(getResources().getString(R.string.my_favorites_title));
        V.$(this, R.id.title_container_right).setVisibility(View.VISIBLE);
        changeCornerText(false);
        V.$(this, R.id.title_container_right).setOnClickListener(v -> {
            // Before the first data arrives there is no adapter, so a tap is only recorded by the
            // click tracker.
            if(mAdapter==null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Leaving edit mode also clears the chosen set, so no selection carries into the next
            // edit session. The bottom function bar is visible only while editing.
            if (mAdapter.isEditModeShow()) {
                mAdapter.closeEditMode();
                mAdapter.clearChose();
                changeCornerText(false);
                visibleFunContainer(false);
            } else {
                mAdapter.showEditMode();
                changeCornerText(true);
                visibleFunContainer(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        V.$(this, R.id.tv_fun_clear).setOnClickListener(v -> {
            clearFavorites();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        V.$(this, R.id.tv_fun_remove).setOnClickListener(v -> {
            deleteFavorites();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        statusView.setStatusClickListener(status -> {
            // Only status value 2 starts a retry.
            if (status == 2) {
                retryNetwork();
            }
        });
    }

    @Override
    public void showNetworkData(List<FavoritesDataBean> dataBeans, int refreshState, boolean isAddFoot) {
        switch (refreshState) {
            case 1:
            case 3:
                // States 1 and 3 treat a null list as empty. An empty list hides the corner button
                // and shows the empty state; a non-empty one puts the status view into its success
                // state so the list shows.
                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                if(ArrayUtil.isEmpty(dataBeans)) {
                    visibleCornerText(false);
                    statusView.inEmptyCollection();
                } else {
                    dismissLoading();
                }

                // When the ids match the current adapter, the method returns before any rebuild,
                // so listeners, footer and load-more setup stay as they were.
                if(isSameOfLocalData(dataBeans)) return;
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                mAdapter = new FavoritesAdapter(dataBeans);
                mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        int id = view.getId();
                        if (id == R.id.ll_container) {
                            // In edit mode a tap toggles the item's selection by news id instead
                            // of navigating.
                            if (mAdapter.isEditModeShow()) {
                                mAdapter.clickChose(((FavoritesDataBean) adapter.getItem(position)).getNewsId());
                            } else {
                                FavoritesDataBean bean = (FavoritesDataBean) adapter.getData().get(position);
                                // A topic (getIsTopic() == 1) with a topicType other than -1 opens
                                // gotoTopicContainerPage with that type. A topic with -1 opens
                                // gotoBriTopicPage when getIsOneBeltOneRoad() is 1, and
                                // gotoTopNewsTopicPage otherwise. Non-topics with
                                // getIsOneBeltOneRoad() == 1 open gotoBriDetailPage from a
                                // four-field NewsBean; all others get a full ChannelNewsBean copy.
                                if (bean.getIsTopic() == 1) {
                                    if (bean.getTopicType() != -1) {
                                        NavigatorManager.gotoTopicContainerPage(FavoritesActivity.this, bean.getNewsId(), bean.getTopicType());
                                    } else {
                                        if (bean.getIsOneBeltOneRoad() == 1) {
                                            NavigatorManager.gotoBriTopicPage(FavoritesActivity.this, bean.getNewsId());
                                        } else {
                                            NavigatorManager.gotoTopNewsTopicPage(FavoritesActivity.this, bean.getNewsId());
                                        }
                                    }
                                } else {
                                    if (bean.getIsOneBeltOneRoad() == 1) {
                                        NewsBean data = new NewsBean();
                                        data.setNewsId(bean.getNewsId());
                                        data.setContentType(bean.getDataMode());
                                        data.setPublishTime(bean.getPublishTime());
                                        data.setTopicId(bean.getTopicUniqueId());
                                        NavigatorManager.gotoBriDetailPage(FavoritesActivity.this, data);
                                    } else {
                                        ChannelNewsBean data = new ChannelNewsBean();
                                        data.setShowType(bean.getShowType() );
                                        data.setDataMode(bean.getDataMode());
                                        data.setHasVideo(bean.getHasVideo());
                                        data.setLiveUsChatid(bean.getLiveUsChatid());
                                        data.setLiveReplayUrl(bean.getLiveReplayUrl());
                                        data.setVideoDuration(bean.getVideoDuration());
                                        data.setTopicDetail(bean.getTopicDetail());
                                        data.setIsLive(bean.getIsLive());
                                        data.setNewsTitle(bean.getNewsTitle());
                                        data.setNewsId(bean.getNewsId());
                                        data.setChannelName(bean.getChannelName());
                                        data.setChannelUniqueId(bean.getChannelUniqueId());
                                        data.setDataMode(bean.getDataMode());
                                        data.setIsLiveReplay(bean.getIsLiveRepaly());
                                        data.setIsTopic(bean.getIsTopic());
                                        data.setPublishTime(bean.getPublishTime());
                                        data.setTopicUniqueId(bean.getTopicUniqueId());
                                        data.setShowType(bean.getShowType());
                                        data.setLiveStartTime(bean.getLiveStartTime());
                                        data.setLiveState(bean.getLiveState());
                                        // Photos are copied field by field into the common
                                        // PhotoListBean type that the target page takes; with no
                                        // photos the list is left unset.
                                        if(!ArrayUtil.isEmpty(bean.getPhotoList())) {
                                            List<PhotoListBean> photoList = new ArrayList<>();
                                            for (int i = 0; i < bean.getPhotoList().size(); i++) {
                                                PhotoListBean photo = new PhotoListBean();
                                                FavoritesDataBean.PhotoListBean photoListBean = bean.getPhotoList().get(i);
                                                photo.setPicDesc(photoListBean.getPicDesc());
                                                photo.setPicPath(photoListBean.getPicPath());
                                                photo.setPicTitle(photoListBean.getPicTitle());
                                                photo.setPictureId(photoListBean.getPictureId());
                                                photoList.add(photo);
                                            }
                                            data.setPhotoList(photoList);
                                        }
                                        NavigatorManager.gotoTopicOrDetailPage(FavoritesActivity.this, data);
                                    }
                                }
                            }
                        }
                    }
                });
                // isAddFoot picks between a fixed end-of-list footer and the load-more module. The
                // load-more branch removes any existing footer first, so the footer is not shown
                // alongside it.
                if (isAddFoot) {
                    mAdapter.addFooterView(getLayoutInflater().inflate(R.layout.layout_commen_no_more_foot, recyclerView, false));
                } else {
                    mAdapter.removeAllFooterView();
                    mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            onLoadMoreRequested();
                        }
                    });//加载更多
                    mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();//判断一页是否铺满屏幕，铺满的话开启加载更多功能
                    mAdapter.getLoadMoreModule().setLoadMoreView(new DefLoadMoreView());//使用自定义的加载样式
                }
                recyclerView.setAdapter(mAdapter);
                break;
            case 2:
                // State 2 uses the adapter built by an earlier state 1 or 3 delivery. A non-empty
                // page is appended and counts as loaded; an empty or null page marks load-more as
                // finished.
                if (dataBeans != null && dataBeans.size() > 0) {
                    mCurrentPageNo++;
                    mAdapter.addData(dataBeans);
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
                break;
        }

    }

    @Override
    public void showDeleteFavorites(boolean isSuccess, ArrayList<FavoritesDataBean> chose) {
        if (isSuccess) {
            // Indices are collected by news id, sorted ascending and removed from the highest
            // down, so each removal leaves the lower indices valid. For example, chosen items at
            // 4, 1 and 2 sort to 1, 2, 4 and are removed as 4, then 2, then 1.
            int[] positions = new int[chose.size()];
            for (int i = 0; i < chose.size(); i++) {
                positions[i] = mAdapter.indexOf(chose.get(i).getNewsId());
            }
            Arrays.sort(positions);
            for (int i = positions.length - 1; i >= 0; i--) {
                mAdapter.removeAt(positions[i]);
                mAdapter.clearChose();
            }
            // An emptied list switches to the empty-collection state. deleteFavorites has already
            // hidden the corner button when every item was chosen.
            if(ArrayUtil.isEmpty(mAdapter.getData())) {
                statusView.inEmptyCollection();
            }
        } else {
            // On failure edit mode stays closed, and the corner button reappears when items
            // remain.
            visibleCornerText(!ArrayUtil.isEmpty(mAdapter.getData()));
            toast(getResources().getString(R.string.no_net_error));
        }
    }

    @Override
    public void showCleanFavorites(boolean isSuccess) {
        // With no adapter the reply is ignored. On success the list is swapped for an empty one
        // rather than the adapter being rebuilt.
        if(mAdapter == null)return;
        if (isSuccess) {
            mAdapter.setList(new ArrayList<>());
            statusView.inEmptyCollection();
        } else {
            visibleCornerText(!ArrayUtil.isEmpty(mAdapter.getData()));
            toast(getResources().getString(R.string.no_net_error));
        }
    }


    public void onLoadMoreRequested() {
        // Requests the page after the last loaded one with state 2; mCurrentPageNo itself moves
        // only when showNetworkData receives items.
        mPresenter.getNetworkData(mCurrentPageNo + 1, mCurrentPageSize, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, ending the subscription started in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteFavoritesEvent event) {
        if(mAdapter == null)return;
        // The scan runs to the end, so with duplicate news ids the last match is removed. For
        // example, ids [x, y, x] with event x remove index 2. No match leaves the list unchanged.
        int position = -1;
        List<FavoritesDataBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            FavoritesDataBean bean = data.get(i);
            if (event.getNewsId().equals(bean.getNewsId())) {
                position = i;
            }
        }
        if (position >= 0) {
            mAdapter.removeAt(position);
        }
    }

    private void deleteFavorites() {
        if(mAdapter == null)return;
        // Nothing happens when no item is chosen, and edit mode then stays open.
        if (ArrayUtil.isEmpty(mAdapter.getChose())) return;
        mAdapter.closeEditMode();
        changeCornerText(false);
        // The corner button is hidden, before the reply arrives, when every item is chosen, since
        // a successful delete will empty the list.
        visibleCornerText(mAdapter.getChose().size() != mAdapter.getData().size());
        visibleFunContainer(false);
        mPresenter.deleteFavorites(mAdapter.getChoseData());
    }

    private void clearFavorites() {
        if(mAdapter == null)return;
        // Edit mode is closed and the corner button and function bar are hidden before the
        // request. On failure, showCleanFavorites restores the corner button if items remain.
        mAdapter.closeEditMode();
        visibleCornerText(false);
        visibleFunContainer(false);
        mPresenter.cleanFavorites();
    }

    /**
     * 改变右边的文字
     */
    private void changeCornerText(boolean isEdit) {
        TextView cornerTv = V.$(this, R.id.title_container_right);
        cornerTv.setText(isEdit ? "Cancel" : "Edit");
    }

    private void visibleCornerText(boolean isVisible) {
        V.$(this, R.id.title_container_right).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    private void visibleFunContainer(boolean isVisible) {
        V.$(this, R.id.ll_fun_container).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断数据是否相同
     */
    private boolean isSameOfLocalData(List<FavoritesDataBean> serverData) {
        // Returns true only when the adapter has items, the sizes match and every local news id
        // appears in serverData, in any order. Local [a, b] against server [b, a] gives true.
        // Server [a, c] leaves b marked false and gives false, which leads to a rebuild.
        if(mAdapter == null)return false;
        //没数据，直接刷新
        if (ArrayUtil.isEmpty(mAdapter.getData())) {
            return false;
        }

        //数据长度不一样，直接刷新 本地数据
        List<FavoritesDataBean> localData = mAdapter.getData();
        if (localData.size() != serverData.size()) {
            return false;
        }

        //数据根据newsId进行比较
        Map<String, Boolean> localMap = new HashMap<>(serverData.size());
        for (FavoritesDataBean serverBean : localData) {
            localMap.put(serverBean.getNewsId(), false);
        }
        for (FavoritesDataBean dataBean : serverData) {
            if (localMap.get(dataBean.getNewsId()) != null) {
                localMap.put(dataBean.getNewsId(), true);
            }
        }
        for (Boolean isSameId : localMap.values()) {
            if (!isSameId) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_favorites;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate so the superclass's setup falls within it; the
        // remaining lifecycle overrides likewise wrap their super calls with tracing hooks.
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
