/*
 * Shows a news topic screen: a header with the topic's cover image, title and foldable
 * introduction, followed by a paged list of the topic's news items. On start it first shows rows
 * cached in the local database for this topic id, then requests page one from the network, and the
 * adapter's load-more module fetches later pages. Each network page is written back to the cache
 * through refreshList, which also rebuilds the shared list behind the adapter. Scrolling drives a
 * shared title helper that switches the toolbar between expanded and collapsed looks, using icons
 * that follow the collection button's selected state. Collecting works against the local favorites
 * table when the user is logged out and through server requests when logged in, and a bottom
 * dialog shares the topic's link to several targets.
 */
package com.fensatro.en.bri.britopic.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.event.VideoFullScreenEvent;
import cn.britenor.network.model.Response;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.bri.britopic.model.TopicRefreshBean;
import com.fensatro.en.bri.britopic.request.BRITopicModel;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.common.bean.TopicDetail;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.NewsBeanDao;
import com.fensatro.en.dao.greendao.DBInsertHelper;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.news.topic.TopicNewsPresentImpl;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.RecyclerViewScrollListener;
import com.fensatro.en.util.RecyclerViewTitleHelper;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.ThreadManager;
import com.fensatro.en.util.UmengManager;
import com.fensatro.en.video.topicvideo.model.CollectNewsBean;
import com.fensatro.en.video.topicvideo.request.CancelCollectNewsRequest;
import com.fensatro.en.video.topicvideo.request.CollectNewsRequest;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.FoldTextView;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.EasyProgress;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lifecycle hooks at the end wrap each super call with performance tracing calls, marking
 * begin before super and end after it.
 */
public class BRITopicActivity extends BaseActivityNoMVP {

    public NBSTraceUnit _nbs_trace;
    private RecyclerView recyclerView;
    private View headerView;
    private ProviderMultiAdapter<NewsBean> adapter;
    /**
     * Backing list handed to the adapter; refreshList clears it for a first page or appends to it
     * for later pages, then passes it back through setList.
     */
    private List<SectionMultipleItem<NewsBean>> list = new ArrayList<>();
    /**
     * Publish time of the last loaded item; it is set to 0 on pull-to-refresh and retry, and to
     * the current time when the empty or status view is tapped.
     */
    private long lastNewsPublishDt = 0;
    private ImageView mTopicTopImg;
    private TextView mTopicTopTitle;
    public ImmersionBar mImmersionBar;
    private ImageView mShareImage;
    private ImageView mCollectionButton;
    private ImageView mBackIcon;
    private TextView mCenterTitle;
    /**
     * Stays -1 until a topic has loaded; while it is -1, a logged-out collect tap is ignored.
     */
    private int dataMode = -1;
    /**
     * Topic id used for the API request, as the channel filter for cached rows, and as the key of
     * the favorites row.
     */
    private String newsId = "";
    private String mTopTitleStr, mTopDescStr, mTopImgUrlStr;
    private SmartRefreshLayout refreshLayout;
    /**
     * Scroll distance over which the toolbar changes, computed in setLimitHeight from the header's
     * measured sizes.
     */
    private int range;
    /**
     * Scroll offset at which the toolbar change starts, computed in setLimitHeight from the cover
     * image height.
     */
    private int offsetStart;
    /**
     * On each direction change it reapplies the collection icons for the current selected state,
     * then lets the title helper blend the toolbar using offset, range and offsetStart.
     */
    RecyclerViewScrollListener recyclerViewScrollListener = new RecyclerViewScrollListener() {
        @Override
        public void onDirectionChanged(Direction direction, int offset) {
            super.onDirectionChanged(direction, offset);
            RecyclerViewTitleHelper.getInstance().setResRightCollapsinged(mCollectionButton.isSelected() ? R.drawable.res_3icon_313 : R.drawable.res_3icon_305).setResRightExpanded(mCollectionButton.isSelected() ? R.drawable.res_3icon_312 : R.drawable.res_3icon_304);
            RecyclerViewTitleHelper.getInstance().change(offset, range, offsetStart);
        }

        @Override
        public void onStateChanged(State state, int offset) {
        }
    };
    private View shade;
    private ShareInfoBean shareInfo;
    private FoldTextView foldTextView;
    private CustomDialog shareDialog = null;
    private ShareDialog facebookShareDialog = null;
    private CallbackManager facebookCallbackManager = null;
    private long publishTime;
    private StatusView status_view;
    /**
     * Page number of the last requested page; loadList resets it to 1, and loadMore raises it and
     * lowers it again on failure.
     */
    private int page = 1;
    private boolean isCache = false;

