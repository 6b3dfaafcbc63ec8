/*
 * Shows one channel's list. It first shows rows cached in the local database, then always
 * refreshes from the network. loadDataFromDB queries the cache on a pool thread, posts any rows to
 * the UI thread, and then calls loadData on that same pool thread. loadData replaces the shown
 * list, saves non-empty results, and passes the rows to the exposure tracker. newsList is shared
 * by the adapter, the tracker and both load paths. recyclerView, adapter, status_view and
 * refreshLayout come from ChannelBaseFragment.
 */
package com.fensatro.en.bri.brichannel;

import android.app.Activity;
import android.view.View;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.brichannel.model.BriNormalChannelLoadBean;
import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.BriChannelBeanDao;
import com.fensatro.en.dao.greendao.DBInsertHelper;
import com.fensatro.en.statistics.business.BrnnItemExposure;
import com.fensatro.en.statistics.business.ExposureScrollListener;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.ThreadManager;
import com.fensatro.en.video.videochannel.ChannelBaseFragment;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BriNormalChannelDataFragment extends ChannelBaseFragment<BriChannelBean>{

    /**
     * Both load paths clear and refill this one list in place. The adapter is built on it, and the
     * exposure tracker is fed from it.
     */
    protected List<SectionMultipleItem<BriChannelBean>> newsList = new ArrayList<>();
    protected BrnnItemExposure itemExposureUtil;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The tracker stays null until initViews runs, which is why loadData and enter check it
        // before use.
        itemExposureUtil = new BrnnItemExposure(channelId);
        recyclerView.addOnScrollListener(new ExposureScrollListener(itemExposureUtil));
    }


    @Override
    protected View onCreateView(View view){
        return super.onCreateView(view);
    }

    @Override
    protected ProviderMultiAdapter<BriChannelBean> setupRecyclerView() {
        return new ProviderMultiAdapter<BriChannelBean>(newsList);
    }

    @Override
    protected void loadDataFromDB(){
        showSkeletonScreen();
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                // The query runs off the UI thread and returns rows whose Pid equals this
                // channel's id.
                final List<BriChannelBean> news = CommonQueryHelper.getInstance().queryList(BriChannelBeanDao.Properties.Pid.eq(channelId),BriChannelBean.class );
                final Activity activity = getActivity();
                // Cached rows are shown only if there are some and the fragment still has an
                // activity. Otherwise the skeleton stays up until the network answers.
                if(news != null && news.size() > 0 && activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            status_view.inSuccess();
                            isCache = true;
                            hideSkeletonScreen();
                            newsList.clear();
                            newsList.addAll(SectionMultipleConverter.getInstance().getMultiData(news));
                            adapter.setList(newsList);
                        }
                    });
                }
                // This runs whatever the cache held, so the network request always follows the
                // cache read.
                loadData();
            }
        });
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void reloadData() {
        loadData();
    }

    @Override
    public void onFloatingEvent() {

    }

    @Override
    protected int dataSetSize() {
        return newsList.size();
    }

    @Override
    protected void preLoadDetail() {

    }

    /**
     * 网络请求接口
     */
    private void loadData(){
        BriNormalChannelLoadBean.loadNewsData(channelId,System.currentTimeMillis(), new Callback() {
            @Override
            public void onResponse(Response response) {
                // A detached fragment and a null response both fall to the empty view in the else
                // branch.
                if(getActivity() != null && response != null){
                    status_view.inSuccess();
                    mSimpleHeader.setUpdateInfo("Stories Updated");
                    BriNormalChannelLoadBean loadBean = (BriNormalChannelLoadBean)response;
                    List<BriChannelBean> news = loadBean.data;
                    refreshLayout.finishRefresh();
                    // Null data returns after ending the refresh but before clearing. The previous
                    // rows stay, and so does the skeleton.
                    if(news == null) return;
                    newsList.clear();
                    hideSkeletonScreen();
                    // Only a non-empty result is written to the database; the last argument is
                    // true when pageNo is 1. An empty result still clears the list, so the adapter
                    // then shows no rows.
                    if(news.size() > 0){
                        DBInsertHelper.insertBriChannelBeanList(channelId,news,pageNo == 1);
                        newsList.addAll(SectionMultipleConverter.getInstance().getMultiData(news));
                    }
                    adapter.setList(newsList);
                    if(null != itemExposureUtil){
                        // The double cast passes the same list object as a raw SectionMultipleItem
                        // list, which is the type getItemBeans accepts.
                        List<SectionMultipleItem> data = (List<SectionMultipleItem>) (List) newsList;
                        itemExposureUtil.setDataList(SectionMultipleConverter.getInstance().getItemBeans(data));
                    }
                    // The whole channel arrives in one request, and loadMoreData does nothing, so
                    // load-more is ended at once.
                    adapter.getLoadMoreModule().loadMoreEnd();
                }else{
                    status_view.inEmptyDefault();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The error view is set after the attach check and only when nothing is shown.
                if(getActivity() == null) return;
                hideSkeletonScreen();
                refreshLayout.finishRefresh();
                // When cached or earlier rows are on screen, a failure only stops the refresh, and
                // loadFailure is not reached from here.
                if(newsList == null || newsList.size() <= 0){
                    status_view.inNetError();
                    loadFailure(e);
                }
            }
        });
    }



    /**
     * Hides the skeleton and stops any running refresh. It shows a toast when the device is
     * offline and the fragment is visible. It then ends load-more for the message "NoData" or
     * marks it failed for "Error"; any other message changes nothing. e must be non-null.
     */
    public void loadFailure(Exception e){
        hideSkeletonScreen();
        if(refreshLayout != null && refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        if(!NetworkUtils.isConnected()) {
            if(isVisibleToUser) {
                ToastManager.showDefault("net error");
            }
        }
        if ("NoData".equals(e.getMessage())) {
            if(adapter.getLoadMoreModule().isLoading()){
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else if ("Error".equals(e.getMessage())) {
            if(adapter.getLoadMoreModule().isLoading()){
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(newsList != null) newsList.clear();
        // The list was just cleared, so the tracker is handed an empty list and keeps no items
        // from the destroyed view.
        if(itemExposureUtil != null) itemExposureUtil.setDataList(SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (List) newsList));
    }

    public void enter(){
        // Asks the tracker to check the rows now on screen; this does nothing before initViews.
        if(itemExposureUtil != null) itemExposureUtil.visibleViews(recyclerView);
    }
}
