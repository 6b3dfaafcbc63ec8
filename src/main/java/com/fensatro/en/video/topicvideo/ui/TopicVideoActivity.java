/*
 * Shows a paged list of videos for one topic, identified by the "newsId" intent extra, under a
 * header with the topic's image, title and foldable description. onCreate builds the views, then
 * initData wires the adapter, title helper and listeners, then loadList fetches page 1. Page-1
 * responses (first load, pull-to-refresh, status retry) go through loadList, which rebuilds the
 * header and replaces the list; load-more requests go through loadAfterList, which appends. The
 * mutable pageNo field is shared by both paths and is rolled back when a further page yields
 * nothing. Scrolling feeds a scroll distance, plus the header image height as range, into the
 * RecyclerViewTitleHelper singleton, which switches the toolbar between expanded and collapsed
 * looks; a shared player manager is released whenever its player's row is recycled or the screen
 * is torn down.
 */
package com.fensatro.en.video.topicvideo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.event.VideoFullScreenEvent;
import cn.britenor.library.video.utils.VideoConstant;
import cn.britenor.network.model.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.VideoBaseViewHolder;
import com.fensatro.en.common.bean.BaseChannelNewsData;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.util.RecyclerViewScrollListener;
import com.fensatro.en.util.RecyclerViewTitleHelper;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.video.topicvideo.adapter.VideoTopicAdapter;
import com.fensatro.en.video.topicvideo.model.TopicBean;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.fensatro.en.view.FoldTextView;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicVideoActivity extends BaseActivityNoMVP {
    private final static String TAG = "TopicVideoActivity";

    /**
     * Header text and image URL. A page-1 response always overwrites the title and cover, but
     * replaces the top image and description only when the response carries non-empty values, so
     * earlier ones survive.
     */
    private String mTopTitleStr;
    private String mTopDescStr;
    private String mTopImgUrlStr;
    private String mCoverImgUrlStr;
    /**
     * Page of the next request. It starts at 1, is reset to 1 for a full reload, and is
     * incremented before a load-more call, which decrements it again if no items come back.
     */
    private int pageNo = 1;
    private View headerView;
    private ImageView mTopicTopImg;
    private TextView mTopicTopTitle;
    private View shade;
    private FoldTextView foldTextView;

    private StatusView status_view;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private long publishTime;
    private VideoTopicAdapter adapter;
    private SkeletonScreen skeletonScreen;
    /**
     * Backing list handed to the adapter. refreshList clears and refills it on a full reload;
     * appended pages go through adapter.addData instead.
     */
    private List<ChannelNewsBean> list = new ArrayList<>();

    public ImmersionBar mImmersionBar;
    private TextView mCenterTitle;
    private ImageView mBackIcon;

    private String newsId = ""; //话题id

    /**
     * Scroll span (header image height) and start offset passed to the title helper.
     * setLimitHeight recomputes both each time the header is rebuilt.
     */
    private int range;
    private int offsetStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is covered;
        // activityCreateEndIns closes it after the first request has been issued.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_video);

        // getStringExtra returns null when the extra is absent, so newsId can end up null despite
        // its "" default.
        if (getIntent() != null) {
            newsId = getIntent().getStringExtra("newsId");
        }
        // Order matters: initData uses the views found in initView, and loadList needs the adapter
        // that initData creates.
        initView();
        initData();
        loadList();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        status_view = findViewById(R.id.status_view);
        status_view.setBackBtnShow(true);
        // The status view fills the window, so a spacer the height of the status bar keeps its
        // content below the bar.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        status_view.setBarHolderHeight(statusBarHeight);
        status_view.setFullScreenWindow(true);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.base_white);
        mImmersionBar.statusBarDarkFont(true,0.2f);
        mImmersionBar.init();

        mBackIcon = findViewById(R.id.commonlayout_headtool_lefticon);
        mCenterTitle = findViewById(R.id.commonlayout_headtool_centertext);

        // A zero-size UNSPECIFIED spec lets the title measure at its natural size, unbounded by a
        // parent.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = width;
        mCenterTitle.measure(width, height);
    }

    private void initData() {
        // Releases whatever video the shared player manager still holds before this list creates
        // its own players.
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        adapter = new VideoTopicAdapter(R.layout.video_special_item, list);

        CopyrightLoadMoreView copyrightLoadMoreView = new CopyrightLoadMoreView();
        adapter.getLoadMoreModule().setLoadMoreView(copyrightLoadMoreView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Configures the title helper singleton. The expanded look has an empty toolbar title and
        // one back icon; the collapsed look shows the topic title and the other icon. mTopTitleStr
        // may still be null here and is set again each time the header is rebuilt.
        RecyclerViewTitleHelper.getInstance()
                .setExpandTitle("")
                .setCollapsingTitle(mTopTitleStr)
                .setToolbarTitle(mCenterTitle)
                .setLayout(findViewById(R.id.ll_title_topic_list))
                .setToolbarLeft(mBackIcon)
                .setResLeftCollapsinged(R.drawable.res_3icon_303)
                .setResLeftExpanded(R.drawable.res_3icon_302)
                .setCallback(new RecyclerViewTitleHelper.Callback() {
                    @Override public void collapsing() {
                        // Collapsed: the header shade is hidden, the bottom divider shown, and the
                        // status bar turns white with dark icons.
                        shade.setVisibility(View.GONE);
                        findViewById(R.id.view_bottom_divider).setVisibility(View.VISIBLE);
                        mImmersionBar.statusBarColor(R.color.base_white).statusBarDarkFont(true,0.2f).init();
                    }

                    @Override public void expand() {
                        // Expanded: the shade returns, the divider is hidden while still taking
                        // space, and the immersion bar is reset to its defaults.
                        shade.setVisibility(View.VISIBLE);
                        findViewById(R.id.view_bottom_divider).setVisibility(View.INVISIBLE);
                        mImmersionBar.reset().init();
                    }
                })
                .build();
        // Pads the status bar height onto the title layout so the toolbar sits below the bar over
        // the header image.
        mImmersionBar.reset().titleBar(R.id.ll_title_topic_list).init();

        initListener();

        // Adds the header before any data exists. The same view is reused and refilled after each
        // page-1 response.
        adapter.setHeaderView(getTopicHeaderView());

        // Tapping the empty view retries only when a network is available; otherwise a toast is
        // shown and nothing is requested.
        View emptyView = getEmptyView(v -> {
            if (NetworkUtils.isConnected()) {
                loadList();
            } else {
                Toast.makeText(TopicVideoActivity.this,getResources().getString(R.string.newspage_networkerror_checktip),Toast.LENGTH_SHORT).show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter.setEmptyView(emptyView);

        // Pull-to-refresh handles only refreshing; paging is done by the adapter's load-more
        // module, so the layout's own load-more is turned off.
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableAutoLoadmore(false);
    }

    private View getEmptyView(View.OnClickListener listener){
        View emptyView = LayoutInflater.from(this)
                .inflate(R.layout.homepage_newsitem_networkerror_defaultview, (ViewGroup)recyclerView.getParent(),false);
        LinearLayout network_viewContainer =  emptyView.findViewById(R.id.homepage_networkerror_viewcontainer);
        network_viewContainer.setOnClickListener(listener);
        return emptyView;
    }

    private void initListener() {
        status_view.setStatusClickListener(new StatusClickListener() {
            @Override
            public void onStatusClick(int status) {
                // Status 1 closes the screen. Any other status value shows loading and reloads
                // from page 1.
                if (status == 1) {
                    finish();
                } else {
                    status_view.inLoading();
                    pageNo = 1;
                    loadList();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Each scroll event sends the estimated offset to the title helper, which compares
                // it with range and offsetStart to pick a look.
                int scrollYDistance = getScrollYDistance();
                RecyclerViewTitleHelper.getInstance()
                        .change(scrollYDistance,range,offsetStart);
            }
        });
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // When a row that owns the currently playing player is recycled, that player is
                // released so it does not keep playing in a row that is off screen.
                if (holder instanceof VideoBaseViewHolder &&
                        ((VideoBaseViewHolder) holder).getNewsVideoPlayer() == NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer()) {
                    NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only taps on the publish time or the title open the item. isNeedPause is cleared
                // before navigating, and the item's news id is passed with type 3.
                if (id == R.id.publish_time || id == R.id.title) {
                    VideoConstant.isNeedPause = false;
                    ChannelNewsBean channelNewsBean = list.get(position);
                    PageNavigator.with(TopicVideoActivity.this)
                            .setType(3)
                            .setId(channelNewsBean.getNewsId())
                            .into();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // If checking the loading state throws, the trace is printed and the refresh goes
                // on as a normal page-1 reload.
                try {
                    // While the refresh layout or the adapter's load-more module reports it is
                    // loading, the refresh is ended at once instead of starting a page-1 reload
                    // alongside it.
                    if (refreshLayout.isLoading() || adapter.getLoadMoreModule().isLoading()) {
                        refreshLayout.finishRefresh();
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                pageNo = 1;

                loadList();

            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; loadAfterList decrements it again when the page
                // is empty, the response is null, or the request fails.
                pageNo++;

                loadAfterList();
            }
        });
        mBackIcon.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Estimates how far the list has scrolled, assuming every row above is as tall as the first
     * visible one. Example: first visible position 2, height 300, top -50 gives 2*300 - (-50) =
     * 650. Position 0 includes the header, so while the header is visible the result is just minus
     * its top.
     */
    public int getScrollYDistance() {
        int position;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Loads the next page and appends it. The load-more spinner is completed first, then the
     * outcome decides whether to append, mark the end, or fail.
     */
    private void loadAfterList(){

        TopicBean.getTopicVideo(newsId, pageNo, new cn.britenor.network.model.Callback() {
            @Override
            public void onResponse(Response response) {

                adapter.getLoadMoreModule().loadMoreComplete();

                if (response != null) {
                    TopicBean topicBean = (TopicBean) response;
                    if (topicBean.data != null) {
                        List<ChannelNewsBean> newsList = topicBean.data.newsList;
                        // 正常数据
                        if (newsList != null && newsList.size() > 0) {
                            // A non-empty page is appended and pageNo keeps its new value; the
                            // early return skips the rollback below.
                            refreshList(newsList, false);
                            return;
                        } else {
                            // An empty page marks the end of the list; execution then falls
                            // through to roll pageNo back.
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }

                    }
                }
                // Reached for a null response, null data or an empty page. It undoes the increment
                // from onLoadMore so the number matches the last page actually loaded.
                pageNo--;
            }
            @Override
            public void onFailure(Exception e) {
                // On failure the increment is undone too, and the module shows its fail state,
                // which allows the same page to be retried.
                pageNo--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Loads the page given by pageNo (1 on every caller except retryNetwork) and treats the result
     * as a full reload. Skeleton, refresh spinner and load-more state are all settled first,
     * whatever the result.
     */
    private void loadList() {

        TopicBean.getTopicVideo(newsId, pageNo, new cn.britenor.network.model.Callback() {
            @Override
            public void onResponse(Response response) {


                hideSkeletonScreen();

                refreshLayout.finishRefresh();

                adapter.getLoadMoreModule().loadMoreComplete();

                if (response != null) {
                    TopicBean topicBean = (TopicBean) response;
                    if (topicBean.data != null) {
                        BaseChannelNewsData baseChannelNewsData = topicBean.data;
                        // Any response with data counts as success, even when its news list is
                        // empty.
                        status_view.inSuccess();

                        if (!TextUtils.isEmpty(baseChannelNewsData.cover)) {
                            mTopImgUrlStr = baseChannelNewsData.cover;
                        }

                        mCoverImgUrlStr = baseChannelNewsData.cover;
                        mTopTitleStr = baseChannelNewsData.channelName;

                        if (!TextUtils.isEmpty(baseChannelNewsData.introduction)) {
                            mTopDescStr = baseChannelNewsData.introduction;
                        }

                        // Rebuilds the header from the new fields; this also refreshes the title
                        // helper's collapsed title and recomputes range.
                        adapter.setHeaderView(getTopicHeaderView());
                        List<ChannelNewsBean> newsList = baseChannelNewsData.newsList;
                        // 正常数据
                        if (newsList != null && newsList.size() > 0) {
                            // The list is replaced only when items came back; an empty list leaves
                            // the current rows in place.
                            refreshList(newsList, true);
                        }
                    }
                    else {
                        // No data and no network error are shown only for page 1, so a later page
                        // can never replace a list already on screen with a status view.
                        if (pageNo == 1) {
                            status_view.inNoData();
                        }
                    }
                } else {
                    if (pageNo == 1) {
                        status_view.inNetError();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The spinners are stopped on failure as well; the error view appears only if
                // nothing is displayed yet.
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().loadMoreComplete();
                if (list == null || list.size() == 0) {
                    showErrorView(e);
                }
            }
        });
    }

    /**
     * Inflates the header once and wires its fold listener, then on every call refills image,
     * title and description from the current fields and recomputes the scroll range.
     */
    private View getTopicHeaderView() {
        if (headerView == null) {
            // 频道顶部的头部preView
            headerView = LayoutInflater.from(this)
                    .inflate(R.layout.topic_video_snippettop, (ViewGroup)recyclerView.getParent(),false);
            mTopicTopImg = headerView.findViewById(R.id.topic_video_image);
            mTopicTopTitle = headerView.findViewById(R.id.topic_video_title);
            shade = headerView.findViewById(R.id.shade);
            foldTextView = headerView.findViewById(R.id.select_text);
            foldTextView.setOnTipClickListener(new FoldTextView.onTipClickListener() {
                @Override
                public void onTipClick(boolean isExpand) {
                    // Once the description is expanded the down arrow is hidden; collapsing again
                    // does not bring it back here.
                    if (isExpand) {
                        if (headerView != null) {
                            View downArrow = headerView.findViewById(R.id.down_arrow);
                            downArrow.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void overLines(boolean isOverLines) {
                    View downArrow = headerView.findViewById(R.id.down_arrow);
                    downArrow.setVisibility(isOverLines ? View.VISIBLE : View.GONE);
                }
            });
            // The description starts folded, and the fold tip sits 22 dp from the text.
            foldTextView.setExpand(false);
            foldTextView.setDistance(ScreenUtil.dp2px(22));
        }
        // An UNSPECIFIED spec of size 0, reused by setLimitHeight so each header view is measured
        // at its natural size.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        PDGlideLoader.loadImage(this, mTopImgUrlStr, mTopicTopImg);
        // An empty title or description hides its view, so the header shrinks instead of leaving a
        // blank row.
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

        RecyclerViewTitleHelper.getInstance()
                .setCollapsingTitle(mTopTitleStr)
                .build();
        // Runs after the header's content is set, so the measured image height reflects the
        // current data.
        setLimitHeight(width);
        return headerView;
    }

    private void setLimitHeight(int width) {
        // The header is measured off screen because it may not be laid out yet; the image's
        // measured height then becomes range.
        headerView.measure(width, width);
        foldTextView.measure(width, width);
        mTopicTopTitle.measure(width, width);
        ScreenUtil.dip2px(this, 64);
        range = mTopicTopImg.getMeasuredHeight();
        // Scrolling is counted from the very top of the list, so the start offset is always 0.
        offsetStart = 0;
        AppLog.d(TAG, "range " + range);
        AppLog.d(TAG, "offsetStart " + offsetStart);

        // The field is assigned during construction, so it is non-null by the time this runs; it
        // receives the same start offset.
        if(recyclerViewScrollListener != null){
            recyclerViewScrollListener.setLimit(offsetStart);
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down shared state: clears the list's views, releases the shared player and
        // releases the title helper singleton so it keeps no views from this screen.
        super.onDestroy();
        try {
            recyclerView.removeAllViews();
        }catch (Exception e){
            e.printStackTrace();
        }
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        RecyclerViewTitleHelper.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFullScreenEvent videoFullScreenEvent) {
        // Landscape enters full screen only for a player in its normal, in-progress state (not
        // idle, errored or completed) with video direction 0.
        if (videoFullScreenEvent.isLANDSCAPE()) {
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isNormal()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isIdle()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isError()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isCompleted()
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().enterFullScreen(videoFullScreenEvent.getOrientation());
            }
        } else {
            // Any other orientation leaves full screen, again only for a player with direction 0.
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isFullScreen() &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitFullScreen();
            }
        }
    }

    /**
     * With forceReset the backing list is cleared and refilled and handed to the adapter whole;
     * otherwise the items are appended through the adapter. An empty list without forceReset marks
     * load-more as finished.
     */
    private void refreshList(List<ChannelNewsBean> newsList, boolean forceReset) {
        if (forceReset) {
            list.clear();
        } else if (newsList == null || newsList.size() == 0) {//没有更多
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        if (forceReset) {
            list.addAll(newsList);
            adapter.setList(list);
        } else {
            adapter.addData(newsList);
        }
    }

    @Override
    public void showSkeletonScreen() {
        // The skeleton is built once, with ten shimmering placeholder rows on a 1200 ms cycle;
        // later calls just show it again.
        if (skeletonScreen == null) {
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(false)
                    .duration(1200)
                    .count(10)
                    .color(R.color.base_half_transparent_white)
                    .load(R.layout.base_item_skeleton_search)
                    .show();
        } else {
            skeletonScreen.show();
        }
    }

    @Override
    public void hideSkeletonScreen() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    /**
     * 显示网络错误
     */
    public void showErrorView(Throwable e) {
        // Only a failure on page 1 switches to the network error status; a failed later page
        // leaves the list visible.
        if (pageNo == 1) {
            status_view.inNetError();
        }
    }

    /**
     * Shows the skeleton, then reloads with the current pageNo; loadList hides the skeleton when a
     * response arrives.
     */
    protected void retryNetwork() {
        showSkeletonScreen();
        loadList();
    }

    /**
     * Scroll-direction listener that also passes its offset to the title helper with the same
     * range and start offset as the scroll listener above.
     */
    RecyclerViewScrollListener recyclerViewScrollListener = new RecyclerViewScrollListener() {
        @Override
        public void onDirectionChanged(Direction direction, int offset) {
            super.onDirectionChanged(direction, offset);
            RecyclerViewTitleHelper.getInstance()
                    .change(offset,range,offsetStart);
        }

        @Override
        public void onStateChanged(State state, int offset) {
        }
    };

    /**
     * The key event is reported to the tracing agent before normal handling; the result is
     * unchanged.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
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


    /**
     * Trace unit field read and written only by the tracing agent.
     */
    public NBSTraceUnit _nbs_trace;
}
