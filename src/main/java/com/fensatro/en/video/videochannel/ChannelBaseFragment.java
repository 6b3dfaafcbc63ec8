/*
 * Base for channel list screens: it inflates a shared layout with a status view, a pull-to-refresh
 * layout, a header and a RecyclerView, then connects a multi-type adapter supplied by the subclass
 * to load-more, pull-to-refresh and scroll handling. Subclasses supply the adapter and the loading
 * steps, and this class calls them at fixed points. The adapter setup and the first database load
 * happen in onActivityCreated. reloadData runs on pull-to-refresh or a status-view retry, and
 * loadMoreData runs when the adapter asks for the next page. Views are bound in onCreateView
 * before onActivityCreated uses them, and the EventBus registration made there is undone in
 * onDestroyView.
 */
package com.fensatro.en.video.videochannel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.floating.audio.SingleFloatManager;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.floating.FloatingDataManager;
import com.fensatro.en.common.floating.FloatingEvent;
import com.fensatro.en.view.CopyrightLoadMoreView;
import com.fensatro.en.view.SimpleHeader;
import com.fensatro.en.view.SnappingLinearLayoutManager;
import com.zenmero.en.base_module.base.fragment.LazyFragmentNoMVP;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.WeakHandler;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ChannelBaseFragment<T extends MultiItemEntity> extends LazyFragmentNoMVP {
    static String TAG = ChannelBaseFragment.class.getSimpleName();

    /**
     * Argument key read in onCreate to fill channelId.
     */
    protected static final String CHANNEL_ID = "channelId";

    public NBSTraceUnit _nbs_trace;

    protected RecyclerView recyclerView;
    protected ProviderMultiAdapter<T> adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Last scroll state reported by the scroll listener; it starts as idle.
     */
    protected int scrollStateIdle = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Held weakly and set in onAttach, so initViews and onActivityCreated depend on onAttach
     * having run first.
     */
    protected WeakReference<Activity> activity;
    /**
     * Page size; it also caps maxScrollPosition at mPageSize - 1.
     */
    protected int mPageSize = 20;
    /**
     * Furthest last-visible row reached within the first page, updated in onScrolled.
     */
    protected int maxScrollPosition = 0;
    protected int pageNo = 1;
    protected StatusView status_view;
    protected RefreshLayout refreshLayout;
    /**
     * Its callback handles no messages (it returns false); anything queued on it is cleared in
     * onDestroyView.
     */
    protected WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    protected SimpleHeader mSimpleHeader;
    /**
     * Set to "pull" by refreshToTop before it starts a refresh.
     */
    protected String operation;
    protected boolean isCache = false;
    private View searchView;
    private TextView searchTextView;
    protected String channelId;
    /**
     * Created in initViews as a lifecycle observer; it is asked for floating data again on each
     * pull-to-refresh that a running load-more does not block.
     */
    FloatingDataManager floatingDataManager;


    /**
     * Binds the views of fragment_channel_video. It is called from onCreateView before the
     * subclass hook, so these fields are set before the subclass view and onActivityCreated use
     * them.
     */
    protected void initViews(View parent) {
        status_view = parent.findViewById(R.id.status_view);
        refreshLayout = parent.findViewById(R.id.smartRefresh);
        mSimpleHeader = parent.findViewById(R.id.simpleHeader);
        recyclerView = parent.findViewById(R.id.recyclerView);


        // Tapping the status view shows loading, then retries, which ends in reloadData.
        status_view.setStatusClickListener(new StatusClickListener() {
            @Override
            public void onStatusClick(int status) {
                status_view.inLoading();
                retryNetwork();
            }
        });
        // channelId must already be read in onCreate, because the manager gets it here together
        // with this fragment's lifecycle and root view.
        getLifecycle().addObserver(floatingDataManager = new FloatingDataManager().setLifecycle(getLifecycle()).setActivity(activity.get()).setRoot((ViewGroup) parent).setChannelId(channelId));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = new WeakReference<>(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracing hooks bracket view creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.fensatro.en.video.videochannel.ChannelBaseFragment", container);
        View parent = inflater.inflate(R.layout.fragment_channel_video, container, false);
        initViews(parent);
        // The returned view comes from the subclass overload onCreateView(View), which receives
        // the already initialised parent.
        View child = onCreateView(parent);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.fensatro.en.video.videochannel.ChannelBaseFragment");
        return child;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        // channelId stays null when the fragment has no arguments.
        if (extras != null) {
            channelId = extras.getString(CHANNEL_ID);
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so event delivery follows the view's
        // lifetime.
        EventBus.getDefault().register(this);
        adapter = setupRecyclerView();
        if (null != adapter) {
            recyclerView.setAdapter(adapter);
        } else {
            AppLog.e(TAG, "adapter 为空" + adapter);
        }
        setupRefreshLayout();
        // Gives the adapter the channel and the list, then clears any headers and footers before
        // setting the empty view.
        adapter.setChannelId(channelId);
        adapter.setRecyclerView(recyclerView);
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        adapter.setEmptyView(getEmptyView((ViewGroup) recyclerView.getParent()));
        adapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        adapter.getLoadMoreModule().setLoadMoreView(new CopyrightLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreRequested();
            }
        });
        // The preload distance depends on the items present when this runs. With 20 items,
        // load-more fires 12 items from the end; with 5 items, it fires 4 from the end.
        if (adapter.getData().size() > 8) {
            adapter.getLoadMoreModule().setPreLoadNumber((adapter.getData().size() - 8));
        } else {
            adapter.getLoadMoreModule().setPreLoadNumber((adapter.getData().size() - 1));
        }
        // A pull-to-refresh that starts while a load-more is running is finished at once, so the
        // two loads do not overlap. Otherwise the subclass reloads and floating data is fetched
        // again.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout1) -> {
            try {
                if (adapter.getLoadMoreModule().isLoading()) {
                    refreshLayout1.finishRefresh();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            reloadData();
            if(floatingDataManager != null){
                floatingDataManager.getFloating();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener below casts layoutManager to SnappingLinearLayoutManager, so this
        // assignment must stay of that type.
        layoutManager = new SnappingLinearLayoutManager(activity.get(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((SnappingLinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisiblePosition = ((SnappingLinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int lastVisiblePosition = ((SnappingLinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                scrollStateIdle = newState;
                // When scrolling stops, detail preloading runs, image loading resumes unless the
                // activity is gone or destroyed, and the mini floating view is shown. While
                // scrolling, image requests are paused.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    preLoadDetail();
                    if (activity.get() != null && !activity.get().isDestroyed()) {
                        PDGlideLoader.resume(activity.get());
                    }
                    SingleFloatManager.getInstance().showMiniView();
                } else {
                    if (activity.get() != null) {
                        PDGlideLoader.pause(activity.get());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracks only the first page. With mPageSize 20, a last visible row of 7 gives 7
                // and a row of 25 gives 19; once 19 is reached, no more updates happen.
                if (maxScrollPosition < (mPageSize - 1)) {
                    int lastPosition = ((SnappingLinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (lastPosition >= (mPageSize - 1)) {
                        maxScrollPosition = mPageSize - 1;
                    } else {
                        maxScrollPosition = ((SnappingLinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                }
            }
        });
        // The first content comes from the local database, after the adapter, listeners and layout
        // manager are in place.
        loadDataFromDB();
    }

    private void setupRefreshLayout() {
        // Load-more in the refresh layout is off, so paging relies on the adapter's load-more
        // module alone.
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableAutoLoadmore(false);
    }

    /**
     * 安装空布局
     */
    protected View getEmptyView(ViewGroup parent) {
        // Inflated without attaching; the adapter shows it while its data list is empty.
        return LayoutInflater.from(activity.get()).inflate(R.layout.homepage_newsitem_empty_defaultview, parent, false);
    }

    @Override
    protected void retryNetwork() {
        // After the base retry, the list is reloaded through the subclass.
        super.retryNetwork();
        reloadData();
    }

    protected abstract ProviderMultiAdapter<T> setupRecyclerView();

    /**
     * Empty here, and nothing in this class calls it.
     */
    protected void loadData(long id, String order) {
    }

    protected abstract void loadDataFromDB();

    protected abstract void reloadData();

    protected abstract void preLoadDetail();

    protected void scrollToTop() {
        // Skips the scroll when the adapter has no items.
        if (adapter.getItemCount() != 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    protected abstract int dataSetSize();

    @Override
    public void onInvisibleDestroy() {
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.fensatro.en.video.videochannel.ChannelBaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.fensatro.en.video.videochannel.ChannelBaseFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.fensatro.en.video.videochannel.ChannelBaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.fensatro.en.video.videochannel.ChannelBaseFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending handler work is dropped together with the view.
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyLoad() {
    }

    /**
     * Target of the adapter's load-more listener; it hands off to the subclass.
     */
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    protected abstract void loadMoreData();

    public void refreshToTop() {
        // Scrolls to the top only when connected, but starts a refresh either way. autoRefresh
        // runs the refresh listener set in onActivityCreated.
        if (NetworkUtils.isConnected()) {
            if (null != recyclerView) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
        if (refreshLayout != null) {
            operation = "pull";
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Delivered on the main thread; the body is empty, so floating events do nothing unless a
     * subclass overrides this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatingEvent(FloatingEvent floatingEvent) {
    }

    public void onFloatingEvent() {
    }
}
