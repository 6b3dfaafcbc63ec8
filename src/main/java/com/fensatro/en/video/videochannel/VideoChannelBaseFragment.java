/*
 * Shows a paged list of video news for one channel, given by the NewsChannelBean in the fragment
 * arguments. Cached rows and a cached banner are read on an IO thread and shown on the main
 * thread. loadData and loadLive then fetch pages through ChannelBase, with this fragment as the
 * Callback. onResponse uses mCurrentPage, isRefreshing and isPreLoad to either rebuild
 * channelNewsBeans (refreshResult) or append to it (showPreLoadData, showLoadMoreNewsData); each
 * path also saves the list to the database and feeds the exposure tracker. lastRefreshTime,
 * lastPublishTime and refreshTimestamp carry the paging state from each response to the next
 * request.
 */
package com.fensatro.en.video.videochannel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;
import cn.britenor.network.exception.ResponseCodeException;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.R;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.ChannelNewsBeanDao;
import com.fensatro.en.news.newslist.NewsPresentImpl;
import com.fensatro.en.news.newslist.bean.ChannelNewsCountBean;
import com.fensatro.en.statistics.business.ExposureScrollListener;
import com.fensatro.en.statistics.business.VideoItemExposure;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.TrackEventLogHelper;
import com.fensatro.en.video.videochannel.model.ChannelBase;
import com.fensatro.en.video.videochannel.model.ChannelBaseData;
import com.fensatro.en.view.SnappingLinearLayoutManager;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoChannelBaseFragment extends ChannelBaseFragment<ChannelNewsBean> implements Callback {
    /**
     * Argument key that onCreate reads the NewsChannelBean from.
     */
    protected static String CHANNEL_INFO_ENTITY = "channel_info_entity";
    static String TAG = VideoChannelBaseFragment.class.getSimpleName();
    public static String mImpressionID = "";
    public static String mSessionID = "";
    /**
     * Item list given to the adapter in setupRecyclerView. It is created in onCreate, rebuilt on
     * refresh, appended to on load more and cleared in onDestroyView.
     */
    protected List<SectionMultipleItem<ChannelNewsBean>> channelNewsBeans;
    protected int scrollStateIdle = 0;
    /**
     * Updated from every successful response; loadLive sets it to the current time if it is still
     * zero.
     */
    protected long lastRefreshTime = 0; //上次刷新时间
    /**
     * Time cursor for older pages, which loadMoreData passes as requestTime. While it is still 0
     * (no response yet), loadData treats that call as a refresh.
     */
    protected long lastPublishTime = 0;
    /**
     * Starts at 1 and only grows: each non-empty refresh or appended page adds one. onResponse
     * appends only when it is above 1.
     */
    protected int mCurrentPage = 1;
    /**
     * page size
     */
    protected int mPageSize = 20;
    /**
     * channel info
     */
    protected NewsChannelBean mChannelBean;
    protected WeakHandler weakHandler = new WeakHandler();
    /**
     * Read from the "index" argument and sent as a string with the list tracking events.
     */
    int index;
    /**
     * Time of the last accepted scrollToTop, used for its 2000 ms throttle.
     */
    long lastScrollTime = 0;
    boolean isRefreshing = false;
    /**
     * Set to !isRefreshing by loadData, so any non-refresh page from page 2 on goes to
     * showPreLoadData.
     */
    boolean isPreLoad = false;
    protected VideoItemExposure itemExposureUtil;
    /**
     * Set once loadData runs and reset in onDestroyView. It decides whether the skeleton is shown
     * and whether scrollToTop acts.
     */
    private boolean isFetchData = false;

    /**
     * Set by enter() when there were no items to expose; refreshResult clears it after its next
     * setDataList.
     */
    private boolean isNotHaveData = false;

    protected AppExecutors appExecutors = new AppExecutors();
    protected boolean isLive = false;
    /**
     * Written on the IO thread by loadDataFromDB. loadPdSeries reads it to decide whether an empty
     * state is needed.
     */
    List<ChannelNewsBean> cacheChannelNewsList = null;

    /**
     * Taken from the last successful refresh and sent with getTopVideo and getVideoLevel2List.
     */
    private long refreshTimestamp;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The tracker is keyed by channel, and the scroll listener reports exposures to it as
        // items scroll.
        itemExposureUtil = new VideoItemExposure(channelId);
        recyclerView.addOnScrollListener(new ExposureScrollListener(itemExposureUtil));
    }

    @Override
    protected View onCreateView(View view) {
        return super.onCreateView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelNewsBeans = new ArrayList<>();
        Bundle mBundle = getArguments();
        if (mBundle != null && mBundle.size() > 0) {
            // Arguments must carry the channel bean under CHANNEL_INFO_ENTITY: without it
            // mChannelBean stays null and getUniqueID below is called on null.
            mChannelBean = (NewsChannelBean) mBundle.getSerializable(CHANNEL_INFO_ENTITY);
            index = mBundle.getInt("index");
        }
        channelId = mChannelBean.getUniqueID();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The skeleton shows only for an empty list with no fetch started. After onDestroyView
        // clears the list and resets isFetchData, a recreated view shows it again.
        if (channelNewsBeans != null && channelNewsBeans.size() <= 0 && !isFetchData) {
            this.showSkeletonScreen();
        } else {
            hideSkeletonScreen();
        }
        adapter.setChannelBean(mChannelBean);
    }

    @Override
    protected ProviderMultiAdapter<ChannelNewsBean> setupRecyclerView() {
        return new ProviderMultiAdapter<>(channelNewsBeans);
    }

    @Override
    protected void preLoadDetail() {
        int firstPosition = ((SnappingLinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // The window runs from the first visible item to two past the last visible one. With items
        // 4..7 visible and 20 items, details for 4..9 are preloaded. The bounds check does not
        // depend on i, so with only 10 items (lastPosition 10) nothing is preloaded.
        int lastPosition = ((SnappingLinearLayoutManager) layoutManager).findLastVisibleItemPosition() + 3;
        List<String> newsIds = new ArrayList<>();
        for (int i = firstPosition; i < lastPosition; i++) {
            if (firstPosition < 0 || lastPosition >= channelNewsBeans.size()) continue;
            ChannelNewsBean bean = channelNewsBeans.get(i).getBeanData();
            if (bean == null) continue;
            newsIds.add(bean.getNewsId());
            NewsPresentImpl.getPreLoadNewsDetail(bean.getNewsId());
        }
    }

    @Override
    protected void reloadData() {
        // Acts only when offline: it ends the pull spinner and shows the network-error toast. When
        // online it does nothing here.
        if (!NetworkUtils.isConnected()) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            if(getActivity() != null) {
                ToastManager.showDefault(getActivity().getResources().getString(R.string.newspage_networkerror_checktip));
            }
        }
    }

    /**
     * load more data
     */
    @Override
    protected void loadMoreData() {
        if (!isLive) {
            String newsId = null;
            if (channelNewsBeans != null && channelNewsBeans.size() > 0) {
                // Uses the adapter's last item as the paging cursor, so adapter data must be
                // non-empty whenever channelNewsBeans is.
                ChannelNewsBean channelNewsBean = adapter.getItem(adapter.getData().size() - 1).getBeanData();
                if (channelNewsBean != null) {
                    if (channelNewsBean.getPublishTime() > 0) {
                        long publishTime = channelNewsBean.getPublishTime();
                    }
                    newsId = channelNewsBean.getNewsId();
                }
            }
            loadData(lastPublishTime, newsId);
        } else {
            loadLive(false);
        }
    }

    @Override
    protected void loadDataFromDB() {
        // The query runs on an IO thread; the list and views are changed only in the main-thread
        // block below.
        PDThreadPool.getInstance(appExecutors).executeIO(new Runnable() {
            @Override
            public void run() {
                try {
                    cacheChannelNewsList = CommonQueryHelper.getInstance().queryList(
                            ChannelNewsBeanDao.Properties.ShowChannelUniqueId.eq(mChannelBean.getUniqueID()), ChannelNewsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same key that refreshResult removes after a fresh non-empty refresh.
                CacheResult<ChannelBaseData.LiveComingNews> liveComingNewsCacheResult = PDLruCache.with(getContext()).read(channelId + "banners");


                // A final local is needed for the lambda to capture, and it fixes the list as read
                // here.
                final List<ChannelNewsBean> cacheChannelNewsList1 = cacheChannelNewsList;
                PDThreadPool.getInstance(appExecutors).executeMain(() -> {
                    // With no cached rows the list is left as is; the skeleton is still hidden and
                    // the list scrolled to top.
                    if (cacheChannelNewsList1 == null || cacheChannelNewsList1.isEmpty()) {
                        isCache = false;
                    } else {
                        isCache = true;
                        status_view.inSuccess();
                        // Cleared before addHeader so any header items come before the cached
                        // news.
                        channelNewsBeans.clear();
                        if (liveComingNewsCacheResult != null) {
                            addHeader(liveComingNewsCacheResult.data);
                        }
                        List<SectionMultipleItem<ChannelNewsBean>> cacheMultipleItemList = SectionMultipleConverter.getInstance().getMultiData(cacheChannelNewsList1);
                        channelNewsBeans.addAll(cacheMultipleItemList);
                        adapter.setList(channelNewsBeans);
                    }
                    hideSkeletonScreen();
                    refreshToTop();
                });
            }
        });
    }

    /**
     * Does nothing here; subclasses can override it to put header items into channelNewsBeans.
     */
    protected void addHeader(ChannelBaseData.LiveComingNews liveNews) {
    }

    /**
     * Its class is sent with the tracking event for each appended page in showLoadMoreNewsData.
     */
    protected abstract Class getCurrentCls();

    @Override
    protected int dataSetSize() {
        return channelNewsBeans.size();
    }

    protected void loadLive(boolean refresh) {
        // Both cursors are set to now on first use. A refresh sends lastRefreshTime with publish
        // time 0, and load more sends 0 with lastPublishTime.
        if (lastRefreshTime == 0) {
            lastRefreshTime = System.currentTimeMillis();
        }
        if (lastPublishTime == 0) {
            lastPublishTime = System.currentTimeMillis();
        }
        ChannelBase.getLiveList(mChannelBean.getUniqueID(), refresh ? lastRefreshTime : 0, !refresh ? lastPublishTime : 0, mCurrentPage, this);
    }

    /**
     * get list data only
     *
     * @param requestTime    request time in millis; a value of 0 or less means refresh
     * @param lastPublishDtl id of the last loaded news item
     */
    @Override
    protected void loadData(long requestTime, String lastPublishDtl) {
        // For example, loadData(0, null) sets operation "pull_down", isPreLoad false and
        // requestTime to now. loadData(5000, id) sets "pull_up" and isPreLoad true.
        isRefreshing = requestTime <= 0;
        operation = isRefreshing ? "pull_down" : "pull_up";
        isFetchData = true;
        isPreLoad = !isRefreshing;
        if (requestTime <= 0) {
            requestTime = System.currentTimeMillis();
        }
        ChannelBase.getTopVideo(mCurrentPage,mChannelBean.getUniqueID(), requestTime, lastPublishDtl,refreshTimestamp, this);
    }

    protected void loadPdSeries() {
        // Separate listing request. On success it follows onResponse's refresh branch, then calls
        // loadMoreEnd, so this list does not page.
        ChannelBase.getVideoLevel2List(mChannelBean.getUniqueID(),refreshTimestamp, new Callback() {
            @Override
            public void onResponse(Response response) {
                hideSkeletonScreen();
                ChannelBase channelBase = (ChannelBase) response;
                if (channelBase == null) {
                    // A null response shows the empty view only if the database cache had no rows
                    // either.
                    if (cacheChannelNewsList == null || cacheChannelNewsList.isEmpty()) {
                        status_view.inEmptyDefault();
                    }
                } else if (response.status != 0) {
                    status_view.inNetError();
                } else {
                    status_view.inSuccess();
                    //记录下次请求的刷新事件戳
                    refreshTimestamp = channelBase.data.getLastRefreshTime();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    refreshResult(channelBase);
                    if (!TextUtils.isEmpty(channelBase.data.getUpdatedMessage())) {
                        mSimpleHeader.setUpdateInfo(channelBase.data.getUpdatedMessage());
                    } else {
                        mSimpleHeader.setUpdateInfo("");
                    }
                    // Tracks the whole rebuilt list, using the operation set by the last loadData
                    // call.
                    TrackEventLogHelper.getInstance(getActivity()).AppHomePageNewsListExpo(VideoChannelBaseFragment.class, String.valueOf(mChannelBean.getChannelId()), mChannelBean.getChannelName(), channelNewsBeans, operation, String.valueOf(index));
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Passes failures to the fragment's own onFailure so both requests handle errors
                // the same way.
                VideoChannelBaseFragment.this.onFailure(e);
            }
        });
    }

    @Override
    public void onFloatingEvent() {
    }

    @Override
    public void scrollToTop() {
        if (!isFetchData || recyclerView == null) {
            return;
        }
        // Repeated taps within 2000 ms of the last accepted one are ignored.
        if (System.currentTimeMillis() - lastScrollTime < 2000) {
            return;
        }
        lastScrollTime = System.currentTimeMillis();
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // When far down, it jumps to maxScrollPosition first so the smooth scroll stays short.
        // With first visible item 50 and max 10, it jumps to 10, then scrolls smoothly to 0.
        if (firstVisibleItem > maxScrollPosition) {
            recyclerView.scrollToPosition(maxScrollPosition);
        }
        maxScrollPosition = 0;
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFetchData = false;
        if (channelNewsBeans != null) {
            channelNewsBeans.clear();
        }
        if (itemExposureUtil != null) {
            // Runs after the clear, so the tracker is given an empty list.
            itemExposureUtil.setDataList(SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (List) channelNewsBeans));
        }
    }

    @Override
    public void onResponse(Response response) {
        hideSkeletonScreen();
        ChannelBase channelBase = (ChannelBase) response;
        // A null response only hides the skeleton; spinners and load-more state are left
        // unchanged.
        if (channelBase == null) {
            return;
        } else if (response.status != 0) {
            // On page 1 an error status replaces the list with the network-error view. On later
            // pages it only stops the spinners and marks load more as failed.
            if (mCurrentPage == 1) {
                status_view.inNetError();
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
            return;
        }
        status_view.inSuccess();
        // Both cursors update from every successful response, before the refresh or append path is
        // chosen.
        lastRefreshTime = channelBase.data.getLastRefreshTime();
        lastPublishTime = channelBase.data.getLastPublishDt();

        // mCurrentPage is 1 until the first non-empty list arrives, so page 1 and pull-down
        // refreshes take the refresh path.
        if (mCurrentPage > 1 && !isRefreshing) {
            // isPreLoad comes from the last loadData call, so loadLive responses reuse it.
            if (isPreLoad) {
                showPreLoadData(channelBase);
            } else {
                showLoadMoreNewsData(channelBase);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            refreshResult(channelBase);
            // An empty update message clears the header text.
            if (!TextUtils.isEmpty(channelBase.data.getUpdatedMessage())) {
                mSimpleHeader.setUpdateInfo(channelBase.data.getUpdatedMessage());
            } else {
                mSimpleHeader.setUpdateInfo("");
            }
            TrackEventLogHelper.getInstance(getActivity()).AppHomePageNewsListExpo(VideoChannelBaseFragment.class, String.valueOf(mChannelBean.getChannelId()), mChannelBean.getChannelName(), channelNewsBeans, operation, String.valueOf(index));
        }
    }

    @Override
    public void onFailure(Exception e) {
        hideSkeletonScreen();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // The toast shows only when offline and the fragment is visible.
        if (!NetworkUtils.isConnected() && isVisibleToUser) {
            ToastManager.showDefault("net error");
        }

        // A ResponseCodeException, or a list that already has items, only marks load more as
        // failed and keeps the content. Only an empty list gets the error view.
        if (e instanceof ResponseCodeException) {
            if (adapter.getLoadMoreModule().isLoading()) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        } else if (!channelNewsBeans.isEmpty()) {
            if (adapter.getLoadMoreModule().isLoading()) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        } else {
            showErrorView(e);
        }
    }

    private void showPreLoadData(ChannelBase channelBase) {
        // The page is added only while the load-more module is loading. Otherwise the response is
        // dropped and mCurrentPage stays unchanged.
        if (channelBase.data.getNewsList() != null && !channelBase.data.getNewsList().isEmpty()) {
            if (adapter.getLoadMoreModule().isLoading()) {
                adapter.getLoadMoreModule().loadMoreComplete();
                addNewsList(channelBase.data.getNewsList());
                mCurrentPage++;
                saveData2DB(channelBase, false);
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void showLoadMoreNewsData(ChannelBase channelBase) {
        if (!channelBase.data.getNewsList().isEmpty()) {
            adapter.getLoadMoreModule().loadMoreComplete();
            addNewsList(channelBase.data.getNewsList());
            mCurrentPage++;
            saveData2DB(channelBase, false);
            // Only the new page's items are tracked, with the subclass class from getCurrentCls.
            TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListExpo(getCurrentCls(), String.valueOf(mChannelBean.getChannelId()), mChannelBean.getChannelName(), channelBase.data.getNewsList(), operation, String.valueOf(index));
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    /**
     * refresh load data
     */
    private void refreshResult(ChannelBase channelBase) {
        // A non-empty refresh rebuilds the list and adds one to mCurrentPage: the first refresh
        // moves it from 1 to 2, so later non-refresh responses append.
        if (channelBase.data.getNewsList() != null && !channelBase.data.getNewsList().isEmpty()) {
            channelNewsBeans.clear();
            mCurrentPage++;
            // The cached banner is removed on an IO thread; the new header comes from this
            // response instead.
            PDThreadPool.getInstance(appExecutors).executeIO(() -> {
                PDLruCache.with(getContext()).remove(channelId + "banners");
            });
            addHeader(channelBase.data.getLiveComingNewsList());
            addNewsList(channelBase.data.getNewsList());
            if (adapter != null) {
                adapter.setList(channelNewsBeans);
            }
            saveData2DB(channelBase, true);
            refreshTimestamp = channelBase.data.getLastRefreshTime();
            if (itemExposureUtil != null) {
                // After enter() found no items, the overload taking recyclerView is used once,
                // then the flag is cleared.
                if (isNotHaveData) {
                    isNotHaveData = false;
                    itemExposureUtil.setDataList(SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (List) channelNewsBeans), recyclerView);
                } else {
                    itemExposureUtil.setDataList(SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (List) channelNewsBeans));
                }
            }
        } else if (mCurrentPage == 1) {
            adapter.setList(null);
            saveData2DB(channelBase, true);
        }
    }

    private void addNewsList(List<ChannelNewsBean> channelNewsBeans1) {
        if (channelNewsBeans1 != null && channelNewsBeans1.size() > 0) {
            for (ChannelNewsBean news : channelNewsBeans1) {
                if (news == null) continue;
                try {
                    // Missing channel name or id is filled from the channel bean, trimmed.
                    if (TextUtils.isEmpty(news.getChannelName())) {
                        news.setChannelName(mChannelBean.getChannelName().trim());
                    }
                    if (TextUtils.isEmpty(news.getChannelUniqueId())) {
                        news.setChannelUniqueId(mChannelBean.getUniqueID().trim());
                    }
                    news.setIsTopNewsItem(0);
                    // Each bean becomes section items by its item type. An exception skips only
                    // that bean.
                    channelNewsBeans.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(news, "", news.getItemType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void saveData2DB(ChannelBase channelBase, boolean isClearDB) {
        ChannelNewsCountBean channelNewsCountBean = new ChannelNewsCountBean();
        channelNewsCountBean.setShowChannelUniqueId(mChannelBean.getUniqueID());
        // The count is this response's page size, not the list size, and it is passed only when
        // isClearDB is true.
        channelNewsCountBean.setTotalNewsCount(channelBase.data.getNewsList() != null ? channelBase.data.getNewsList().size() : 0);
        // The whole list is saved each time. For example, a 20-item refresh saves 20 rows and
        // clears the old ones, and a following 20-item page saves all 40 without clearing.
        List channelNewsBeanList = SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (List) channelNewsBeans);
        NewsPresentImpl.saveNewsData(mChannelBean.getUniqueID(), isClearDB, (ArrayList) channelNewsBeanList, !isClearDB ? null : channelNewsCountBean);
    }

    public void enter() {
        // With items present, exposure is reported for the views visible now. Otherwise it waits
        // for the next refresh through isNotHaveData.
        if (channelNewsBeans != null && channelNewsBeans.size() != 0) {
            if (itemExposureUtil != null) {
                itemExposureUtil.visibleViews(this.recyclerView);
            }
        } else {
            isNotHaveData = true;
        }
    }
}
