/*
 * Shows one news channel as a scrolling list. It first fills the list from rows cached in the
 * database, then replaces them with page 1 fetched through BriRequestModel, which reports back to
 * this fragment's own onResponse/onFailure. Further pages are requested with the last publish time
 * as a cursor and appended through an anonymous callback. The mutable sectionMultipleItems list
 * backs the adapter, and every successful fetch is written back to the NewsBean table for this
 * channel. After each successful page, the exposure helper gets the adapter's beans, and the
 * details of items near the visible range are cached in the background.
 */
package com.fensatro.en.bri.brinews.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;
import cn.britenor.library.video.api.NewsVideoHelper;
import cn.britenor.network.exception.ResponseCodeException;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.bri.brinews.model.BannerBean;
import com.fensatro.en.bri.brinews.model.BriRequestModel;
import com.fensatro.en.bri.common.BriNewsDetailBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.help.BRNNListPageRedirect;
import com.fensatro.en.bri.newsdetail.model.BriNewsDetailModel;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.NewsBeanDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.statistics.business.BriNewsItemExposure;
import com.fensatro.en.statistics.business.ExposureScrollListener;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.TrackEventLogHelper;
import com.fensatro.en.video.videochannel.ChannelBaseFragment;
import com.fensatro.en.video.videochannel.VideoChannelBaseFragment;
import com.fensatro.en.view.SnappingLinearLayoutManager;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class BriNewsFragment extends ChannelBaseFragment<NewsBean> implements Callback {

    /**
     * Tag for the AppLog calls in onResponse and refreshResult.
     */
    static String TAG = BriNewsFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreate and passed to every list-exposure tracking call.
     */
    String channelName;

    /**
     * Time of the last scrollToTop that got past the two-second throttle.
     */
    long lastScrollTime = 0;

    public long inRegionPublishTime;

    public long noRegionPublishTime;

    /**
     * True when loadData was given a timestamp of zero or less. It selects the "pull_down" or
     * "pull_up" operation label sent with tracking events.
     */
    boolean isRefreshing = false;

    /**
     * Reset to 0 by reloadData and set from lastRefreshTime on each successful page-1 response.
     */
    private long refreshTimestamp;

    /**
     * Cursor for loadMoreData. Every successful response with data overwrites it with
     * lastPublishDt, including a response whose list is empty.
     */
    private long lastPublishTime;

    /**
     * Set true by loadMoreData and false by loadData, and read when a load-more response arrives.
     * A loadData call in between therefore routes that response to showLoadMoreNewsData instead of
     * showPreLoadData.
     */
    boolean isPreLoad = false;

    /**
     * Created in initViews, fed by ExposureScrollListener on scroll and by sycnExposureData after
     * each load. onDestroyView empties it.
     */
    protected BriNewsItemExposure itemExposureUtil;

    /**
     * Supplies the IO pool used through PDThreadPool and the main-thread executor that results are
     * handed back to.
     */
    AppExecutors appExecutors = new AppExecutors();

    /**
     * Created once in onCreate and handed to the adapter. It is cleared and refilled in place,
     * then passed to setList again, so the adapter and this fragment share the same list.
     */
    private List<SectionMultipleItem<NewsBean>> sectionMultipleItems;

    /**
     * The two argument keys written here are the same keys onCreate reads back into channelId and
     * channelName.
     */
    public static BriNewsFragment getInstance(String channelId,String channelName) {
        BriNewsFragment newsFragment = new BriNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("channelName",channelName);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    /**
     * Set when a network load starts and cleared in onDestroyView. While it is set, the database
     * cache may not overwrite the list and scrollToTop is allowed to run.
     */
    private boolean isFetchData = false;

    /**
     * Set by enter() when the list was still empty, so the next sycnExposureData also passes
     * recyclerView to the exposure helper.
     */
    private boolean isNotHaveData = false;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Must run after super.initViews, because recyclerView is used on the next line.
        itemExposureUtil = new BriNewsItemExposure(channelId);
        recyclerView.addOnScrollListener(new ExposureScrollListener(itemExposureUtil));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionMultipleItems = new ArrayList<>();
        Bundle args = getArguments();
        // Without arguments, channelId and channelName keep whatever values they already had.
        if (args != null && args.size() > 0) {
            channelId = args.getString("channelId");
            channelName = args.getString("channelName");
        }
    }

    @Override
    protected View onCreateView(View rootView) {
        View v = super.onCreateView(rootView);
        return v;
    }

    @Override
    public void onFloatingEvent() {
        if(rootView == null){
            return;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the skeleton placeholder when items already exist or a fetch has already started.
        if (sectionMultipleItems.size() > 0 || isFetchData) {
            hideSkeletonScreen();
        } else {
            showSkeletonScreen();
        }
        adapter.setChannelId(channelId);
    }

    /**
     * Starts background detail caching for the first visible item through the last visible item
     * plus two. Example: with 10 items, first 2 and last 5, lastPos is 8 and items 2 through 7 are
     * handled. The test checks the range ends, not i. So with last 7, lastPos is 10 ≥ 10, and no
     * item is handled, as also happens when nothing is visible (firstPos -1).
     */
    public void preLoadDetail() {
        if (adapter == null) {
            return;
        }
        int preSize = 3;
        // The layout manager is cast to SnappingLinearLayoutManager, so any other layout manager
        // throws a ClassCastException here.
        int firstPos = ((SnappingLinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int lastPos = ((SnappingLinearLayoutManager) layoutManager).findLastVisibleItemPosition() + preSize;
        for (int i = firstPos; i < lastPos; i++) {
            if (firstPos < 0 || lastPos >= sectionMultipleItems.size()) {
                continue;
            }
            SectionMultipleItem item = (SectionMultipleItem) adapter.getItem(i);
            NewsBean bean = null;
            bean = (NewsBean) SectionMultipleConverter.getInstance().getItemBean(item);
            if (bean != null) {
                getPreLoadDetail(bean.getNewsId());
            }
        }
    }

    @Override
    protected ProviderMultiAdapter<NewsBean> setupRecyclerView() {
        return new ProviderMultiAdapter<>(sectionMultipleItems);
    }

    /**
     * Set to 1 by loadData and advanced by loadMoreData. onResponse and refreshResult use it to
     * tell first-page results apart.
     */
    private int page = 1;

    /**
     * Zeroing refreshTimestamp makes loadData treat the call as a pull-down refresh anchored at
     * the current time. Any active news video is torn down first.
     */
    @Override
    protected void reloadData() {
        refreshTimestamp = 0;
        if (NewsVideoHelper.getInstance() != null) {
            NewsVideoHelper.getInstance().destroy();
        }
        loadData(refreshTimestamp, channelId);
    }

    /**
     * Requests the next page using the lastPublishTime cursor. The result is appended, saved
     * without clearing the table, and tracked.
     */
    @Override
    protected void loadMoreData() {
        // The page number is incremented before the request and rolled back on failure.
        page++;
        isPreLoad = true;
        BriRequestModel.request(page, channelId, lastPublishTime, new Callback() {
            @Override
            public void onResponse(Response response) {
                if (response == null) {
                    return;
                }
                // A status of 0 means success. A successful response that is not a BriRequestModel
                // is ignored and leaves page advanced.
                if (response.status == 0) {
                    if (!(response instanceof BriRequestModel)) {
                        return;
                    }
                    BriRequestModel wrapper = (BriRequestModel) response;
                    if (wrapper.data != null) {
                        if (wrapper.data.newsList != null && wrapper.data.newsList.isEmpty()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                        lastPublishTime = wrapper.data.lastPublishDt;
                        if (isPreLoad) {
                            showPreLoadData(wrapper.data);
                        } else {
                            showLoadMoreNewsData(wrapper.data);
                        }
                    }
                    // Tracks the whole list, not just the new page, and then refreshes the
                    // exposure helper's data.
                    TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListExpo(VideoChannelBaseFragment.class, String.valueOf(channelId),channelName, SectionMultipleConverter.getInstance().getItemBeans(sectionMultipleItems), operation, String
                            .valueOf(0));
                    sycnExposureData();
                } else if (adapter.getLoadMoreModule().isLoading()) {
                    page--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Unlike the status branch, a thrown failure always rolls back page.
                page--;
                if (!NetworkUtils.isConnected() && isVisibleToUser) {
                    ToastManager.showDefault("net error");
                }
                if (e instanceof ResponseCodeException) {
                    if (adapter.getLoadMoreModule().isLoading()) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                } else {
                    // A non-response-code failure on an empty list shows the full error view
                    // instead of the load-more failure footer.
                    if (sectionMultipleItems.isEmpty()) {
                        showErrorView(e);
                    } else if (adapter.getLoadMoreModule().isLoading()) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * Queries cached rows for this channel on the IO pool and applies them on the main thread. The
     * cache is used only if the list is empty and no network fetch has started. A fetch that
     * started during the query therefore wins. refreshToTop runs in every case.
     */
    @Override
    protected void loadDataFromDB() {
        PDThreadPool.getInstance(appExecutors).executeIO(new Runnable() {
            @Override
            public void run() {
                List<NewsBean> list = CommonQueryHelper.getInstance().queryList(NewsBeanDao.Properties.ChannelId.eq(channelId), NewsBean.class);
                List<NewsBean> finalNewsBeans = list;
                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        hideSkeletonScreen();
                        if (finalNewsBeans != null && finalNewsBeans.size() > 0 && sectionMultipleItems.size() <= 0 && !isFetchData) {
                            isCache = true;
                            status_view.inSuccess();
                            sectionMultipleItems.clear();
                            for (NewsBean newsBean : finalNewsBeans) {
                                // A non-zero topicType goes through addTopicNews. Other beans are
                                // split into sections by the converter.
                                if (newsBean.getTopicType() != 0) {
                                    addTopicNews(newsBean);
                                } else {
                                    sectionMultipleItems.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(newsBean, newsBean.getItemType()));
                                }
                            }
                            adapter.setList(sectionMultipleItems);
                        }
                        refreshToTop();
                    }
                });
            }
        });
    }

    @Override
    protected int dataSetSize() {
        return sectionMultipleItems.size();
    }

    /**
     * Always requests page 1 and resets page. A timestamp of 0 is replaced with the current time.
     * Example: reloadData passes 0, so operation is "pull_down" and the request carries
     * System.currentTimeMillis(). A negative value counts as refreshing but is sent unchanged.
     */
    @Override
    protected void loadData(long timestamp, String id) {
        this.isRefreshing = timestamp <= 0;
        operation = isRefreshing ? "pull_down" : "pull_up";
        isFetchData = true;
        isPreLoad = false;
        page = 1;
        long lastTimestamp = timestamp == 0 ? System.currentTimeMillis() : timestamp;
        BriRequestModel.request(1, id, lastTimestamp, this);
    }

    /**
     * Does nothing before the first fetch, without a view, or within two seconds of the last
     * accepted call. When the first visible item is beyond maxScrollPosition (e.g. 40 vs 10), it
     * jumps to 10 and then smooth-scrolls to 0, so the animation stays short.
     */
    @Override
    public void scrollToTop() {
        if (!isFetchData) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        if ((System.currentTimeMillis() - lastScrollTime) < 2 * 1000) {
            return;
        }
        lastScrollTime = System.currentTimeMillis();
        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findFirstVisibleItemPosition() > maxScrollPosition) {
            recyclerView.scrollToPosition(maxScrollPosition);
        }
        maxScrollPosition = 0;
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Clearing isFetchData and the list lets a recreated view show the skeleton and accept the
     * database cache again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFetchData = false;
        if (sectionMultipleItems != null) {
            sectionMultipleItems.clear();
        }
        if (itemExposureUtil != null) {
            itemExposureUtil.setDataList(null);
        }
    }

    /**
     * Topic type 1 with contents becomes a single section carrying the whole bean. Every other
     * topic bean is expanded by the converter like a plain item.
     */
    private void addTopicNews(NewsBean topicBean) {
        if (topicBean.getTopicType() == 1 && topicBean.getContents() != null) {
            SectionMultipleItem<NewsBean> bigPicSection = new SectionMultipleItem<>(topicBean.getItemType(), topicBean);
            sectionMultipleItems.add(bigPicSection);
        } else {
            sectionMultipleItems.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(topicBean, topicBean.getItemType()));
        }
    }

    /**
     * Looks up the detail row on the IO pool and fetches it only when it is absent or has an empty
     * newsId. Lookup errors are printed and otherwise ignored.
     */
    protected void getPreLoadDetail(String id) {
        PDThreadPool.getInstance(appExecutors).executeIO(new Runnable() {
            @Override
            public void run() {
                BriNewsDetailBean briNewsDetailBean = null;
                try {
                    briNewsDetailBean = GreenDaoHelper.getDaoInstance().getBriNewsDetailBeanDao().load(id);
                    if (briNewsDetailBean == null || TextUtils.isEmpty(briNewsDetailBean.getNewsId())) {
                        insertDB(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the detail and stores it on the IO pool, replacing any row with the same key.
     * Network failures are ignored, so the item is retried on the next preload.
     */
    private void insertDB(String newsId) {
        BriNewsDetailModel.getAppNews(newsId, new Callback() {
            @Override
            public void onResponse(Response response) {
                PDThreadPool.getInstance(appExecutors).executeIO(() -> {
                    // The response is cast without a type check, so any other Response type throws
                    // on the IO thread.
                    BriNewsDetailModel detailModel = (BriNewsDetailModel) response;
                    BriNewsDetailBean bean = detailModel.getData();
                    if (bean != null) {
                        GreenDaoHelper.getDaoInstance().getBriNewsDetailBeanDao().insertOrReplaceInTx(bean);
                    }
                });
            }
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Appends and saves only while the load-more footer is still loading. A response that arrives
     * after that adds nothing, though lastPublishTime has already moved on.
     */
    private void showPreLoadData(BannerBean bean) {
        if (bean.newsList == null || bean.newsList.isEmpty()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            if (adapter.getLoadMoreModule().isLoading()) {
                adapter.getLoadMoreModule().loadMoreComplete();
                addNewsList(bean.newsList);
                saveData2DB(bean.newsList, false);
            }
        }
    }

    /**
     * Unlike showPreLoadData, appends regardless of footer state and tracks only the new page's
     * beans.
     */
    private void showLoadMoreNewsData(BannerBean bean) {
        if (bean.newsList == null || bean.newsList.isEmpty()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
            addNewsList(bean.newsList);
            saveData2DB(bean.newsList, false);
            TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListExpo(BriNewsFragment.class, String.valueOf(channelId), channelName, bean.newsList, operation, String.valueOf(0));
        }
    }

    /**
     * Handles page-1 results requested by loadData. On success it updates both cursors and the
     * header message, ends the pull-down, and replaces the list. Otherwise it only ends the
     * pull-down, and it shows the network error view only on page 1 when no cached list is shown.
     */
    @Override
    public void onResponse(Response response) {
        if (response == null) {
            return;
        }
        AppLog.e(TAG, "onResponse:" + response.toString());
        hideSkeletonScreen();
        if (response.status == 0 && response instanceof BriRequestModel) {
            AppLog.e(TAG, "onResponse:" + response.toString());
            status_view.inSuccess();
            AppLog.e(TAG, status_view.getCurStatus());
            BriRequestModel model = (BriRequestModel) response;
            if (model.data != null) {
                refreshTimestamp = model.data.lastRefreshTime;
                lastPublishTime = model.data.lastPublishDt;
                // An empty message is written as "" so an earlier message does not stay in the
                // header.
                if (!TextUtils.isEmpty(model.data.updatedMessage)) {
                    mSimpleHeader.setUpdateInfo(model.data.updatedMessage);
                } else {
                    mSimpleHeader.setUpdateInfo("");
                }
            }
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            refreshResult(model);
            TrackEventLogHelper.getInstance(ApplicationRepository.application()).AppHomePageNewsListExpo(VideoChannelBaseFragment.class, String.valueOf(channelId), channelName,
                    SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (Object) sectionMultipleItems), operation, String.valueOf(0));
            sycnExposureData();
        } else {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (page == 1 && !isCache) {
                status_view.inNetError();
            }
        }
    }

    /**
     * With data, the list is rebuilt from scratch and the channel's rows are replaced with the
     * beans taken back out of the new sections.
     */
    private void refreshResult(BriRequestModel model) {
        if (model == null) {
            return;
        }
        BannerBean responseData = model.data;
        if (responseData == null || responseData.newsList == null || responseData.newsList.isEmpty()) {
            // An empty first page shows the empty view and deletes the cached NewsBean rows for
            // this channel only.
            if (page == 1) {
                status_view.inEmptyDefault();
                CommonQueryHelper.getInstance().deleteList(NewsBeanDao.Properties.ChannelId.eq(channelId), NewsBean.class);
            }
        } else {
            sectionMultipleItems.clear();
            addNewsList(responseData.newsList);
            AppLog.e(TAG, "size:" + sectionMultipleItems.size());
            if (adapter != null) {
                adapter.setList(sectionMultipleItems);
            }
            saveData2DB(SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (Object) sectionMultipleItems), true);
        }
    }

    /**
     * Tags each bean with a redirect helper, then converts it into sections appended to the shared
     * list. An exception on one bean is printed and the remaining beans are still added.
     */
    private void addNewsList(List<NewsBean> newsList) {
        BRNNListPageRedirect listPageRedirect = new BRNNListPageRedirect();
        if (newsList != null && newsList.size() > 0) {
            for (NewsBean newsBean : newsList) {
                newsBean.setItemTypeRedirect(listPageRedirect);
                try {
                    if (newsBean != null) {
                        if (newsBean.getTopicType() != 0) {
                            addTopicNews(newsBean);
                        } else {
                            sectionMultipleItems.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(newsBean, newsBean.getItemType()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stamps each bean with this channelId, so later channel-filtered queries and deletes find it.
     * With isClear, the channel's old rows are deleted first. Any database error is printed and
     * the save is abandoned.
     */
    private void saveData2DB(List<NewsBean> newsBeans, boolean isClear) {
        try {
            if (isClear) {
                CommonQueryHelper.getInstance().deleteList(NewsBeanDao.Properties.ChannelId.eq(channelId), NewsBean.class);
            }
            for (NewsBean newsBean : newsBeans) {
                newsBean.setChannelId(channelId);
            }
            GreenDaoHelper.getDaoInstance().getNewsBeanDao().insertOrReplaceInTx(newsBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles page-1 failures. The refresh header is finished even if no refresh was running, and
     * the error view replaces the list only when nothing is shown.
     */
    @Override
    public void onFailure(Exception e) {
        hideSkeletonScreen();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (!NetworkUtils.isConnected() && isVisibleToUser) {
            ToastManager.showDefault("net error");
        }
        if (e instanceof ResponseCodeException) {
            if (adapter.getLoadMoreModule().isLoading()) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        } else {
            if (sectionMultipleItems.isEmpty()) {
                showErrorView(e);
            }
        }
    }

    /**
     * Rebuilds the exposure helper's bean list from the adapter's sections. The first sync after
     * an empty enter() also passes recyclerView, and the flag is cleared.
     */
    private void sycnExposureData() {
        try {
            List<NewsBean> mNewItems = new ArrayList<>();
            for (SectionMultipleItem<NewsBean> section : adapter.getData()) {
                mNewItems.add(section.getBeanData());
            }
            if (itemExposureUtil != null) {
                if (isNotHaveData) {
                    isNotHaveData = false;
                    itemExposureUtil.setDataList(mNewItems, recyclerView);
                } else {
                    itemExposureUtil.setDataList(mNewItems);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With items present, visible views are reported to the exposure helper at once. Otherwise
     * that is deferred to the next successful load through isNotHaveData.
     */
    public void enter() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
            if (itemExposureUtil != null) {
                itemExposureUtil.visibleViews(recyclerView);
            }
        } else {
            isNotHaveData = true;
        }
    }
}
