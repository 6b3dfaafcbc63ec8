/*
 * Shows one news channel as a scrolling list in a lazily loaded fragment. The list is filled first
 * from a local cache, or from a snapshot kept across view destruction, and then from the network
 * through NewsPresentImpl. Pull-to-refresh, retries and load-more post messages to weakHandler,
 * which calls the presenter. Its answers come back through showNewsData, showLoadMoreNewsData,
 * showPreLoadData, updateLocalChannelNews and showError, which rebuild or extend
 * sectionMultipleItems, the list the adapter holds. Paging state lives in mCurrentPage,
 * refreshTimestamp, lastPublishDt and type_pre_load, while session and impression IDs sit in
 * static fields shared by every instance. Scroll listeners prefetch article details, pause image
 * loading, drive video auto-play and report exposure, and EventBus handlers start or stop
 * full-screen video.
 */
package com.fensatro.en.news.newslist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.floating.audio.SingleFloatManager;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.AutoPlayScrollListener;
import cn.britenor.library.video.api.NewsVideoHelper;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.event.VideoAutoPlayEvent;
import cn.britenor.library.video.event.VideoFullScreenEvent;
import cn.britenor.library.video.utils.SpKeyConst;

import com.fensatro.en.R;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.floating.FloatingDataManager;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.news.newslist.bean.BaseChannelNewsList;
import com.fensatro.en.news.newslist.bean.ChannelNewsCountBean;
import com.fensatro.en.news.newslist.bean.NewsData;
import com.fensatro.en.news.newslist.bean.TopNewsVideoListItem;
import com.fensatro.en.news.newstab.NewsTabLayout;
import com.fensatro.en.statistics.business.ExposureScrollListener;
import com.fensatro.en.statistics.business.NewsItemExposure;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.TimeUtil;
import com.fensatro.en.util.TrackEventLogHelper;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.fensatro.en.view.SimpleHeader;
import com.fensatro.en.view.SnappingLinearLayoutManager;
import com.fensatro.en.view.banner.WeakHandler;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.base.fragment.LazyLoadFragment;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.util.ArrayUtil;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.SPUtil;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻channel列表fragment
 *
 */
public class NewsFragment extends LazyLoadFragment implements NewsContract.NewsView, IVideoConfig {

    /**
     * Built in initView with the channel ID. sycnExposureData feeds it the adapter's beans, and
     * enter asks it to check the visible rows.
     */
    protected NewsItemExposure itemExposureUtil;
    AutoPlayScrollListener autoPlayScrollListener;
    FloatingDataManager floatingDataManager;
    /**
     * Static, so the session and impression IDs from the latest top-news or preload response are
     * shared by every NewsFragment instance, not just this channel. showNewsData and the preload
     * paths overwrite them and pass them to XILog.
     */
    public static String mImpressionID = "";
    public static String mSessionID = "";
    /**
     * Bundle key under which newInstance stores the channel bean and initVariables reads it back.
     */
    private static String Channel_INFO_ENTITY = "channel_info_entity";
    /**
     * Message code that asks for the next page. It, NEWS_FRAGMENT_GET_FETCH_DATA and
     * TYPE_DELAY_SHOW_PRE_LOAD_DATA must stay distinct because handleMessage switches on them.
     */
    private static final int TYPE_PRE_LOAD = 0x111;
    /**
     * These are the three states held in type_pre_load. Loading is set when a load-more starts,
     * complete when showPreLoadData stores a page, and idle after that page is shown or a request
     * fails.
     */
    private static int type_pre_loading = 0x1;
    private static int type_pre_load_complete = 0x2;
    private static int type_pre_load_idle = 0x3;
    private static final int TYPE_DELAY_SHOW_PRE_LOAD_DATA = 0x14D;
    private static final int NEWS_FRAGMENT_GET_FETCH_DATA = 0x1;
    /**
     * Tab position from newInstance, sent as a string with the exposure events.
     */
    int index;
    /**
     * Label for the current request kind ("pull", "pull_down" or "pull_up"), set before each fetch
     * and passed with exposure tracking.
     */
    String operation;
    static String TAG = NewsFragment.class.getSimpleName();
    SnappingLinearLayoutManager layoutManager;
    /**
     * Latest scroll state from the initEvent listener. The full-screen event handler ignores
     * rotation unless this is idle.
     */
    int scrollStateIdle = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Time of the last accepted smoothScrollToTop call, used to ignore repeats within two seconds.
     */
    long lastScrollTime = 0;
    private StatusView status_view;
    /**
     * Snapshot of the list taken in onDestroyView. When the view is recreated, initData shows it
     * again instead of reading the local cache.
     */
    private List<SectionMultipleItem<ChannelNewsBean>> destroyCacheData;
    /**
     * Page returned by showPreLoadData, waiting to be appended by the
     * TYPE_DELAY_SHOW_PRE_LOAD_DATA message, which then replaces it with an empty list.
     */
    private ArrayList<ChannelNewsBean> preLoadData = new ArrayList<>();
    private String mChannelUniqueId = "";
    private NewsPresentImpl mNewsPresent;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent to the presenter. Refresh and retry reset it to 1, and each page that is
     * shown adds one, so after the first network page it is 2.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 20;
    /**
     * Becomes true once a network request has been posted. It keeps the local cache from replacing
     * a list the network has started to fill, and it enables smoothScrollToTop. onDestroyView
     * resets it.
     */
    private boolean isFetchData = false;
    private boolean isTopNewsChannel = false;
    private RecyclerView mRecyclerView;
    private SimpleHeader mSimpleHeader;
    private NewsChannelBean mChannelBean;
    private ProviderMultiAdapter<ChannelNewsBean> sectionMultipleItemAdapter;
    private int mNotIntePos = -1;
    private int type_pre_load = type_pre_load_idle;
    /**
     * The list handed to the adapter's constructor. Every show and append method edits this same
     * list.
     */
    private List<SectionMultipleItem<ChannelNewsBean>> sectionMultipleItems = new ArrayList<>();
    /**
     * Refresh time from the last response, sent with pull-downs and with top-news load-more
     * requests.
     */
    private long refreshTimestamp;
    /**
     * Publish time from the last response, sent as the cursor for ordinary channel load-more.
     */
    private long lastPublishDt;
    /**
     * Set by enter when the list was empty. The next sycnExposureData then also passes the
     * RecyclerView, so the exposure helper can check what is on screen.
     */
    private boolean isNotHaveData = false;
    private boolean mIsVisibleToUser = false;
    /**
     * Farthest visible position reached, capped at mPageSize - 1 (19 with a page size of 20).
     * smoothScrollToTop jumps here before animating to the top.
     */
    private int maxScrollPosition = 0;