    /**
     * Order matters: views must exist before initData configures the adapter and title helper, and
     * the adapter must exist before initListener registers its load-more listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bri_topic);
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, replacing the empty default.
            newsId = getIntent().getStringExtra("newsId");
        }
        initView();
        initData();
        initListener();
        // Shows the cached list before the network request starts.
        loadListFromDB();
        // Marks the collection button if a favorites row already exists for this topic.
        checkHadCollect();

        ListStatisticsHelper.detailExposure(newsId, "专题-通用专题");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The title helper is a shared instance configured with this screen's views, so it is released
     * here along with the news video player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception while clearing the list's views is printed and ignored so that the
            // releases below still run.
            recyclerView.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        RecyclerViewTitleHelper.getInstance().release();
    }

    /**
     * Looks up all views used later; initData and the listeners depend on these fields being set.
     */
    private void initView() {
        status_view = (StatusView) findViewById(R.id.status_view);
        status_view.setBackBtnShow(true);
        // The window is full screen, so the status view reserves the status bar height as a top
        // holder.
        status_view.setBarHolderHeight(ScreenUtil.getStatusBarHeight(this));
        status_view.setFullScreenWindow(true);
        status_view.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                BRITopicActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.shade = findViewById(R.id.shade);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mImmersionBar = ImmersionBar.with(this);
        mCollectionButton = findViewById(R.id.topiclist_toolbar_iv_collection);
        mShareImage = findViewById(R.id.topiclist_toolbar_iv_share);
        mBackIcon = findViewById(R.id.commonlayout_headtool_lefticon);
        mCenterTitle = findViewById(R.id.commonlayout_headtool_centertext);
        // Measuring the center title with UNSPECIFIED specs gives it a measured size before the
        // first layout pass.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mCenterTitle.measure(spec, spec);
    }

