/*
 * Shows either the signed-in user's viewing history or their favourites in one refreshable list,
 * chosen by the page_type route parameter (0 or missing gives history, 1 favourites). Favourites
 * are fetched from the server page by page. History for a logged-out user comes only from the
 * local database. For a logged-in user, any local history first prompts a merge choice before
 * server paging. Server and history-helper callbacks share pageNum, hasNext, itemList and
 * selectHistory: page 1 replaces the rows, later pages append, and failures roll pageNum back.
 * Player events repaint the audio state of the rows currently on screen.
 */
package com.ralrobex.personalcenter.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.listener.IHistoryDataListener;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.HistorySqliteDataChange;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.comp.layoutmanager.adapter.CompCommonListAdapter;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.CollectionViewModel;
import com.ralrobex.personalcenter.vm.HistoryViewModel;
import com.ralrobex.personalcenter.vm.ICancelCollectionListener;
import com.ralrobex.personalcenter.vm.IGetHistoryListListener;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.ralrobex.router.data.ActionBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.router.ActivityController;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.NetworkUtil;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 我的历史 / 我的收藏列表页，由参数 page_type 区分
 */
@Route(path = "/personal/HistoryActivity")
public class HistoryFavoriteDisplayActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * Returned by getTag for the base activity.
     */
    private final String tag = HistoryFavoriteDisplayActivity.class.getSimpleName();
    private SmartRefreshLayout refreshLayout;
    // 正文页根布局
    public RecyclerView mRecyclerView;
    private DefaultView defaultView;
    /**
     * Server paging flag: "1" lets onLoadMore request another page, "0" disables load-more and
     * adds the adapter baseline, and any other value, including null, enables load-more, though
     * onLoadMore then finishes without a request.
     */
    private String hasNext;
    private CommonRefreshHeader refreshHeader;

    protected HistoryViewModel historyViewModel;
    //我的收藏 viewModel
    protected CollectionViewModel collectionViewModel;
    protected CompCommonListAdapter adapter;
    protected LinearLayoutManager linearLayoutManager;

    public static final int PAGE_TYPE_HISTORY = 0;
    public static final int PAGE_TYPE_COLLECTION = 1;
    protected int pageType;
    /**
     * Sent as the third argument of every getHistoryList call; setTitleByPageType overwrites it
     * from pageType.
     */
    private String historyType = "2";//历史记录为“2”，收藏为“1”

    /**
     * One-based page index shared by every request: onRefresh resets it to 1, onLoadMore
     * increments it before requesting, and failed or empty later pages decrement it back so the
     * same page is retried.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Rows that removeData deletes; cleared on refresh, on the empty view and after each removal.
     */
    protected List<ContainerItemBean> selectHistory = new ArrayList<>();
    protected List<ContainerItemBean> itemList = new ArrayList<>();

    protected boolean useLocalData = false;
    /**
     * Written by HistoryLoadRunnable after the local read; decides whether a null first page falls
     * back to local history.
     */
    private int localHistoryCount = 0;
    // 是否已处理过本地历史合并
    private boolean merged;
    // 本地历史是否已删除
    private boolean alreadyDel;

    @Override
    public void retryBtnClickListener() {//页面重试加载事件
        super.retryBtnClickListener();
        hideDefaultView();
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_favorite_display;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void initView() {
        defaultView = findViewById(com.ralrobex.webview.R.id.default_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.root_recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        initRefresh();

    }

    @Override
    protected void initViewModel() {
        //初始化我的历史 viewModel
        historyViewModel = getViewModel(HistoryViewModel.class);
        //初始化我的收藏 viewModel
        collectionViewModel = getViewModel(CollectionViewModel.class);
        //历史或编辑
        historyViewModel.observeHistoryListener(this, new IGetHistoryListListener<InteractBean>() {
            @Override
            public void onHistoryListError(String msg) {
                stopLoading();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                // A failed first page shows the empty view only when nothing is already displayed,
                // so a failed pull-to-refresh keeps the old rows.
                if (1 == pageNum) {
                    if (itemList.size() == 0) {
                        showEmptyView();
                    }
                } else {
                    // Undo the increment from onLoadMore: if page 3 fails, pageNum returns to 2
                    // and the next load-more asks for 3 again.
                    pageNum--;
                    if (refreshLayout != null)
                        refreshLayout.finishLoadMore(false);
                }
                updateEditVisibility();
            }

            @Override
            public void onHistoryListSuccess(InteractBean responseBean, int code) {
                stopLoading();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                if (responseBean == null) {
                    // A null body on later pages keeps the loaded rows.
                    if (1 == pageNum) {
                        useLocalData = true; // 接口返回null，使用本地数据

                        // The fallback needs localHistoryCount set earlier by HistoryLoadRunnable;
                        // favourites, or history with nothing stored locally, go straight to the
                        // empty view.
                        if (pageType == PAGE_TYPE_HISTORY && localHistoryCount > 0) {
                            // 如果是历史记录且本地有数据，加载本地历史记录
                            submitLocalLoad();
                        } else {
                            // 其他情况显示空页面
                            showEmptyView();
                        }
                    } else {
                        pageNum--;
                        if (refreshLayout != null)
                            refreshLayout.finishLoadMore(false);
                    }
                } else {
                    useLocalData = false;
                    List<ContentBean> mList = responseBean.list;
                    hasNext = responseBean.hasNext;
                    callShowList(mList);
                    // Only "0" switches load-more off; null or any other value leaves it on.
                    if ("0".equals(hasNext)) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }

                updateEditVisibility();
            }
        });

        // The same listener is also registered with HistoryDataHelper below for the history page,
        // so results from either source take one path.
        historyViewModel.observeAllOrDelHistoryListener(this, historyDataListener);

        collectionViewModel.observeCollectionListener(this, new ICancelCollectionListener() {
            @Override
            public void onFailure(String msg) {
                stopLoading();
                Logger.e(msg);
            }

            @Override
            public void onSuccess(String type) {
                stopLoading();
                // "all" clears every row; any other type removes only the rows in selectHistory.
                if ("all".equals(type)) {
                    //全部取消成功
                    setNoDataView();
                } else {
                    //部分取消成功
                    //成功取消后刷新数据
                    removeData();
                }
                updateEditVisibility();
            }
        });

        startLoading();

        // Only the history page listens to the helper, so favourites never react to local history
        // changes.
        if (pageType == PAGE_TYPE_HISTORY) {
            HistoryDataHelper.getInstance().setHistoryDataListener(historyDataListener);
        }

        loadData();
    }

    /**
     * Shared by the view model and HistoryDataHelper: action 1 clears the list, 3 removes the
     * selected rows, and 2 requests the current page again, on success and on error alike.
     */
    private IHistoryDataListener historyDataListener = new IHistoryDataListener() {
        @Override
        public void addOrDelHistoryError(int actionType, String msg) {
            stopLoading();
            ToastNightUtil.showShort(msg);
            if (2 == actionType) {
                historyViewModel.getHistoryList(pageNum, pageSize, historyType);
            }
        }

        @Override
        public void addOrDelHistoryOK(int actionType, String extra) {
            stopLoading();

            if (1 == actionType) {
                setNoDataView();
            } else if (3 == actionType) {
                removeData();
            } else if (2 == actionType) {
                historyViewModel.getHistoryList(pageNum, pageSize, historyType);
            }

            updateEditVisibility();
        }
    };

    @Override
    protected void initData() {
        // 重置编辑模式状态，确保每次进入历史记录页面都从非编辑模式开始
        Constants.isEdit = false;

        //1.初始化页面类型
        parsePageType();
        //2.初始化标题栏
        initTitleBar();
        //3.根据页面类型设置标题
        setTitleByPageType();
        //4.初始化列表适配器
        adapter = new CompCommonListAdapter(itemList);
        mRecyclerView.setAdapter(adapter);

        //註冊全局音频更新监听事件
        observeAudioEvents();
    }

    private void parsePageType() {
        // Without an ActionBean, pageType keeps its default 0, which is the history page.
        final ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        if (actionBean == null) {
            return;
        }
        // fastjson getIntValue yields 0 for a missing key, so an absent page_type also opens
        // history.
        JSONObject jso = JsonUtils.convertJsonToObject(actionBean.paramBean.params, JSONObject.class);
        pageType = jso.getIntValue("page_type");
    }

    private void setTitleByPageType() {
        // The history page sends "2" and the favourites page "1"; any other pageType keeps the
        // field's initial "2" and sets no title.
        if (pageType == PAGE_TYPE_HISTORY) {
            titleBar.setTitle(getString(R.string.my_history));
            historyType = "2";
            trackExposure("history_page");
        } else if (PAGE_TYPE_COLLECTION == pageType) {
            titleBar.setTitle(getString(R.string.my_favorites));
            historyType = "1";
            trackExposure("collect_page");
        }
    }

    private void initRefresh() {
        refreshHeader = new CommonRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        CommomLoadMoreFooter refreshFooter = new CommomLoadMoreFooter(this);
        int color = ContextCompat.getColor(this, com.ralrobex.component.R.color.color_93959D);
        refreshFooter.setDescTextColor(color);
        refreshLayout.setRefreshFooter(refreshFooter);
        // Login is checked once here: a logged-out user can neither pull to refresh nor load more,
        // so only the one local load ever fills the list.
        if (PDUtils.isLogin()) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void trackExposure(final String pageId) {
        //页面曝光埋点
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name(pageId);
        trackContentBean.setPage_id(pageId);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    public boolean isAlreadyDel() {
        return alreadyDel;
    }

    public boolean isMerge() {
        return merged;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared edit flag on leaving, matching the reset in initData.
        Constants.isEdit = false;
        LiveDataBus.getInstance().with("music_player_status", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).removeObservers(this);
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        // A refresh always starts from page 1 and forgets any selection, because callShowList
        // clears the rows for page 1.
        pageNum = 1;
        selectHistory.clear();
        hideDefaultView();
        loadData();   // 使用统一的loadData方法
    }

    @Override
    public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
        if ("1".equals(hasNext)) {
            // Pre-increment so the request carries the new page; the error and null callbacks roll
            // it back.
            historyViewModel.getHistoryList(++pageNum, pageSize, historyType);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void loadData() {
        // 未登录时只在历史记录页加载本地历史记录
        if (!PDUtils.isLogin()) {
            if (pageType == PAGE_TYPE_HISTORY) {
                submitLocalLoad();
            }
            return;
        }

        // 登录用户，根据收藏页还是历史记录页，在线加载或本地加载
        if (pageType == PAGE_TYPE_HISTORY) {
            // Logged-in history reads the database off the main thread; HistoryLoadRunnable then
            // picks between the merge dialog and a server request.
            ThreadPoolUtils.submit(() -> loadLocalHistory());
        } else {
            historyViewModel.getHistoryList(pageNum, pageSize, historyType);
        }
    }

    private void loadLocalHistory() {
        List<HistoryLocalModel> allHistory = HistoryDataHelper.getInstance().getAllHistory();
        // The database result is handed to the UI thread because the runnable touches views and
        // the view model.
        runOnUiThread(new HistoryLoadRunnable(this, allHistory));
    }

    private void submitLocalLoad() {
        ThreadPoolUtils.submit(() -> loadAllHistory());
    }

    /**
     * 加载所有历史记录
     */
    private void loadAllHistory() {
        List<HistoryLocalModel> allHistory = HistoryDataHelper.getInstance().getAllHistory();
        if (allHistory != null) {
            // Reverses the order returned by getAllHistory before display; a null result goes to
            // the empty view.
            Collections.reverse(allHistory);
            Logger.e("all history" + allHistory.size());
            runOnUiThread(() -> onLocalHistoryLoaded(allHistory));
        } else {
            runOnUiThread(() -> {
                showEmptyView();
                updateEditVisibility();
            });
        }
    }

    /**
     * 本地历史记录加载完成
     */
    private void onLocalHistoryLoaded(List<HistoryLocalModel> allHistory) {
        stopLoading();
        // An empty local list shows the empty view instead of calling callShowList.
        if (allHistory.size() == 0) {
            showEmptyView();
        } else {
            List<ContentBean> historyList = convertLocalList(allHistory);
            callShowList(historyList);
        }

        updateEditVisibility();
    }

    /**
     * 显示历史/收藏列表
     */
    private void callShowList(List<ContentBean> list) {
        // A null list changes nothing, not even the footer state.
        if (list == null) {
            return;
        }
        List<ContainerItemBean> historyViewData = convertContentList(list);
        // Only page 1 replaces existing rows and the adapter's per-row layout managers; later
        // pages append.
        if (1 == pageNum) {
            //清空旧数据
            itemList.clear();
            adapter.clearLayoutManagerList();
        }
        refreshLayout.finishLoadMore();
        itemList.addAll(historyViewData);

        // When the server reports no more pages, the baseline goes after the last row.
        if ("0".equals(hasNext)) {
            adapter.addBaseLine();
        }

        adapter.setItemList(itemList);
        adapter.notifyDataSetChanged();

        // 已处理合并后，删除一次本地历史记录
        if (merged && !alreadyDel) {
            ThreadPoolUtils.submit(() -> deleteLocalHistory());
        }
    }

    /**
     * 每条内容包装为一个列表项
     */
    private List<ContainerItemBean> convertContentList(List<ContentBean> list) {
        // Every item is tagged with the page it was opened from; null entries are skipped, and
        // each item becomes its own row holding a one-element sub-list with the item's app style,
        // so three items give three rows.
        String page_id = PAGE_TYPE_COLLECTION == pageType ? "collect_page" : "history_page";
        List<ContainerItemBean> historyViewData = new ArrayList<>();
        for (ContentBean contentBean : list) {
            if (contentBean != null) {
                contentBean.setFromPage(page_id);
                ContainerItemBean itemBean = new NavigationBeanNews();
                List<ContentBean> subList = new ArrayList<>();
                subList.add(contentBean);
                itemBean.setAppStyle(contentBean.getAppStyle());
                itemBean.setSubList(subList);
                historyViewData.add(itemBean);
            }
        }
        return historyViewData;
    }

    private List<ContentBean> convertLocalList(List<HistoryLocalModel> mList) {
        List<ContentBean> historyData = new ArrayList<>();
        for (HistoryLocalModel mContent : mList) {
            if (mContent != null) {
                // Local records are mapped one to one into UI beans; null records are dropped.
                ContentBean contentBean = HistorySqliteDataChange.changeLocalToUiBean(mContent);
                historyData.add(contentBean);
            }
        }
        return historyData;
    }

    private void deleteLocalHistory() {
        HistoryDataHelper.getInstance().delAllHistory();
        alreadyDel = true;
    }

    private void showMergeDialog() {
        // Once the user has chosen either button, the dialog is not offered again for this
        // activity.
        if (merged) {
            return;
        }

        AlertDialog alertDialog = new AlertDialog(this).builder();
        // The positive button runs onNoThanksClick and the negative button runs onYesMergeClick.
        alertDialog.setTitle(ResUtils.getString(R.string.keep_history)).setPositiveButton(ResUtils.getString(R.string.no_thanks), this::onNoThanksClick).setNegativeButton(ResUtils.getString(R.string.yes_btn), this::onYesMergeClick).show();
    }

    private void onYesMergeClick(View view) {
        // Runs the merge with true in the background but, unlike onNoThanksClick, requests no list
        // here.
        startLoading();
        ThreadPoolUtils.submit(() -> HistoryDataHelper.getInstance().mergeHistoryData(true));
        merged = true;
    }

    private void onNoThanksClick(View view) {
        startLoading();
        // The merge with false runs in the background while the first page is requested at once;
        // nothing orders the two.
        ThreadPoolUtils.submit(() -> HistoryDataHelper.getInstance().mergeHistoryData(false));
        historyViewModel.getHistoryList(pageNum, pageSize, historyType);
        merged = true;
    }

    /**
     * Package-level accessors used by HistoryLoadRunnable to read and set this activity's private
     * paging state.
     */
    static void setLocalHistoryCount(HistoryFavoriteDisplayActivity activity, int count) {
        activity.localHistoryCount = count;
    }

    static int getPageNum(HistoryFavoriteDisplayActivity activity) {
        return activity.pageNum;
    }

    static int getPageSize(HistoryFavoriteDisplayActivity activity) {
        return activity.pageSize;
    }

    static String getHistoryType(HistoryFavoriteDisplayActivity activity) {
        return activity.historyType;
    }

    static void requestMergeDialog(HistoryFavoriteDisplayActivity activity) {
        activity.showMergeDialog();
    }

    public void setNoDataView() {//设置无内容
        // Clears every row and its layout managers before the empty view, which the bulk-delete
        // callbacks rely on.
        stopLoading();
        //清空旧数据
        itemList.clear();
        adapter.clearLayoutManagerList();
        adapter.notifyDataSetChanged();
        showEmptyView();
        updateEditVisibility();
    }

    public void removeData() {// 移除选中数据
        // 成功取消后刷新数据
        stopLoading();
        // A selected row with a non-empty sub-list is removed from itemList together with the
        // layout manager at the same index, keeping both lists aligned.
        for (ContainerItemBean bean : selectHistory) {// 每个bean在历史中的位置，根据位置移除
            if (bean.getSubList() != null && bean.getSubList().size() > 0) {
                int index = itemList.indexOf(bean);
                if (index >= 0) {
                    itemList.remove(index);
                    adapter.getAllSectionLayoutManager().remove(index);
                }
            }
        }
        // Also drops selected rows skipped above, such as those without a sub-list.
        itemList.removeAll(selectHistory);// 移除选中数据

        if (itemList.size() == 1)//没了基线也去掉
            adapter.removeBaseLine();
        adapter.notifyDataSetChanged();

        // When nothing is left, the empty view replaces the list.
        if (itemList.size() == 0) {//删除本条数据后，剩下没有数据了
            showEmptyView();
        }

        if (selectHistory != null) {
            selectHistory.clear();
        }

        updateEditVisibility();
    }


    private void updateEditVisibility() {
        // The title bar's right-hand edit button is shown only while at least one row is listed.
        if (itemList.size() > 0) {
            titleBar.showRight();
            Logger.e("显示edit");
        } else {
            titleBar.hideRight();
            Logger.e("不显示edit");
        }
    }

    /**
     * 无数据情况
     */
    private void showEmptyView() {
        // Before initData has created the adapter there is nothing to clear; after that, rows and
        // selection are emptied before the placeholder shows.
        if (adapter != null) {
            itemList.clear();
            selectHistory.clear();
            adapter.notifyDataSetChanged();
        }
        // 根据网络是否可用显示不同的缺省页
        if (NetworkUtil.isConnectNet()) {
            showDefaultView(defaultView, pageType == PAGE_TYPE_HISTORY ? 7 : 5);
        } else {
            showDefaultView(defaultView, 3);
        }
    }

    @Override
    public void setTopMargin(int topMargin) {
        if (titleBar != null) {
            // The cast assumes the title bar sits in a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            params.topMargin = topMargin;
        }
    }

    /**
     * 本地音频播放icon监听
     */
    Observer<PlayerEvent> playerEventObserver = new Observer<PlayerEvent>() {
        @Override
        public void onChanged(PlayerEvent event) {
            // Acts only when the currently playing content is audio, and then updates just the
            // rows between the first and last visible positions.
            ContentBean audioContent = CompAudioUtil.audioPlayingContent;
            if (audioContent != null && audioContent.isAudioContentData()) {
                if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
                    return;
                }
                //当前正文页面显示的第一条的position和最后一条的position
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                CompAudioUtil.updateCompAudioData(adapter.getAllSectionLayoutManager(), event, firstItem, lastItem);
            }
        }
    };


    private void observeAudioEvents() {
        PlayerManager.getInstance().getDispatcher().output(this, playerEventObserver);
        LiveDataBus.getInstance().with("music_player_status", Integer.class).observe(this, playerStatus -> {
            onMusicPlayerStatusChanged(playerStatus);
        });
        LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class).observe(this, audioIconClickStatus -> {
            onAudioIconClick(audioIconClickStatus);
        });
    }

    /**
     * 可能会出现进入页面后，播放器控制播放和暂停没有及时更新播放和暂停状态
     *
     * @param playerStatus
     */
    private void onMusicPlayerStatusChanged(Integer playerStatus) {
        // Only positive statuses update the visible rows; zero or negative ones are ignored.
        if (playerStatus > 0) {
            if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
                return;
            }
            //当前正文页面显示的第一条的position和最后一条的position
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            CompAudioUtil.updateCompAudioPlayState(adapter.getAllSectionLayoutManager(), playerStatus, firstItem, lastItem);
        }
    }

    private void onAudioIconClick(Integer status) {
        // Status 1 resumes playback when the previous and current content match and
        // audioPlayerState is not 3; otherwise the playing item is handed to the player as a
        // one-item list.
        if (status == 1) {
            boolean isPlaying = false;
            if (CompAudioUtil.preAudioPlayingContent != null && CompAudioUtil.audioPlayingContent != null && CompAudioUtil.audioPlayerState != 3) {
                isPlaying = CompAudioUtil.isSameContent(CompAudioUtil.preAudioPlayingContent, CompAudioUtil.audioPlayingContent);
            }
            if (isPlaying) {
                PlayerManager.getInstance().playAudio();
            } else {//设置插入播放数据到正文页
                // The current time in milliseconds is passed as this hand-off's dynamic key.
                long dynamicKey = System.currentTimeMillis();
                List<ContentBean> list = new ArrayList<>();
                list.add(CompAudioUtil.audioPlayingContent);
                PageBean pageBean = new PageBean();
                // With any pageType other than the two constants, page_id stays null.
                String page_id = null;
                if (pageType == PAGE_TYPE_HISTORY) {
                    page_id = "history_page";
                } else if (PAGE_TYPE_COLLECTION == pageType) {
                    page_id = "collect_page";
                }
                pageBean.setId(page_id);
                pageBean.setName(page_id);
                PlayerManager.getInstance().setStreamPageDataToMusicAlbum(list, CompAudioUtil.audioPlayingContent, pageBean, 10, 0, dynamicKey);
            }
        } else if (status == 2) {
            PlayerManager.getInstance().pauseAudio();
        }
        // For every status, an existing but hidden floating player window is forced back onto the
        // current activity.
        if (FloatWindow.get() != null && !FloatWindow.get().isShow()) {
            FloatWindow.get().forceShow(ActivityController.getCurrentActivity());
        }
    }

    @Override
    protected String getTag() {
        return tag;
    }
}