    /**
     * Creates the fragment with the channel bean and tab index stored in its arguments bundle.
     */
    public static NewsFragment newInstance(NewsChannelBean newsChanneBean, int index) {
        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Channel_INFO_ENTITY, newsChanneBean);
        bundle.putInt("index", index);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    public String getmChannelUniqueId() {
        return mChannelUniqueId;
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // A new presenter is created on each call and kept in mNewsPresent, which every fetch path
        // uses.
        mNewsPresent = new NewsPresentImpl();
        return mNewsPresent;
    }

    @Override
    protected void retryNetwork() {
        // Nothing happens once the fragment is detached. Otherwise it resets to the first page and
        // posts the fetch through weakHandler, so the request runs on the handler's turn rather
        // than inside the caller.
        if (getActivity() == null)
            return;
        mCurrentPage = 1;
        if (weakHandler != null) {
            weakHandler.sendEmptyMessage(NEWS_FRAGMENT_GET_FETCH_DATA);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rmrbmsen_newslayout;
    }

    @Override
    protected void configView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // The floating data manager observes this fragment's lifecycle and is rooted in the
        // content view with the channel ID. mChannelUniqueId therefore has to be set by
        // initVariables before this runs.
        floatingDataManager = new FloatingDataManager();
        getLifecycle().addObserver(floatingDataManager.setLifecycle(getLifecycle())
                .setActivity(getActivity())
                .setRoot(((ViewGroup) mContentView))
                .setChannelId(mChannelUniqueId));
        status_view = view.findViewById(R.id.status_view);
        refreshLayout = view.findViewById(R.id.smartRefresh);
        mSimpleHeader = view.findViewById(R.id.simpleHeader);
        onFloatingEvent();

        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The skeleton placeholder shows only when there is nothing to display and no network
        // request has started, so a recreated view that still has data skips it.
        if (sectionMultipleItems.size() <= 0 && !isFetchData) {
            showSkeletonScreen();
        } else {
            hideSkeletonScreen();
        }
        sectionMultipleItemAdapter = new ProviderMultiAdapter<>(sectionMultipleItems);
        sectionMultipleItemAdapter.setIsTopNewsChannel(isTopNewsChannel);
        sectionMultipleItemAdapter.setChannelId(mChannelUniqueId);
        layoutManager = new SnappingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        autoPlayScrollListener = new AutoPlayScrollListener();
        autoPlayScrollListener.setItemId(R.id.nvp_channel_news_video_item);
        autoPlayScrollListener.setiVideoConfig(this);
        // Auto-play listener watches the video view ID inside rows and asks this fragment, as
        // IVideoConfig, whether playback may start.
        mRecyclerView.addOnScrollListener(autoPlayScrollListener);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sectionMultipleItemAdapter.setChannelBean(mChannelBean);
        sectionMultipleItemAdapter.removeAllHeaderView();
        sectionMultipleItemAdapter.removeAllFooterView();
        sectionMultipleItemAdapter.setEmptyView(getEmptyView());
        View headerView;
        // The inflated top header is added as the adapter's header view above the news rows, after
        // any earlier header and footer views are removed.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.list_top_header_view, (ViewGroup) mRecyclerView.getParent(), false);
        sectionMultipleItemAdapter.setHeaderView(headerView);
        // Load-more fires automatically near the end but not when the first page does not fill the
        // screen. onLoadMoreRequested handles each trigger.
        sectionMultipleItemAdapter.getLoadMoreModule().setAutoLoadMore(true);
        sectionMultipleItemAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        sectionMultipleItemAdapter.getLoadMoreModule().setLoadMoreView(new CopyrightLoadMoreView());
        sectionMultipleItemAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMoreRequested);
        sectionMultipleItemAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();

        // Preload count depends on the item count at setup: 20 items give 12, 5 items give 4 and
        // an empty list gives -1.
        if (sectionMultipleItemAdapter.getData().size() > 8) {
            sectionMultipleItemAdapter.getLoadMoreModule().setPreLoadNumber(sectionMultipleItemAdapter.getData().size() - 8);
        } else {
            sectionMultipleItemAdapter.getLoadMoreModule().setPreLoadNumber(sectionMultipleItemAdapter.getData().size() - 1);
        }
        mRecyclerView.setAdapter(sectionMultipleItemAdapter);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        initEvent();

        refreshLayout.setEnableHeaderTranslationContent(true);
        // The refresh layout's own load-more is turned off because paging is handled by the
        // adapter's load-more module.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableAutoLoadmore(false);

