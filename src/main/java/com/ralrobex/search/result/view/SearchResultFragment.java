/*
 * Shows paged search results for a keyword received over LiveDataBus and keeps audio items in the
 * list in step with the player. A keyword event resets to page 1 and asks SearchResultViewModel
 * for results. The listener registered in initViewModel appends the returned items after
 * updatePagination has decided whether more pages exist. On failure or no results it shows the
 * empty view on page 1 and steps pageNum back on later pages. Scrolling to the bottom calls
 * onLoadMore for the next page, and player events and audio-icon clicks update the visible audio
 * items and drive PlayerManager.
 */
package com.ralrobex.search.result.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.comp.layoutmanager.adapter.CompCommonListAdapter;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.BaseSearchIndexBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.search.R;
import com.ralrobex.search.result.listener.SearchResultListener;
import com.ralrobex.search.result.vm.SearchResultViewModel;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.json.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.calnolor.wheat.ability.router.ActivityController;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ToastUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
public class SearchResultFragment extends BaseFragment
        implements OnLoadMoreListener {


    private LinearLayoutManager layoutManager;
    /**
     * The 1-based page currently requested; raised before a load-more request and lowered again if
     * that request fails, so a retry asks for the same page.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private CompCommonListAdapter adapter;
    private String keyword;
    /**
     * Shared with the adapter; cleared on page 1 and appended to on later pages.
     */
    private List itemList = new ArrayList();
    private RecyclerView recyclerView;
    /**
     * "0" once the last page has been loaded, "1" otherwise; set by updatePagination and read by
     * appendResultList to add the bottom baseline.
     */
    private String loadMoreState;
    private SearchResultViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    private DefaultView defaultView;

    {
        // Registers the keyword and clear-history observers when the fragment is constructed,
        // before initView runs, with the fragment itself as lifecycle owner; LiveData delivers to
        // them only while the fragment is started.
        observeSearchEvents();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected String getLogTag() {
        return "SearchResultFragment";
    }


    @Override
    protected void initView(View view) {

        // Records the page exposure each time the view is built.
        trackExposure();

        defaultView = (DefaultView) ViewUtils.findViewById(view, R.id.default_view);
        initRecyclerView(view);

        // The header, footer and load-more setup use refreshLayout, so they must follow
        // initRecyclerView, which looks it up.
        setupRefreshHeaderAndFooter();
        setupLoadMore();
        initViewModel();

        observePlayerEvents();
    }

    private void initRecyclerView(View view) {
        refreshLayout = (SmartRefreshLayout) ViewUtils.findViewById(view, R.id.refresh_layout);
        recyclerView = (RecyclerView) ViewUtils.findViewById(view, R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CompCommonListAdapter(itemList);
        recyclerView.setAdapter(adapter);
    }

    private void initViewModel() {
        viewModel = getViewModelThis(SearchResultViewModel.class);
        viewModel.observeDetailListener(this, new SearchResultListener() {

            @Override
            public void onFailed(String message) {
                ToastUtils.showShort(message);
                // A failed request is handled like an empty one once the message has been shown.
                handleSearchFailure();
            }

            @Override
            public void onSearchResultHaveDate(BaseSearchIndexBean modelBean) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                stopLoadingIfFirstPage();
                Logger.t(getLogTag()).e("list>>>"+ GsonUtils.objectToJson(modelBean.getList()));
                // updatePagination must run first, because appendResultList reads the
                // loadMoreState it sets to decide whether to add the baseline.
                updatePagination(modelBean);
                appendResultList(modelBean.getList());
            }

            @Override
            public void onSearchResultIsEmpty() {
                handleSearchFailure();
            }
        });
    }

    /**
     * Scrolls the current list to the top right after sending the request, before any new items
     * arrive.
     */
    private void restartSearch() {

        pageNum = 1;

        showLoadingIfFirstPage();

        viewModel.searchListData(pageNum, pageSize, keyword);

        scrollToTop();
    }

    private void appendResultList(List itemList) {

        // SearchResultFetcher delivers only non-empty lists here, so this early return does not
        // skip finishLoadMore for its results.
        if (CommonUtil.isEmpty(itemList)) {
            return;
        }

        // Page 1 replaces the old results and swaps the empty view back for the list.
        if (1 == pageNum) {
            this.itemList.clear();
            showContentView();
        }
        refreshLayout.finishLoadMore();
        this.itemList.addAll(itemList);
        adapter.setSearchKeyWords(keyword);
        // On the last page a baseline item is added after the results.
        if ("0".equals(loadMoreState)) {
            adapter.addBaseLine();
        }

        adapter.setItemList(this.itemList);
        adapter.notifyDataSetChanged();
    }

    private void showLoadingIfFirstPage() {
        if (pageNum == 1) {
            startLoading();
        }
    }

    private void showEmptyView() {

        if (defaultView == null) {
            return;
        }
        defaultView.show(8);
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void trackExposure() {

        TrackContentBean trackContentBean = new TrackContentBean();
        // 页面名称：搜索结果
        trackContentBean.setPage_name("search_result_page");
        trackContentBean.setPage_id("search_result_page");

        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    private void updatePagination(BaseSearchIndexBean modelBean) {

        // Ceiling division of totalCount by pageSize. For example, totalCount 45 with pageSize 20
        // leaves 5 over, so totalPage is 3 and load-more is turned off once pageNum reaches 3. A
        // totalCount of 0 gives 0 pages, so page 1 already disables it.
        int totalPage = 0;
        int totalCount = modelBean.getTotalCount();
        if (totalCount % pageSize != 0) {
            totalPage = (totalCount / pageSize) + 1;
        } else {
            totalPage = totalCount / pageSize;
        }
        if (pageNum >= totalPage) {
            loadMoreState = "0";
            refreshLayout.setEnableLoadMore(false);
        } else {
            loadMoreState = "1";
            refreshLayout.setEnableLoadMore(true);
        }
    }

    private void stopLoadingIfFirstPage() {
        if (pageNum == 1) {
            stopLoading();
        }
    }

    private void showContentView() {
        if (defaultView != null) {
            defaultView.hide();
        }
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupLoadMore() {
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void setupRefreshHeaderAndFooter() {
        refreshLayout.setRefreshHeader(new CommonRefreshHeader(getContext()));
        CommomLoadMoreFooter loadMoreFooter = new CommomLoadMoreFooter(getContext());
        loadMoreFooter.setDescTextColor(ContextCompat.getColor(getContext(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(loadMoreFooter);
        // Pull-to-refresh stays off; new searches come only from keyword events, and more pages
        // only from load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; handleSearchFailure undoes it if this page fails.
        ++pageNum;
        viewModel.searchListData(pageNum, pageSize, keyword);
    }

    private void updateAudioPlayState(Integer playState) {
        // Only positive states are applied, and only to the items between the first and last
        // visible positions.
        if (playState > 0 && layoutManager != null && recyclerView
                != null && recyclerView.getAdapter() != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            CompAudioUtil.updateCompAudioPlayState(adapter.getAllSectionLayoutManager(),
                    playState, firstVisibleItem, lastVisibleItem);
        }
    }

    /**
     * Trigger 1 plays and trigger 2 pauses. Playback resumes when the previous and current audio
     * content are the same and the player state is not 3. Otherwise a one-item list holding the
     * current content is handed to PlayerManager as a new album for this page. For any trigger,
     * the floating window is shown if it exists and is hidden.
     */
    private static void handleAudioIconClick(Integer audioButtonTrigger) {
        if (audioButtonTrigger == 1) {

            boolean isContinuePlay = false;

            if (CompAudioUtil.preAudioPlayingContent != null && CompAudioUtil.audioPlayingContent !=
                    null && CompAudioUtil.audioPlayerState != 3) {
                isContinuePlay = CompAudioUtil.isSameContent(CompAudioUtil.preAudioPlayingContent, CompAudioUtil.audioPlayingContent);
            }
            if (!isContinuePlay) {
                long playStartTime = System.currentTimeMillis();
                List<ContentBean> contentBeans = new ArrayList<>();
                contentBeans.add(CompAudioUtil.audioPlayingContent);
                PageBean pageBean = new PageBean();
                pageBean.setId("search_result_page");
                pageBean.setName("search_result_page");
                PlayerManager.getInstance().setStreamPageDataToMusicAlbum(contentBeans, CompAudioUtil.audioPlayingContent, pageBean, 10, 0, playStartTime);
            } else {
                PlayerManager.getInstance().playAudio();
            }

        } else if (audioButtonTrigger == 2) {
            PlayerManager.getInstance().pauseAudio();
        }

        if (FloatWindow.get() != null && !FloatWindow.get().isShow()) {
            FloatWindow.get().forceShow(ActivityController.getCurrentActivity());
        }
    }

    /**
     * On page 1 the empty view replaces the list. On later pages the footer stops and pageNum
     * steps back, so the items already shown stay and the next load-more retries the same page.
     */
    private void handleSearchFailure() {

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (pageNum == 1) {
            showEmptyView();
        }

        stopLoadingIfFirstPage();

        if (pageNum > 1) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
            --pageNum;
        }
    }

    private void observeSearchEvents() {

        LiveDataBus.getInstance().with("search_post_keyword", EventMessage.class)
                .observe(this, new androidx.lifecycle.Observer<EventMessage>() {
                    @Override
                    public void onChanged(EventMessage eventMessage) {

                        if (eventMessage == null) {
                            return;
                        }

                        String newKeyword = eventMessage.getStringExtra("keyword");
                        Logger.t(getLogTag()).e("keyword>>>"+newKeyword);
                        // Blank keywords are ignored, so the previous results stay on screen.
                        if (StringUtils.isBlank(newKeyword)) {
                            return;
                        }

                        SearchResultFragment.this.keyword = newKeyword;

                        restartSearch();
                    }
                });

        LiveDataBus.getInstance()
                .with("search_post_clear_history_result", Boolean.class)
                .observe(this, new androidx.lifecycle.Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean cleared) {
                        if (!cleared) {
                            return;
                        }
                        // With no results the list view is shown again, which hides any empty
                        // view; otherwise the results are removed and the adapter is refreshed.
                        if (CommonUtil.isEmpty(itemList)) {
                            showContentView();
                        } else {
                            itemList.clear();
                            adapter.setItemList(itemList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void observePlayerEvents() {

        PlayerManager.getInstance().getDispatcher().output(this,
                new androidx.lifecycle.Observer<PlayerEvent>() {
                    @Override
                    public void onChanged(PlayerEvent playerEvent) {
                        ContentBean content = CompAudioUtil.audioPlayingContent;
                        // Updates the list only when the playing content is audio, and only for
                        // the visible positions.
                        if (content != null && content.isAudioContentData() && recyclerView != null && recyclerView.getAdapter() != null) {
                            int firstVisibleItem =
                                    layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItem =
                                    layoutManager.findLastVisibleItemPosition();

                            CompAudioUtil.updateCompAudioData(adapter.getAllSectionLayoutManager(), playerEvent,
                                    firstVisibleItem, lastVisibleItem);
                        }
                    }
                });

        LiveDataBus.getInstance().with("music_player_status", Integer.class)
                .observe(this, playState -> updateAudioPlayState(playState));

        LiveDataBus.getInstance().with("event_audio_icon_click", Integer.class)
                .observe(this,
                        audioButtonTrigger -> handleAudioIconClick(audioButtonTrigger));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LiveDataBus.getInstance().with("search_post_keyword", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().with("music_player_status", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().with("event_audio_icon_click", EventMessage.class).removeObservers(this);
    }

    /**
     * 回到顶部
     */
    private void scrollToTop() {

        // Does nothing before initView has created the adapter and list, or when the list is
        // empty.
        if (adapter == null || recyclerView == null) {
            return;
        }

        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }
}