    private void initData() {

        // Releases any news video player still active before this screen sets up its list.
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();

        adapter = new ProviderMultiAdapter<>(list, 7);
        adapter.getLoadMoreModule().setLoadMoreView(new CopyrightLoadMoreView());
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutMgr);
        recyclerView.setAdapter(adapter);
        mImmersionBar.statusBarColor(R.color.base_white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
        // mTopTitleStr is still null at this point; getTopicHeaderView sets the collapsing title
        // again once the topic has loaded.
        RecyclerViewTitleHelper.getInstance().setExpandTitle("")
                .setCollapsingTitle(mTopTitleStr).setToolbarTitle(mCenterTitle)
                .setLayout(findViewById(R.id.ll_title_topic_list)).setToolbarLeft(mBackIcon).setToolbarRight(mCollectionButton)
                .setToolbarRightExtra(mShareImage)
                .setResRightCollapsinged(mCollectionButton.isSelected() ? R.drawable.res_3icon_313 : R.drawable.res_3icon_305)
                .setResRightExpanded(mCollectionButton.isSelected() ? R.drawable.res_3icon_312 : R.drawable.res_3icon_304)
                .setResLeftCollapsinged(R.drawable.res_3icon_303)
                .setResLeftExpanded(R.drawable.res_3icon_302).setResRightExtraExpanded(R.drawable.res_3icon_306)
                .setResRightExtraCollapsinged(R.drawable.res_3icon_307)
                .setCallback(new RecyclerViewTitleHelper.Callback() {
                    @Override
                    public void collapsing() {
                        // In the collapsed state the shade is hidden, the divider shows, and the
                        // status bar turns white with dark icons.
                        shade.setVisibility(View.GONE);
                        findViewById(R.id.view_bottom_divider).setVisibility(View.VISIBLE);
                        mImmersionBar.statusBarColor(R.color.base_white)
                                .statusBarDarkFont(true, 0.2f).init();
                    }

                    @Override
                    public void expand() {
                        // In the expanded state the shade over the cover returns, the divider is
                        // hidden, and the status bar settings are reset.
                        shade.setVisibility(View.VISIBLE);
                        findViewById(R.id.view_bottom_divider).setVisibility(View.INVISIBLE);
                        mImmersionBar.reset().init();
                    }
                }).build();
        // Resets the earlier status bar settings and pads the title layout by the status bar
        // height so it sits below the bar.
        mImmersionBar.reset().titleBar(R.id.ll_title_topic_list).init();
        // The header is built here with empty texts and refilled by loadList once the topic
        // arrives.
        adapter.setHeaderView(getTopicHeaderView());
        // Tapping the empty view reloads page one.
        adapter.setEmptyView(getEmptyView(v -> {
            lastNewsPublishDt = System.currentTimeMillis();
            loadList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        status_view.setStatusClickListener(new StatusClickListener() {
            @Override
            public void onStatusClick(int status) {
                // A status value of 1 closes the screen; any other status shows loading and
                // reloads page one.
                if (status == 1) {
                    finish();
                } else {
                    status_view.inLoading();
                    lastNewsPublishDt = System.currentTimeMillis();
                    loadList();
                }
            }
        });
        refreshLayout.setEnableHeaderTranslationContent(true);
        // The refresh layout's own load-more is off; paging is handled by the adapter's load-more
        // module.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableAutoLoadmore(false);

    }

    /**
     * The layout is inflated with the list's parent only for layout params and is not attached;
     * only its inner container reacts to taps.
     */
    private View getEmptyView(View.OnClickListener listener) {
        View view = LayoutInflater.from(this).inflate(R.layout.homepage_newsitem_networkerror_defaultview,
                (ViewGroup) recyclerView.getParent(), false);
        LinearLayout layout = view.findViewById(R.id.homepage_networkerror_viewcontainer);
        layout.setOnClickListener(listener);
        return view;
    }

    private void initListener() {
        recyclerView.addOnScrollListener(recyclerViewScrollListener);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                try {
                    // If a load is already in progress, the refresh is ended at once and no
                    // request is made.
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishRefresh();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Pull-to-refresh reloads page one and replaces the list.
                lastNewsPublishDt = 0;
                loadList();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                BRITopicActivity.this.loadMore();
            }
        });

        mBackIcon.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mCollectionButton.setOnClickListener(v -> {
            collectNews();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mShareImage.setOnClickListener(v -> {
            shareNews();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * The page is raised before the request; for example, after page 1 it requests page 2, and if
     * that fails it goes back to 1 so the next attempt asks for page 2 again.
     */
    private void loadMore() {
        page++;
        BRITopicModel.briTopicAPI(newsId, page, new cn.britenor.network.model.Callback() {
            @Override
            public void onResponse(Response response) {
                // The loading indicator is completed before any early return, so a null response
                // or null data does not leave it spinning.
                adapter.getLoadMoreModule().loadMoreComplete();
                if (null==response){
                    return;
                }
                // The response is cast to BRITopicModel, so the callback expects that response
                // type.
                TopicRefreshBean bean = ((BRITopicModel) response).data;
                if (bean == null) {
                    return;
                }
                // Once the server reports no more pages, the load-more module shows its end state
                // and stops asking.
                if (!bean.isHasMore()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // Later pages are appended (isRefresh false) and also written to the cache.
                    refreshList(bean.getData(), false, false);
                    lastNewsPublishDt = bean.getData().get(bean.getData().size() - 1).getPublishTime();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }


    /**
     * Requests page one and, on success, replaces the header content, the list and the cached
     * rows.
     */
    private void loadList() {
        page = 1;
        BRITopicModel.briTopicAPI(newsId, page, new cn.britenor.network.model.Callback() {
            @Override
            public void onResponse(Response response) {
                hideLoading();
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().loadMoreComplete();

                // A 404 status shows the no-data state; a null response or any other non-zero
                // status shows the network error state.
                if (response == null || response.status != 0) {
                    if (response != null && response.status == 404) {
                        // The status view changes only while page is still 1.
                        if (page == 1) {
                            status_view.inNoData();
                        }
                        return;
                    }
                    if (page == 1) {
                        status_view.inNetError();
                    }
                    return;
                }

                if (adapter == null) return;
                TopicRefreshBean bean = ((BRITopicModel) response).data;
                // A response without a topic is treated as no data.
                if (bean == null || bean.getTopic() == null) {
                    if (page == 1) {
                        status_view.inNoData();
                    }
                    return;
                }
                status_view.inSuccess();

                // Storing the content type enables logged-out collecting, which needs dataMode to
                // be set.
                dataMode = bean.getTopic().getContentType();
                if (!bean.isHasMore()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                mTopImgUrlStr = bean.getTopic().getTopicCover();
                if (bean.getTopic() != null) {
                    mTopTitleStr = bean.getTopic().getTitle();
                    mTopDescStr = bean.getTopic().getIntroduction();
                    publishTime = bean.getTopic().getPublishTime();
                }
                shareInfo = bean.getTopic().getShareInfo();
                // Rebinds the reused header with the new cover, title and introduction and
                // recomputes the scroll limits.
                adapter.setHeaderView(getTopicHeaderView());
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // First-page data replaces the list and the cached rows for this topic.
                    refreshList(bean.getData(), true, false);
                    lastNewsPublishDt = bean.getData().get(bean.getData().size() - 1).getPublishTime();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Shows the error overlay, whose message depends on connectivity and the exception
                // type.
                showErrorView(exception);
                if (page == 1) {
                    status_view.inNetError();
                }
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().loadMoreComplete();
            }

        });
    }

    public View getCopyRightView() {
        return this.getLayoutInflater().inflate(R.layout.layout_common_copryright_foot,
                (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * The header is inflated once and kept in headerView; every call rebinds its texts and image
     * from the current topic fields.
     */
    private View getTopicHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.topicnewsitem_newtype_snippettop, (ViewGroup) recyclerView.getParent(), false);
            mTopicTopImg = headerView.findViewById(R.id.newspage_topicnews_image);
            mTopicTopTitle = headerView.findViewById(R.id.newstype_topicnews_newstitle);
            foldTextView = headerView.findViewById(R.id.select_text);
            foldTextView.setOnTipClickListener(new FoldTextView.onTipClickListener() {
                @Override
                public void onTipClick(boolean isExpand) {
                    // Once the description is expanded, the down arrow is hidden.
                    if (!isExpand || headerView == null) return;
                    headerView.findViewById(R.id.down_arrow).setVisibility(View.GONE);
                }

                @Override
                public void overLines(boolean isOverLine) {
                    // The down arrow shows only when the description runs past its folded line
                    // limit.
                    headerView.findViewById(R.id.down_arrow).setVisibility(isOverLine ? View.VISIBLE : View.GONE);
                }
            });
            foldTextView.setExpand(false);
            foldTextView.setDistance(ScreenUtil.dp2px(22));

        }
        int mMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        try {
            ViewGroup.LayoutParams params = mTopicTopImg.getLayoutParams();
            int screenWidth = ScreenUtil.getScreenWidth(this);
            // The cover keeps a 4:3 ratio at full width; for example, a 1080 px wide screen gives
            // an 810 px tall image.
            int imageHeight = screenWidth * 3 / 4;
            params.width = screenWidth;
            params.height = imageHeight;
            mTopicTopImg.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PDGlideLoader.loadImage(this, mTopImgUrlStr, mTopicTopImg);
        // Title and description are hidden when empty, which also changes the measured height used
        // for the scroll range.
        if (!TextUtils.isEmpty(mTopTitleStr)) {
            mTopicTopTitle.setVisibility(View.VISIBLE);
            mTopicTopTitle.setText(mTopTitleStr);
        } else {
            mTopicTopTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mTopDescStr)) {
            foldTextView.setText(mTopDescStr);
            foldTextView.setVisibility(View.VISIBLE);
        } else {
            foldTextView.setVisibility(View.GONE);
        }
        RecyclerViewTitleHelper.getInstance().setCollapsingTitle(mTopTitleStr).build();
        setLimitHeight(mMeasureSpec);
        return headerView;
    }

    /**
     * Measures the header parts with unspecified specs and derives the scroll limits; at density
     * 3, an 810 px cover gives offsetStart 810 − 192 = 618 and a 150 px description gives range
     * 192 + 150 = 342.
     */
    private void setLimitHeight(int mMeasureSpec) {
        headerView.measure(mMeasureSpec, mMeasureSpec);
        foldTextView.measure(mMeasureSpec, mMeasureSpec);
        mTopicTopTitle.measure(mMeasureSpec, mMeasureSpec);
        range = ScreenUtil.dip2px(this, 64) + foldTextView.getMeasuredHeight();
        offsetStart = mTopicTopImg.getLayoutParams().height - ScreenUtil.dip2px(this, 64);
        if (recyclerViewScrollListener != null) {
            // The listener gets offsetStart as its limit so it works from the same starting offset
            // as the title helper.
            recyclerViewScrollListener.setLimit(offsetStart);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFullScreenEvent event) {
        // A landscape event enters full screen only when the current player is in normal mode, is
        // not idle, failed or completed, and has video direction 0.
        if (event.isLANDSCAPE()){
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isNormal()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isIdle()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isError()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isCompleted() &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer()
                            .getVideoDirection() == 0) {
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().
                        enterFullScreen(event.getOrientation());
            }
        }else {
            // Otherwise the player leaves full screen only if it is in full screen and has video
            // direction 0.
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isFullScreen() &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer()
                            .getVideoDirection() == 0) {
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitFullScreen();
            }
        }
    }

    /**
     * fromDB true skips writing rows back to the cache, so cached rows are not saved again when
     * shown.
     */
    private void refreshList(List<NewsBean> list, boolean isRefresh, boolean fromDB) {
        if (!fromDB) {
            DBInsertHelper.insertNewsBeanList(newsId, list, isRefresh);
        }
        if (isRefresh) {
            this.list.clear();
        }
        // Flat news items are turned into section items before being added to the list shared with
        // the adapter.
        List<SectionMultipleItem<NewsBean>> data = SectionMultipleConverter.getInstance().getMultiData(list);
        this.list.addAll(data);
        adapter.setList(this.list);
    }

    // Shows the cached list first, then requests fresh data.
    private void loadListFromDB() {
        showLoading();
        // The database query runs on the pool thread, and the UI changes are posted back with
        // runOnUiThread.
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                // Cached rows are matched by ChannelId equal to this topic's newsId.
                List<NewsBean> queryList = CommonQueryHelper.getInstance().queryList(NewsBeanDao.Properties.ChannelId.eq(newsId), NewsBean.class);
                if (queryList != null && queryList.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isCache=true;
                            status_view.inSuccess();
                            hideLoading();
                            refreshList(queryList, true, true);
                        }
                    });
                }
                // The network request is made whether or not cached rows were found.
                loadList();
            }
        });

    }

    private EasyProgress mProgressView;
    private View mLoadingView;
    /**
     * The ViewStub can be inflated only once, since inflating removes it from the hierarchy, so
     * the inflated view is kept and reused on later calls.
     */
    private void showLoading() {
        if (null == mLoadingView) {
            ViewStub vs = (ViewStub) V.$(this, R.id.base_view_stub_loading);
            if (null == vs) {
                return;
            }
            mLoadingView = vs.inflate();
            mProgressView = (EasyProgress) V.$(this, R.id.progressView);
            mLoadingView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            // A click listener makes the loading overlay consume taps, so the content underneath
            // cannot be touched while it shows.
            mLoadingView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Does nothing if the loading view was never inflated.
     */
    private void hideLoading() {
        if (null != mLoadingView) {
            mLoadingView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
        }
    }
    private void collectNews() {
        // When logged out, collection state lives only in the local favorites table; when logged
        // in, it goes through server requests.
        if (!UserInfo.getInstance().isLogin()) {
            if (mCollectionButton.isSelected()) {
                // Deletes the local row and unselects the button without waiting for any result.
                removeCollectedNews(newsId);
                onCollectionNewsResult(false);
            } else {
                // -1 means no topic has loaded yet, so there is not enough data to build a
                // favorites row.
                if (dataMode == -1) return;
                FavoritesDataBean favoritesDataBean = new FavoritesDataBean();
                favoritesDataBean.setNewsId(newsId);
                favoritesDataBean.setIsOneBeltOneRoad(1);
                favoritesDataBean.setDataMode(dataMode);
                favoritesDataBean.setTopicUniqueId(newsId);
                favoritesDataBean.setIsTopic(1);
                TopicDetail topicDetail = new TopicDetail();
                topicDetail.setTopicDesc(mTopDescStr);
                topicDetail.setCoverPhoto(mTopImgUrlStr);
                topicDetail.setBannerPhoto(mTopImgUrlStr);
                favoritesDataBean.setTopicDetail(topicDetail);
                favoritesDataBean.setNewsTitle(mTopTitleStr);
                favoritesDataBean.setPublishTime(publishTime);
                // checkHadCollect and removeCollectedNews look up this row by newsId as its key.
                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(favoritesDataBean);
                onCollectionNewsResult(true);
            }
        } else {
            // The icons set in this branch match the current state; onCollectionNewsResult
            // switches them once the request ends.
            if (mCollectionButton.isSelected()) {
                cancelCollectNews(newsId);
                RecyclerViewTitleHelper.getInstance().setResRightExpanded(R.drawable.res_3icon_312).setResRightCollapsinged(R.drawable.res_3icon_313);
            } else {
                sureCollectNews(newsId);
                RecyclerViewTitleHelper.getInstance().setResRightExpanded(R.drawable.res_3icon_304).setResRightCollapsinged(R.drawable.res_3icon_305);
            }
        }
    }

    /**
     * The server call needs a collection id, which is looked up off the UI thread; if none is
     * found, nothing happens and the button keeps its state.
     */
    private void cancelCollectNews(String newsId) {
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                String collectionId = TopicNewsPresentImpl.getNewsCollectionId(newsId);
                if (collectionId == null) return;
                CancelCollectNewsRequest cancelCollectNewsRequest = new CancelCollectNewsRequest(collectionId);
                cancelCollectNewsRequest.listen(new cn.britenor.network.model.Callback() {
                    @Override
                    public void onResponse(Response response) {
                        // On success the button is unselected and the local favorites row for the
                        // topic is deleted; any other status keeps the button selected.
                        if (response.status == 0) {
                            onCollectionNewsResult(false);
                            //请求到服务器取消收藏新闻，本地缓存同样需要取消收藏
                            ThreadManager.pool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(new String[]{newsId});
                                }
                            });
                        } else {
                            onCollectionNewsResult(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        onCollectionNewsResult(true);
                    }
                });
            }
        });
    }

    /**
     * Only sets the button to selected; a missing row leaves it as it is, and database errors are
     * printed and ignored.
     */
    private void checkHadCollect() {
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FavoritesDataBean favoritesDataBean = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load(newsId);
                    if (favoritesDataBean != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCollectionButton.setSelected(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a collect request for the topic and applies the outcome to the button.
     */
    private void sureCollectNews(String newsId) {
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                CollectNewsRequest collectNewsRequest = new CollectNewsRequest(newsId, 1);
                collectNewsRequest.listen(new cn.britenor.network.model.Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response == null || response.status != 0) {
                            onCollectionNewsResult(false);
                        } else {
                            // On success the button is selected and the favorites row returned by
                            // the server, if any, is saved locally on the pool thread.
                            onCollectionNewsResult(true);
                            CollectNewsBean collectNewsBean = (CollectNewsBean) response;
                            if (collectNewsBean.getData() != null) {
                                ThreadManager.pool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(collectNewsBean.getData());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        onCollectionNewsResult(false);
                    }
                });
            }
        });
    }

    /**
     * Keeps the title helper's icons in step with the button so later scroll updates and builds
     * draw the matching pair.
     */
    private void onCollectionNewsResult(boolean collect) {
        mCollectionButton.setSelected(collect);
        RecyclerViewTitleHelper.getInstance()
                .setResRightExpanded(mCollectionButton.isSelected() ? R.drawable.res_3icon_312 : R.drawable.res_3icon_304)
                .setResRightCollapsinged(mCollectionButton.isSelected() ? R.drawable.res_3icon_313 : R.drawable.res_3icon_305);
    }

    private void shareNews() {
        // Each option runs its action and then closes the dialog; the cancel option only closes
        // it.
        View.OnClickListener listener = v -> {
            int id = v.getId();
            if (id == R.id.fun_collect) {
                collectNews();
            } else if (id == R.id.share_facebook) {
                shareToFacebook();
            } else if (id == R.id.share_twitter) {
                shareToTwitter();
            } else if (id == R.id.share_weChat) {
                shareToWeChat();
            } else if (id == R.id.share_weChat_circle) {
                shareToWeChatCircle();
            } else if (id == R.id.share_more) {
                systemSharePanel();
            }
            if (null != shareDialog) {
                shareDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        // A new dialog is built on every tap, with the collect option showing the button's current
        // selected state.
        shareDialog = new CustomDialog.Builder(this)
                .style(R.style.ShareDialog)
                .width(-1)
                .height(-2)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_share_main)
                .setViewGone(R.id.fun_size, false)
                .addViewOnclick(R.id.share_facebook, listener)
                .addViewOnclick(R.id.share_twitter, listener)
                .addViewOnclick(R.id.share_weChat, listener)
                .addViewOnclick(R.id.share_weChat_circle, listener)
                .addViewOnclick(R.id.share_more, listener)
                .addViewOnclick(R.id.fun_collect, listener)
                .addViewOnclick(R.id.fun_cancel, listener)
                .setViewSelection(R.id.fun_collect, mCollectionButton.isSelected())
                .build();
        shareDialog.show();
    }

    /**
     * Deletes the local favorites row keyed by newsId in a transaction; a null id skips deletion,
     * and database errors are printed and ignored.
     */
    public boolean removeCollectedNews(String newsId) {
        if (newsId == null) return false;
        try {
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(new String[]{newsId});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    private void shareToFacebook() {
        // Sharing needs the app installed and a non-empty share URL; otherwise it returns without
        // showing anything.
        if (!SocialUtil.facebookInstall(this)) return;
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) return;
        // A new callback manager and dialog are created on each share; the registered callbacks do
        // nothing.
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookShareDialog = new ShareDialog(this);
        facebookShareDialog.registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
        try {
            // The link dialog is shown only if the SDK reports it can show link content;
            // exceptions are printed and ignored.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareInfo.getShareUrl()))
                        .build();
                facebookShareDialog.show(linkContent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void shareToTwitter() {
        if (!SocialUtil.twitterInstall(this)) return;
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) return;
        try {
            // The URL constructor throws MalformedURLException on a bad share URL, in which case
            // no composer is shown.
            TweetComposer.Builder builder = new TweetComposer.Builder(this)
                    .url(new URL(shareInfo.getShareUrl()));
            // The thumbnail is attached only when present.
            if (!TextUtils.isEmpty(shareInfo.getShareThumbnails())) {
                builder.image(Uri.parse(shareInfo.getShareThumbnails()));
            }
            builder.show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void shareToWeChat() {
        if (!SocialUtil.wechatInstall(this)) return;
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) return;
        // Shares the link with title, introduction and thumbnail to a WeChat chat, without the
        // share panel.
        UmengManager.doShareUrlWithNoPanel(BRITopicActivity.this, SHARE_MEDIA.WEIXIN, shareInfo.getShareTitle(), shareInfo.getShareUrl(), shareInfo.getShareIntroduction(), shareInfo.getShareThumbnails());
    }

    private void shareToWeChatCircle() {
        if (!SocialUtil.wechatInstall(this)) return;
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) return;
        // Same as shareToWeChat, but the target is WeChat Moments.
        UmengManager.doShareUrlWithNoPanel(BRITopicActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getShareTitle(), shareInfo.getShareUrl(), shareInfo.getShareIntroduction(), shareInfo.getShareThumbnails());
    }

    /**
     * Sends only the share URL as plain text through the system chooser; no installed-app check is
     * needed.
     */
    private void systemSharePanel() {
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getShareUrl());
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_title)));
    }



    private View mErrorView;

    /**
     * The message is chosen only when the view is first inflated; later calls show the existing
     * view with that first message.
     */
    public void showErrorView(Throwable e) {
        hideLoading();
        if (null == mErrorView) {
            ViewStub vs = (ViewStub) findViewById(R.id.base_view_stub_error);
            if (null == vs) {
                return;
            }
            mErrorView = vs.inflate();
            if (null == mErrorView) {
                return;
            }
            mErrorView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
            // No connection shows the no-network text; with a connection, a SocketTimeoutException
            // shows the timeout text and any other error the general network text.
            if (!NetworkUtils.isConnected()) {
                ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.no_net_error));
            } else {
                if (e instanceof SocketTimeoutException) {
                    ((TextView) V.$(mErrorView,  R.id.tv_no_network)).setText(getResources().getString(R.string.system_timeout));
                } else {
                    ((TextView) V.$(mErrorView,  R.id.tv_no_network)).setText(getResources().getString(R.string.network_error));
                }
            }
            // Tapping the container hides the overlay and reloads page one.
            V.$(mErrorView, R.id.rl_no_net_container).setOnClickListener(v -> {
                mErrorView.setVisibility(View.GONE);
                retryNetwork();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the publish time marker and reloads the first page, replacing the list.
     */
    protected void retryNetwork() {
        lastNewsPublishDt = 0;
        loadList();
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