        itemExposureUtil = new NewsItemExposure(mChannelUniqueId);
        // A further scroll listener, separate from the auto-play one and the one in initEvent,
        // reports item exposure as rows scroll in.
        mRecyclerView.addOnScrollListener(new ExposureScrollListener(itemExposureUtil));

    }


    @Override
    protected void initVariables(Bundle savedInstanceState) {

        // Nothing is read when the bundle is null, which leaves mChannelBean null and
        // mChannelUniqueId empty.
        if (savedInstanceState != null) {
            try {
                try {
                    // Channel and index are the arguments newInstance set.
                    mChannelBean = (NewsChannelBean) savedInstanceState.getSerializable(Channel_INFO_ENTITY);
                    index = savedInstanceState.getInt("index");
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                if (mChannelBean != null) {
                    mChannelUniqueId = mChannelBean.getUniqueID();
                    // True only when the unique ID equals the top-news constant. This flag picks
                    // every top-news branch in this class.
                    isTopNewsChannel = Constant.NEWSCHANNEL_TOPNEWSCHANNELID.equals(mChannelUniqueId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.mIsVisibleToUser = isVisibleToUser;
        AppLog.d(TAG, "isVisibleToUser " + isVisibleToUser);
        if (!isVisibleToUser) {
            // Hiding the tab releases the shared video player so a video does not keep playing off
            // screen.
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        } else {
            if (mContentView != null) {
                // The padding view is invisible, keeping its space, when NewsTabLayout.isShown is
                // true, and gone otherwise. onFloatingEvent applies the same rule.
                mContentView.findViewById(R.id.view_padding).setVisibility(NewsTabLayout.isShown ? View.INVISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void fetchData() {
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onStart() {
        super.onStart();
        PDGlideLoader.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posts an event that turns video auto-play off while the fragment is stopped.
        EventBus.getDefault().post(new VideoAutoPlayEvent().setAuto(false));
        Log.d(TAG, "onStop getChannelName  " + mChannelBean.getChannelName());
        PDGlideLoader.onStop(this);
    }

    private String printCurrentChannelName() {
        return NewsTabLayout.getInstance().findChannelName(mChannelUniqueId);
    }

    private void initEvent() {
        // Tapping the status view shows the loading state and reruns the first-page request.
        status_view.setStatusClickListener(new StatusClickListener() {
            @Override
            public void onStatusClick(int id) {
                status_view.inLoading();
                retryNetwork();
            }
        });

        refreshLayout.setOnRefreshListener(layout -> {
            // A refresh started while load-more is running is finished at once and does nothing,
            // so the two requests do not overlap.
            if (refreshLayout.isLoading()) {
                refreshLayout.finishRefresh();
                return;
            }
            mCurrentPage = 1;
            if (weakHandler != null) {
                // Every pending message is cleared before the first-page fetch is posted,
                // including a delayed preload display or a queued next-page request. This keeps an
                // old page from being appended after the list is rebuilt.
                weakHandler.removeCallbacksAndMessages(null);
                weakHandler.sendEmptyMessage(NEWS_FRAGMENT_GET_FETCH_DATA);
            }
            if (floatingDataManager != null) {
                // A pull-down also asks the floating data manager to load its data again.
                floatingDataManager.getFloating();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, article details are prefetched for the visible rows plus three past the
                // last one. With rows 0 to 5 visible, lastItem is 8 and items 0 to 7 are
                // requested, but only if the list has more than 8 items; otherwise none is
                // requested.
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition() + 3;
                scrollStateIdle = newState;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 空闲状态
                        //preReqData
                        for (int i = firstItem; i < lastItem; i++) {
                            if (firstItem >= 0 && lastItem < sectionMultipleItems.size()) {
                                SectionMultipleItem sectionMultipleItem = sectionMultipleItems.get(i);
                                ChannelNewsBean channelNewsBean = (ChannelNewsBean) SectionMultipleConverter.getInstance().getItemBean(sectionMultipleItem);
                                if (channelNewsBean != null && !TextUtils.isEmpty(channelNewsBean.getNewsId()) && mNewsPresent != null) {
                                    NewsPresentImpl.getPreLoadNewsDetail(channelNewsBean.getNewsId());
                                }
                            }
                        }
                        // Image loading paused during drag or fling resumes once scrolling stops,
                        // and the mini floating view is shown again.
                        PDGlideLoader.resume(NewsFragment.this);
                        // In the top-news channel with more than 10 items,
                        // topNewsChangeNavigationIcon is told whether the first visible position
                        // is past 10.
                        if (isTopNewsChannel && sectionMultipleItems.size() > 10 && getActivity() instanceof HomePageActivity) {
                            ((HomePageActivity) getActivity()).topNewsChangeNavigationIcon(0, layoutManager.findFirstVisibleItemPosition() > 10);
                        }
                        SingleFloatManager.getInstance().showMiniView();
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 滚动状态
                        PDGlideLoader.pause(NewsFragment.this);

                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 飞滚状态
                        PDGlideLoader.pause(NewsFragment.this);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
                super.onScrolled(recyclerView, dX, dY);
                // Tracks the deepest visible position only until it reaches mPageSize - 1. With
                // 20, scrolling to row 35 stores 19, and later scrolls leave it there until
                // smoothScrollToTop resets it to 0.
                if (maxScrollPosition < mPageSize - 1) {
                    if (layoutManager.findLastVisibleItemPosition() >= mPageSize - 1) {
                        maxScrollPosition = mPageSize - 1;
                    } else {
                        maxScrollPosition = layoutManager.findLastVisibleItemPosition();
                    }
                }
            }
        });


    }

    private View getEmptyView() {
        // Empty-state layout the adapter shows when it has no items.
        return LayoutInflater.from(getActivity()).inflate(R.layout.homepage_newsitem_empty_defaultview, (ViewGroup) mRecyclerView.getParent(), false);
    }


    @Override
    protected void initData() {

        // A snapshot from onDestroyView wins over the local cache. The cache is read only when the
        // list is empty and no network fetch has begun, and both routes end by starting a refresh.
        if (!ArrayUtil.isEmpty(destroyCacheData)) {
            updateDestroyCacheData(destroyCacheData);
        } else {
            if (mChannelBean != null) {
                if (sectionMultipleItems.size() <= 0 && !isFetchData) {
                    mNewsPresent.getLocalChannelNews(mChannelBean.getUniqueID());
                }
            }

        }
    }

    @Override
    public void showNewsData(BaseChannelNewsList baseChannelNewsList) {
        hideSkeletonScreen();
        // A null response or a non-zero code counts as an error, while missing data in a good
        // response counts as empty.
        if (baseChannelNewsList == null || baseChannelNewsList.getCode() != 0) {
            onErrorView();
        } else {
            NewsData newsData = baseChannelNewsList.getData();
            if (newsData == null) {
                onEmptyView();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                sycnExposureData();
                return;
            }
            status_view.inSuccess();

            if (isTopNewsChannel) {
                // For the top-news channel, the response's session and impression IDs replace the
                // shared static ones and are passed to the adapter.
                mSessionID = baseChannelNewsList.getSessionID();
                mImpressionID = baseChannelNewsList.getImpressionID();
                setId(mSessionID, mImpressionID);
            }

            List<ChannelNewsBean> channelNewsBeans = new ArrayList<>();//普通新闻
            if (newsData.getNewsList() != null) {
                channelNewsBeans = new ArrayList<>(newsData.getNewsList());
            }
            List<ChannelNewsBean> croudFundList = new ArrayList<>();//最新返回
            if (newsData.getNewsListDown() != null) {
                croudFundList = new ArrayList<>(newsData.getNewsListDown());
            }
            List<ChannelNewsBean> newsListTop = new ArrayList<>();//首页置顶新闻
            if (newsData.getNewsListTop() != null) {
                newsListTop = new ArrayList<>(newsData.getNewsListTop());
            }
            List<ChannelNewsBean> channelNewsEnds = new ArrayList<>();//智能推荐
            if (newsData.getXiaobingRecmdNews() != null) {
                channelNewsEnds = new ArrayList<>(newsData.getXiaobingRecmdNews());
            }
            // The list is rebuilt, not appended. A first page replaces everything, and
            // mCurrentPage moves on so the next load-more asks for the following page (1 becomes
            // 2).
            sectionMultipleItems.clear();
            mCurrentPage++;
            // Sections are added in order: banners first. The top-news channel then adds pinned
            // items, the video block, the newsListDown items and the recommendation list, while
            // other channels add only their news list. canDelete 0 marks first-page items.
            addBannerList(newsData);

            if (isTopNewsChannel) {
                addNewsList(baseChannelNewsList, newsListTop, 0);
                addTopNewsVideoItem(newsData, baseChannelNewsList);
                addNewsList(baseChannelNewsList, croudFundList, 0);
                addNewsList(baseChannelNewsList, channelNewsEnds, 0);
            } else {
                addNewsList(baseChannelNewsList, channelNewsBeans, 0);

            }

            //上报xibe数据
            List<String> idLists = new ArrayList<>();
            // Collects the news ID of each row that carries a bean and sends them with the session
            // data through XILog.
            for (SectionMultipleItem multipleItem : sectionMultipleItems) {
                if (multipleItem.getBeanData() != null) {
                    idLists.add(((ChannelNewsBean) multipleItem.getBeanData()).getNewsId());
                }
            }
            NewsPresentImpl.XILog(mSessionID, mImpressionID, idLists, isTopNewsChannel, mChannelBean.getChannelName());

            if (sectionMultipleItemAdapter != null)
                sectionMultipleItemAdapter.setList(sectionMultipleItems);

            // The rebuilt beans and the row count are passed to saveNewsData under the channel's
            // unique ID.
            ChannelNewsCountBean channelNewsCountBean = new ChannelNewsCountBean();
            channelNewsCountBean.setShowChannelUniqueId(mChannelBean.getUniqueID());
            channelNewsCountBean.setTotalNewsCount(sectionMultipleItems.size());
            NewsPresentImpl.saveNewsData(mChannelBean.getUniqueID(), true, (ArrayList) SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (List) sectionMultipleItems), channelNewsCountBean);
            // The response's refresh time and last publish time become the cursors for the next
            // pull-down and load-more requests.
            refreshTimestamp = newsData.getLastRefreshTime();
            lastPublishDt = newsData.getLastPublishDt();
            AppLog.e(TAG, "getChannelNews getData:" + lastPublishDt);


            // The refresh header shows the server's update message, or an empty one when none
            // came.
            if (!TextUtils.isEmpty(newsData.getUpdatedMessage())) {
                mSimpleHeader.setUpdateInfo(newsData.getUpdatedMessage());
            } else {
                mSimpleHeader.setUpdateInfo("");
            }
            if (ArrayUtil.isEmpty(sectionMultipleItems)) {
                status_view.inEmptyDefault();
            }
        }
        // Refresh is finished on every path except null data, which finished it before returning.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        //常规新闻曝光
        TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListExpo(NewsFragment.class, String.valueOf(mChannelBean.getChannelId()),
                mChannelBean.getChannelName(), SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (List) sectionMultipleItems), operation, String.valueOf(index));
        sycnExposureData();

    }

    private void onEmptyView() {
        if (!isCache)
            status_view.inEmptyDefault();
    }

    private void onErrorView() {
        if (!isCache)
            status_view.inNetError();
    }

    private void addBannerList(NewsData newsData) {
        // A banner row is added only when the response carries banners. A fresh holder bean
        // carries them into the converted section.
        ChannelNewsBean channelNewsBean = new ChannelNewsBean();
        if (newsData.getChannelBanners() != null && newsData.getChannelBanners().size() > 0) {
            channelNewsBean.setChannelBanners(newsData.getChannelBanners());
            sectionMultipleItems.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(channelNewsBean, "", channelNewsBean.getItemType()));
        }
    }

    /**
     * Appends each non-null bean to sectionMultipleItems. The top-news flag is 1 only when a
     * response object is passed and this is the top channel, so the preload display, which passes
     * null, marks items 0. canDelete is set only in the top channel.
     */
    private void addNewsList(BaseChannelNewsList baseChannelNewsList, List<ChannelNewsBean> listNews, int canDelete) {
        if (listNews != null && listNews.size() > 0) {
            for (ChannelNewsBean channelNewsBean : listNews) {
                if (channelNewsBean != null) {
                    try {
                        if (baseChannelNewsList != null && isTopNewsChannel) {
                            channelNewsBean.setIsTopNewsItem(1);
                        } else {
                            channelNewsBean.setIsTopNewsItem(0);
                        }
                        if (isTopNewsChannel) {
                            channelNewsBean.setCanDelete(canDelete);
                        }
                        // Topic beans go through addTopicNews. Other beans are expanded by the
                        // converter with an empty header string.
                        if (channelNewsBean.getIsTopic() != 0) {
                            addTopicNews(channelNewsBean);
                        } else {
                            sectionMultipleItems.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(channelNewsBean, "", channelNewsBean.getItemType()));

                        }
                    } catch (Exception e) {
                        // A bean that throws is logged and skipped, so the rest of the list is
                        // still added.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void addTopicNews(ChannelNewsBean channelNewsBean) {
        // Topic type 1 becomes a single row that wraps the bean. Other topic types are expanded by
        // the converter.
        if (channelNewsBean.getTopicType() == 1) {
            SectionMultipleItem sectionMultipleItem = new SectionMultipleItem<>(channelNewsBean.getItemType(), channelNewsBean);
            sectionMultipleItems.add(sectionMultipleItem);
        } else {
            sectionMultipleItems.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(channelNewsBean, channelNewsBean.getItemType()));
        }
    }

    /**
     * 视频专题
     *
     * @param newsData
     * @param baseChannelNewsList
     */
    private void addTopNewsVideoItem(NewsData newsData, BaseChannelNewsList baseChannelNewsList) {
        // Builds one row holding all the videos. A single shared bean collects a
        // TopNewsVideoListItem for each non-null video, so its channel name and ID end up as those
        // of the last non-null video.
        if (newsData.getVideoList() != null && !newsData.getVideoList().isEmpty()) {
            List<TopNewsVideoListItem> topNewsVideos = new ArrayList<>();
            ChannelNewsBean channelNewsBean = new ChannelNewsBean();
            if (baseChannelNewsList != null && isTopNewsChannel) {
                channelNewsBean.setIsTopNewsItem(1);
            }

            for (ChannelNewsBean videoListItem : newsData.getVideoList()) {
                if (videoListItem != null) {
                    channelNewsBean.setChannelName(videoListItem.getChannelName());
                    channelNewsBean.setChannelUniqueId(videoListItem.getChannelUniqueId());
                    try {
                        TopNewsVideoListItem topNewsVideoItem = new TopNewsVideoListItem();
                        topNewsVideoItem.setFullColumnImgUrl(videoListItem.getFullColumnImgUrl());
                        topNewsVideoItem.setChannelUniqueId(videoListItem.getChannelUniqueId());
                        topNewsVideoItem.setNewsTitle(videoListItem.getNewsTitle());
                        topNewsVideoItem.setVideoDuration(videoListItem.getVideoDuration());
                        topNewsVideoItem.setDataMode(videoListItem.getDataMode());
                        topNewsVideoItem.setVideoUrl(videoListItem.getVideoUrl());
                        topNewsVideoItem.setNewsId(videoListItem.getNewsId());
                        topNewsVideoItem.setDataMode(videoListItem.getDataMode());
                        topNewsVideoItem.setPublishTime(videoListItem.getPublishTime());
                        // A blank channel name or ID on a video falls back to this fragment's
                        // channel, trimmed.
                        if (TextUtils.isEmpty(videoListItem.getChannelName())) {
                            topNewsVideoItem.setChannelName(mChannelBean.getChannelName().trim());
                        }
                        if (TextUtils.isEmpty(videoListItem.getChannelUniqueId())) {
                            topNewsVideoItem.setChannelUniqueId(mChannelBean.getUniqueID().trim());
                        }
                        topNewsVideos.add(topNewsVideoItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            AppLog.e(TAG, "set VideoList:" + topNewsVideos.size());
            channelNewsBean.setTopNewsVideos(topNewsVideos);
            // The block's data mode is taken from the first copied video.
            channelNewsBean.setDataMode(topNewsVideos.get(0).getDataMode());
            List<SectionMultipleItem<ChannelNewsBean>> list = SectionMultipleConverter.getInstance().setSectionMultiData(channelNewsBean, "", channelNewsBean.getItemType());
            AppLog.e(TAG, "set Video专区:" + list);
            sectionMultipleItems.addAll(list);
        }
    }

    @Override
    public void showLoadMoreNewsData(BaseChannelNewsList baseChannelNewsList) {
        hideSkeletonScreen();
        // Null data ends paging at once. The code check comes after loadMoreComplete, so a
        // non-zero code completes the load without adding items.
        NewsData newsData = baseChannelNewsList.getData();
        if (newsData == null) {
            sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // refreshTimestamp changes only when the response sends a non-zero value; otherwise the
        // previous cursor is kept.
        if (newsData.getLastRefreshTime() != 0) {
            refreshTimestamp = newsData.getLastRefreshTime();
        }
        // Top-news pages come from the recommendation list and other channels from the news list.
        // An empty list ends paging.
        if (isTopNewsChannel) {
            if (newsData.getXiaobingRecmdNews() != null && newsData.getXiaobingRecmdNews().size() > 0) {
                sectionMultipleItemAdapter.getLoadMoreModule().loadMoreComplete();
                if (baseChannelNewsList.getCode() == 0) {
                    setLoadData(baseChannelNewsList, newsData.getXiaobingRecmdNews());
                }
            } else {
                sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            AppLog.e(TAG, "NewsList:" + (newsData.getNewsList() != null ? newsData.getNewsList().size() : 0));
            if (newsData.getNewsList() != null && newsData.getNewsList().size() > 0) {
                sectionMultipleItemAdapter.getLoadMoreModule().loadMoreComplete();
                if (baseChannelNewsList.getCode() == 0) {
                    setLoadData(baseChannelNewsList, newsData.getNewsList());
                }
            } else {
                sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }

    }

    private void setLoadData(BaseChannelNewsList baseChannelNewsList, List<ChannelNewsBean> data) {
        // Copies the page and appends it with canDelete 1. mCurrentPage moves on only when the
        // page had items, but exposure is logged even for an empty page.
        List<ChannelNewsBean> channelNewsBeans = new ArrayList<>(data);
        if (channelNewsBeans.size() > 0) {
            addNewsList(baseChannelNewsList, channelNewsBeans, 1);
            mCurrentPage++;
            if (channelNewsBeans.size() > 0 && isTopNewsChannel) {
                List<String> idLists = new ArrayList<>();
                for (ChannelNewsBean channelNewsBean : channelNewsBeans) {
                    idLists.add(channelNewsBean.getNewsId());
                }
                // Load-more IDs are sent with false, while the first page passes the top-news
                // flag.
                NewsPresentImpl.XILog(mSessionID, mImpressionID, idLists, false, mChannelBean.getChannelName());
            }
        }
        TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListExpo(NewsFragment.class, String.valueOf(mChannelBean.getChannelId()), mChannelBean.getChannelName(), channelNewsBeans, operation, String.valueOf(index));

    }

    @Override
    public void showPreLoadData(BaseChannelNewsList baseChannelNewsList) {
        hideSkeletonScreen();
        // Stores a page fetched ahead of display instead of showing it. If the adapter's load-more
        // is already waiting, TYPE_DELAY_SHOW_PRE_LOAD_DATA appends it 200 ms later. Otherwise it
        // stays in preLoadData with the state set to complete.
        NewsData newsData = baseChannelNewsList.getData();
        if (newsData == null || baseChannelNewsList.getCode() != 0) {
            sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        lastPublishDt = newsData.getLastPublishDt();
        // This path reads getRefreshTimestamp, while showNewsData reads getLastRefreshTime.
        refreshTimestamp = newsData.getRefreshTimestamp();

        type_pre_load = type_pre_load_complete;
        if (isTopNewsChannel) {
            if (newsData.getXiaobingRecmdNews() != null && newsData.getXiaobingRecmdNews().size() > 0) {
                preLoadData = new ArrayList<>(newsData.getXiaobingRecmdNews());
                mSessionID = baseChannelNewsList.getSessionID();
                mImpressionID = baseChannelNewsList.getImpressionID();
                setId(mSessionID, mImpressionID);
                if (sectionMultipleItemAdapter.getLoadMoreModule().isLoading()) {
                    weakHandler.sendEmptyMessageDelayed(TYPE_DELAY_SHOW_PRE_LOAD_DATA, 200);
                }
            } else {
                sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            if (newsData.getNewsList() != null && newsData.getNewsList().size() > 0) {
                this.preLoadData = new ArrayList<>(newsData.getNewsList());
                mSessionID = baseChannelNewsList.getSessionID();
                mImpressionID = baseChannelNewsList.getImpressionID();
                setId(mSessionID, mImpressionID);
                if (sectionMultipleItemAdapter.getLoadMoreModule().isLoading()) {
                    weakHandler.sendEmptyMessageDelayed(TYPE_DELAY_SHOW_PRE_LOAD_DATA, 200);
                }
            } else {
                sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }

    }

    /**
     * The parameters shadow the static fields. The adapter stores the IDs for its rows, and
     * nothing happens before the adapter exists.
     */
    private void setId(String mSessionID, String mImpressionID) {
        if (null != sectionMultipleItemAdapter) {
            sectionMultipleItemAdapter.setSessionId(mSessionID);
            sectionMultipleItemAdapter.setImpressionId(mImpressionID);
        }
    }

    /**
     * Becomes true once cached items are shown. From then on, the empty and error helpers and
     * showError's first-page branch leave the status view alone, so cached rows stay on screen.
     */
    private boolean isCache = false;

    @Override
    public void updateLocalChannelNews(List<ChannelNewsBean> channelNewsBeans) {
        hideSkeletonScreen();
        // Cached beans fill the list only when nothing is shown and no network request has
        // started, so a late cache answer cannot overwrite fresh data. Either way, a refresh is
        // then started to fetch from the network.
        if (channelNewsBeans != null && channelNewsBeans.size() > 0 && sectionMultipleItems.size() <= 0 && !isFetchData) {
            isCache = true;
            status_view.inSuccess();
            sectionMultipleItems.clear();
            for (ChannelNewsBean channelNewsBean : channelNewsBeans) {
                if (channelNewsBean.getIsTopic() != 0) {
                    addTopicNews(channelNewsBean);
                } else {
                    // Uses the converter overload that also keeps each bean's header, channel ID
                    // and more flag.
                    sectionMultipleItems.addAll(SectionMultipleConverter.getInstance()
                            .setSectionMultiData(channelNewsBean, channelNewsBean.getHeaderStr(), channelNewsBean.getChannelUniqueId(), channelNewsBean.getIsMore(), channelNewsBean.getItemType()));
                }
            }
            sectionMultipleItemAdapter.setList(sectionMultipleItems);
        }
        operation = "pull";
        autoLoadData();
    }

    public void updateDestroyCacheData(List<SectionMultipleItem<ChannelNewsBean>> cacheData) {
        // Shows the list saved in onDestroyView and then refreshes it from the network.
        status_view.inSuccess();
        sectionMultipleItems.clear();
        sectionMultipleItems.addAll(cacheData);
        sectionMultipleItemAdapter.setList(sectionMultipleItems);
        operation = "pull";
        autoLoadData();
    }

    @Override
    public void showError(Throwable e) {
        AppLog.e(TAG, e.getMessage());
        hideSkeletonScreen();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // The toast appears only when the device is offline and this tab is visible.
        if (!NetworkUtils.isConnected() && mIsVisibleToUser) {
            toast("net error");
        }
        // The preload state returns to idle so a later load-more starts fresh.
        type_pre_load = type_pre_load_idle;
        // The messages "NoData" and "Error" pick the outcome. On the first page with no cached
        // items they set the empty or network-error view; otherwise they end or fail a running
        // load-more. Any other message changes neither.
        if (mCurrentPage == 1 && !isCache) {
            if ("NoData".equals(e.getMessage())) {
                status_view.inEmptyDefault();
            } else if ("Error".equals(e.getMessage())) {
                status_view.inNetError();
            }
        } else {
            if ("NoData".equals(e.getMessage())) {
                if (sectionMultipleItemAdapter.getLoadMoreModule().isLoading())
                    sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
            } else if ("Error".equals(e.getMessage())) {
                if (sectionMultipleItemAdapter.getLoadMoreModule().isLoading())
                    sectionMultipleItemAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    public void showErrorView(Throwable t) {
        super.showErrorView(t);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            mRecyclerView.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());
        }

        // Releases the video player and drops pending messages, so no handler callback runs
        // against the destroyed views.
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }

        // The list is copied into destroyCacheData before being cleared, and isFetchData is reset,
        // so initData shows the copy and starts a new refresh when the view returns.
        destroyCacheData = new ArrayList<>(sectionMultipleItems);
        if (sectionMultipleItems != null)
            sectionMultipleItems.clear();
        isFetchData = false;
        PDGlideLoader.onDestroy(NewsFragment.this);
    }


    public void onLoadMoreRequested() {
        // Marks the preload as loading and posts TYPE_PRE_LOAD, which asks the presenter for the
        // next page; the answer comes back through the presenter's callbacks.
        type_pre_load = type_pre_loading;
        if (weakHandler != null) {
            weakHandler.sendEmptyMessage(TYPE_PRE_LOAD);
        }
        // Once a page has been shown, mCurrentPage is above 1 and the state was just set to
        // loading, so the method returns here and the request posted above decides the result.
        // While mCurrentPage is 1, load-more is ended at once.
        if (mCurrentPage > 1) {
            if (type_pre_load == type_pre_loading) {
                return;
            }
            if (type_pre_load == type_pre_load_complete) {
                if (preLoadData == null || preLoadData.size() < mPageSize) {
                    sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
                    return;
                }
                if (weakHandler != null) {
                    weakHandler.sendEmptyMessageDelayed(TYPE_DELAY_SHOW_PRE_LOAD_DATA, 200);
                }
            } else {
                sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            sectionMultipleItemAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 处理handler
     */
    WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Handles the three message codes: a first-page fetch, a next-page fetch, and the
            // delayed display of a stored preload page.
            switch (msg.what) {
                case NEWS_FRAGMENT_GET_FETCH_DATA:
                    // First-page fetch: marks the request as pull_down and sets isFetchData, then
                    // calls the top-news or channel request with refreshTimestamp. The first
                    // argument is false here, while TYPE_PRE_LOAD passes true.
                    operation = "pull_down";
                    isFetchData = true;
                    if (isTopNewsChannel) {
                        mNewsPresent.getTopNewsRetry(false, mCurrentPage, String.valueOf(mChannelBean.getUniqueID()), refreshTimestamp);
                    } else {
                        mNewsPresent.getChannelNews(false, mCurrentPage, String.valueOf(mChannelBean.getUniqueID()), null, refreshTimestamp);
                    }
                    break;
                case TYPE_PRE_LOAD:
                    operation = "pull_up";
                    isFetchData = true;
                    // For ordinary channels, the news ID of the adapter's last item and
                    // lastPublishDt serve as cursors; the ID stays empty when the list is empty.
                    // The top-news channel pages by mCurrentPage and refreshTimestamp instead.
                    String mUniqueId = "";
                    if (sectionMultipleItems != null && sectionMultipleItems.size() > 0) {
                        ChannelNewsBean channelNewsBean = (ChannelNewsBean) SectionMultipleConverter.getInstance().getItemBean(sectionMultipleItemAdapter, sectionMultipleItemAdapter.getData().size() - 1);
                        if (channelNewsBean != null) {
                            Log.d("NewsFragment", "channelNewsBean.getPublishTime()" + channelNewsBean.getPublishTime());
                            if (channelNewsBean.getPublishTime() > 0) {
                                TimeUtil.timeStamp2Date(channelNewsBean.getPublishTime(), null);
                            }

                            mUniqueId = channelNewsBean.getNewsId();
                        }
                    }
                    if (isTopNewsChannel) {
                        mNewsPresent.getTopNewsRetry(true, mCurrentPage, String.valueOf(mChannelBean.getUniqueID()), refreshTimestamp);
                    } else {
                        AppLog.e(TAG, "getChannelNews:" + lastPublishDt);
                        mNewsPresent.getChannelNews(true, mCurrentPage, String.valueOf(mChannelBean.getUniqueID()), mUniqueId, lastPublishDt);
                    }
                    break;
                case TYPE_DELAY_SHOW_PRE_LOAD_DATA:
                    // Completes the load-more and appends a copy of preLoadData as deletable
                    // items, then advances the page and logs the top-news IDs. It finishes by
                    // clearing the buffer and returning the state to idle.
                    sectionMultipleItemAdapter.getLoadMoreModule().loadMoreComplete();
                    CopyOnWriteArrayList<ChannelNewsBean> list = new CopyOnWriteArrayList<>(preLoadData);
                    addNewsList(null, list, 1);
                    mCurrentPage++;
                    if (preLoadData != null && preLoadData.size() > 0) {
                        if (isTopNewsChannel) {
                            List<String> idLists = new ArrayList<>();
                            for (ChannelNewsBean channelNewsBean : preLoadData) {
                                idLists.add(channelNewsBean.getNewsId());
                            }
                            NewsPresentImpl.XILog(mSessionID, mImpressionID, idLists, false, mChannelBean.getChannelName());
                        }
                    }
                    preLoadData = new ArrayList<>();
                    type_pre_load = type_pre_load_idle;
                    sycnExposureData();
                    break;
            }
            return false;
        }
    });


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoAutoPlayEvent event) {
        // When a video finishes, auto-play on scroll is stopped and the shared helper is
        // destroyed.
        if (event.isComplete()) {
            if (autoPlayScrollListener != null)
                autoPlayScrollListener.setAutoState(false);
            if (NewsVideoHelper.getInstance() != null) {
                NewsVideoHelper.getInstance().destroy();
            }
        }
    }

    public void onFloatingEvent() {
        if (mContentView != null) {
            mContentView.findViewById(R.id.view_padding).setVisibility(NewsTabLayout.isShown ? View.INVISIBLE : View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFullScreenEvent event) {
        // Rotation is ignored while the list is dragging or settling.
        if (scrollStateIdle != RecyclerView.SCROLL_STATE_IDLE)
            return;
        // Landscape enters full screen only for a player in normal mode that is not idle, in error
        // or completed, and whose direction is 0. Portrait leaves full screen under the same
        // direction test.
        if (event.isLANDSCAPE()) {
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isNormal()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isIdle()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isError()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isCompleted()) {
                if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().enterFullScreen(event.getOrientation());
                }
            }
        } else {
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isFullScreen()) {
                if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitFullScreen();
                }
            }
        }

    }

    public void smoothScrollToTop() {


        // Runs only after a network request has been posted, and at most once every 2000 ms. If
        // the first visible row is past maxScrollPosition, it jumps there first so the animation
        // covers at most that distance: with maxScrollPosition 19 and row 150 on top, it jumps to
        // 19 and then animates to 0.
        if (isFetchData && mRecyclerView != null && System.currentTimeMillis() - lastScrollTime >= 2000) {
            lastScrollTime = System.currentTimeMillis();
            int first = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (first > maxScrollPosition) {
                mRecyclerView.scrollToPosition(maxScrollPosition);
            }
            maxScrollPosition = 0;
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean isNeedConfirm() {
        String type = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
        // Confirmation is needed only on a mobile network (any connection but wifi) when the
        // setting is not the "both" value. Wifi and no network never ask.
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            if (SpValueConst.type_video_both.equals(type)) {
                return false;
            } else {
                return true;
            }
        } else if (NetworkUtils.isWifiConnected()) {//wifi 环境
            return false;
        } else {//没网
            return false;
        }
    }

    @Override
    public boolean isCanAutoPlay() {
        String type = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
        // Auto-play needs no confirmation and a setting other than never. On mobile data with the
        // default wifi setting, confirmation is needed, so this returns false; on wifi the same
        // setting returns true.
        if (!isNeedConfirm()) {
            if (SpValueConst.type_video_never.equals(type)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void autoLoadData() {
        if (refreshLayout != null) {
            // autoRefresh starts the refresh layout's refresh, whose listener in initEvent posts
            // the first-page fetch.
            refreshLayout.autoRefresh();
        }
    }

    private void sycnExposureData() {
        // Passes the adapter's beans to the exposure helper. After enter found an empty list, the
        // RecyclerView is passed once as well, so the visible rows can be checked. Errors are
        // logged and ignored.
        try {
            List<ChannelNewsBean> list = new ArrayList<>();
            for (SectionMultipleItem<ChannelNewsBean> data : sectionMultipleItemAdapter.getData()) {
                list.add(data.getBeanData());
            }
            if (itemExposureUtil != null) {
                if (isNotHaveData) {
                    isNotHaveData = false;
                    itemExposureUtil.setDataList(list, mRecyclerView);

                } else {
                    itemExposureUtil.setDataList(list);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void enter() {
        // With rows shown, the exposure helper checks the visible rows now. Otherwise the check
        // waits for the next sycnExposureData.
        if (mRecyclerView != null && sectionMultipleItemAdapter != null && sectionMultipleItemAdapter.getData().size() != 0) {
            if (itemExposureUtil != null) {
                itemExposureUtil.visibleViews(mRecyclerView);
            }
        } else {
            isNotHaveData = true;
        }
    }
}
