/*
 * Runs a news search screen that switches between an idle panel and a paged result list. The idle
 * panel shows hot words from the network and recent keywords from the local database, both loaded
 * asynchronously when views are set up. searchNews is the single entry for a query: it moves the
 * keyword to the front of the in-memory history, hides the keyboard, shows the result list and
 * requests the first page. getSearchData feeds showSearchResultData, which stores the server's
 * from and hasNextPage so onLoadMoreRequested can ask for the following page. The back key, the
 * status view and touches on the input return to the idle panel, and onStop rewrites the history
 * table from the adapter's list.
 */
package com.fensatro.en.common.search.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.microsoft.xiaoicesdk.recommendation.XILogger;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.HotWordBean;
import com.fensatro.en.common.bean.SearchChannelNewsBean;
import com.fensatro.en.common.search.SearchConstant;
import com.fensatro.en.common.search.bean.SearchHistoryBean;
import com.fensatro.en.common.search.model.ControlResponse;
import com.fensatro.en.common.search.model.SearchModel;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.SearchHistoryBeanDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.statistics.StatisticsManager;
import com.fensatro.en.statistics.business.ExposureScrollListener;
import com.fensatro.en.statistics.business.SearchItemExposure;
import com.fensatro.en.util.AddSensorsDataEvent;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.view.DefLoadMoreView;
import com.fensatro.en.view.banner.WeakHandler;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.view.status.StatusClickListener;
import com.zenmero.en.base_module.view.status.StatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索页
 */


public class SearchActivity extends BaseActivityNoMVP {
    /**
     * Supplies both the IO executor for database work and the main-thread executor that
     * getSearchHistoryData uses to hand results back to the views.
     */
    protected AppExecutors appExecutors = new AppExecutors();
    String TAG = SearchActivity.class.getSimpleName();
    private TextView mCancelSearch;
    private ProviderMultiAdapter<SearchChannelNewsBean> mNewsSearchResultAdapter;
    private List<SectionMultipleItem<SearchChannelNewsBean>> searchResults;
    private NewsHistoryItemAdapter mHistoryNewsItemAdapter;
    private EditText mSearchEditText;
    private RecyclerView rv_history;
    private RecyclerView rv_searchResult;
    private RecyclerView rv_most;
    private ImageView ivRemoveSearch;
    private RelativeLayout rlRemoveSearch;
    /**
     * Query passed in through the intent or restored state; setupViews shows it as the input hint,
     * and an IME search with empty input falls back to it only while the hint still equals it.
     */
    private String mSearchText;
    /**
     * When true, setupViews searches mSearchText at once, and onStart does not focus the input or
     * raise the keyboard.
     */
    private boolean isDirectSearch;
    private List<String> hotSearchWords;
    private StatusView status_view;
    /**
     * Set by searchNews and cleared when results arrive, when a request fails or when the user
     * leaves the results; while it is true the back key discards the pending results instead of
     * leaving.
     */
    private boolean searchLoading = false;
    /**
     * Cleared in the finally block after each analytics report, so the flag covers exactly one
     * search.
     */
    private boolean useHistoryData = false;//添加神策数据用到，判断当前搜索的关键字是否来自历史记录
    /**
     * Serves both as the page size sent with each request and as the step added to from for the
     * next page.
     */
    private int pageSize = 10; //每页加载的数据
    /**
     * Posts the delayed keyboard request in onStart; onDestroy removes its pending callbacks so
     * that request never runs on a destroyed screen.
     */
    private WeakHandler weakHandler = new WeakHandler();
    /**
     * Example: a reply with from 20 makes the next load-more request start at 20 + 10 = 30.
     */
    int from;//Server返回的from，用于请求下一页使用
    boolean hasNextPage;//Server返回的hasNextPage，用于控制是否继续上拉分页请求加载数据
    SearchItemExposure itemExposureUtil;
    /**
     * History list layout manager with vertical scrolling turned off, so the list never scrolls by
     * itself and relies on its container for scrolling.
     */
    LinearLayoutManager NoSlidingLayoutManager = new LinearLayoutManager(SearchActivity.this, RecyclerView.VERTICAL, false) {
        @Override
        public boolean canScrollVertically() {
            return false;//重写该方法
        }
    };
    private LinearLayoutManager searchResultLinearLayoutManager;//搜索返回的结果列表
    private List<SearchHistoryBean> historyBeans;
    /**
     * Hot-word toggle state: false means only the first five words are listed, true means the full
     * list is shown.
     */
    private boolean isAll = false;
    NestedScrollView scrollView;
    private LinearLayout ll_layout_search_hot_history;
    private TextView tv_hotword_title;
    private RelativeLayout rl_layout_history;
    private ImageView iv_clear_all_history;
    private SearchMostAdapter mostAdapter;
    private TextView tv_most_all;

    /**
     * Saved state takes priority over intent extras, and initData runs before the layout is set so
     * the query and the list fields exist before any view wiring reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            initData(savedInstanceState);
        } else {
            Bundle bundle = getIntent().getExtras();
            initData(bundle);
        }
        setContentView(R.layout.activity_newspage_searchpage);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Stores the query and direct-search flag under the same keys that initData reads back after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchpage_querytext", mSearchText);
        outState.putBoolean("Is_Direct_Search", isDirectSearch);
    }


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    /**
     * With a null bundle the query stays null and direct search stays false; the three lists are
     * always created new, and searchResults is the list handed to the result adapter.
     */
    private void initData(Bundle bundle) {

        if (bundle != null) {
            mSearchText = bundle.getString("searchpage_querytext", "");
            isDirectSearch = bundle.getBoolean("Is_Direct_Search", false);
        }

        hotSearchWords = new ArrayList<>(10);
        historyBeans = new ArrayList<>();
        searchResults = new ArrayList<>();
    }

    /**
     * On API 21 and above the shared-element exit transition is requested; the lists and pending
     * handler callbacks are then cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        }

        if (hotSearchWords != null) {
            hotSearchWords.clear();
        }

        if (searchResults != null) {
            searchResults.clear();
        }
        weakHandler.removeCallbacksAndMessages(null);

    }


    /**
     * Finds the views, attaches every list adapter and input listener, starts the hot-word and
     * history loads, and finally either shows the passed query as a hint (searching it at once
     * when direct) or focuses the input with the keyboard open.
     */
    @Override
    protected void setupViews() {
        super.setupViews();

        status_view = findViewById(R.id.status_view);
        status_view.setStatusClickListener(new StatusClickListener() {
            @Override
            public void onStatusClick(int status) {
                // Status 5 sends the user back to the idle panel; any other status retries the
                // search with the current input text.
                if (status == 5) {
                    showSearch();
                } else {
                    searchNews(mSearchEditText.getText().toString());
                }
            }
        });
        mCancelSearch = findViewById(R.id.searchpage_searchbanner_searchbtn);
        mSearchEditText = findViewById(R.id.searchpage_searchbanner_inputtext);
        ivRemoveSearch = findViewById(R.id.searchpage_searchbanner_removelalltext);
        rlRemoveSearch = findViewById(R.id.searchpage_searchbanner_quick_deletecontainer);
        ll_layout_search_hot_history = findViewById(R.id.ll_layout_hot_history);
        tv_hotword_title = findViewById(R.id.tv_hotword_title);
        rl_layout_history = findViewById(R.id.rl_layout_history);
        iv_clear_all_history = findViewById(R.id.iv_clear_all_history);

        tv_most_all = findViewById(R.id.tv_most_all);
        rv_most = findViewById(R.id.rv_most);
        rv_most.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        mostAdapter = new SearchMostAdapter();
        mostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The hot-word adapter holds plain strings, so the tapped position maps straight
                // to a keyword to search.
                List<String> search = (List<String>) adapter.getData();
                searchNews(search.get(position));
            }
        });
        rv_most.setAdapter(mostAdapter);

        rv_history = findViewById(R.id.rv_history);
        // History entries sit in a non-scrolling, auto-measured manager with nested scrolling off,
        // so the list lays out at its full height.
        rv_history.setLayoutManager(NoSlidingLayoutManager);
        NoSlidingLayoutManager.setSmoothScrollbarEnabled(true);
        NoSlidingLayoutManager.setAutoMeasureEnabled(true);
        rv_history.setHasFixedSize(true);
        rv_history.setNestedScrollingEnabled(false);
        mHistoryNewsItemAdapter = new NewsHistoryItemAdapter(historyBeans);
        rv_history.setAdapter(mHistoryNewsItemAdapter);

        rv_searchResult = findViewById(R.id.searchpage_searchresult_recycleview);
        itemExposureUtil = new SearchItemExposure();
        rv_searchResult.addOnScrollListener(new ExposureScrollListener(itemExposureUtil));
        mNewsSearchResultAdapter = new ProviderMultiAdapter<>(searchResults);
        mNewsSearchResultAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreRequested();
            }
        });
        // The preload distance depends on how many results exist at setup time: with more than 8
        // items it is size minus 8 (12 items give 4), otherwise size minus 1.
        mNewsSearchResultAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        if (mNewsSearchResultAdapter.getData().size() > 8) {
            mNewsSearchResultAdapter.getLoadMoreModule().setPreLoadNumber(mNewsSearchResultAdapter.getData().size() - 8);
        } else {
            mNewsSearchResultAdapter.getLoadMoreModule().setPreLoadNumber(mNewsSearchResultAdapter.getData().size() - 1);
        }
        mNewsSearchResultAdapter.getLoadMoreModule().setLoadMoreView(new DefLoadMoreView());

        // The tapped entry is removed first; searchNews then puts the same keyword back at
        // position 0 through updateHistory, which moves it to the top.
        mHistoryNewsItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            String searchText = mHistoryNewsItemAdapter.getData().get(position).getSearchKeyWords();
            historyBeans.remove(position);
            mHistoryNewsItemAdapter.notifyDataSetChanged();
            useHistoryData = true;

            searchNews(searchText);
        });

        // Removing the last entry hides the history header, the list and the divider together, so
        // no empty section is left on screen.
        mHistoryNewsItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_item_search_delete:
                    historyBeans.remove(position);
                    mHistoryNewsItemAdapter.notifyDataSetChanged();
                    if (mHistoryNewsItemAdapter.getData() != null && mHistoryNewsItemAdapter.getData().isEmpty()) {
                        rl_layout_history.setVisibility(View.GONE);
                        rv_history.setVisibility(View.GONE);
                        findViewById(R.id.divider_layout_history).setVisibility(View.GONE);
                    }
                    break;
            }
        });

        // Only the positive button of the confirmation dialog clears the history; the negative
        // button just closes the dialog.
        iv_clear_all_history.setOnClickListener(view -> {
            new AlertDialog.Builder(SearchActivity.this).setMessage(getResources().getString(R.string.historyClearTitle)).setPositiveButton(getResources().getString(R.string.historyClear), (dialog, which) -> {
                clearHistory();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }).setNegativeButton(getResources().getString(R.string.historyCancel), null).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });


        searchResultLinearLayoutManager = new LinearLayoutManager(this);
        rv_searchResult.setLayoutManager(searchResultLinearLayoutManager);
        rv_searchResult.setAdapter(mNewsSearchResultAdapter);
        // Empties the input and makes it editable again with the keyboard open; the emptied text
        // in turn triggers the text watcher, which brings back the idle panel.
        ivRemoveSearch.setOnClickListener(v -> {
            mSearchEditText.setFocusableInTouchMode(true);//点击之后搜索框可编辑
            mSearchEditText.requestFocus();
            mSearchEditText.findFocus();
            mSearchEditText.setCursorVisible(true);
            mSearchEditText.setText("");
            dealSoftKeyboard(SearchActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Keeps the keyboard in step with focus: it opens when the input gains focus and closes
        // when the input loses it.
        mSearchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dealSoftKeyboard(SearchActivity.this);
            } else {
                hideInputMethod(SearchActivity.this);
            }

        });
        // Any touch on the input drops the current results and shows the idle panel; returning
        // false lets the EditText still handle the touch itself.
        mSearchEditText.setOnTouchListener((view, motionEvent) -> {
            showSearch();
            return false;
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including the setText in searchNews, switches to the idle
                // panel; the clear button is then also shown when the trimmed text is non-blank.
                showSearchView();
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    rlRemoveSearch.setVisibility(View.VISIBLE);
                }
            }
        });


        mSearchEditText.setOnEditorActionListener((view, i, keyEvent) -> {
            // Returning true consumes the key; any other action falls through.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // A typed keyword that equals an existing history entry counts as coming from
                // history in the analytics report.
                String text = mSearchEditText.getText().toString().trim();
                for (SearchHistoryBean bean : mHistoryNewsItemAdapter.getData()) {
                    if (text.equals(bean.getSearchKeyWords())) {
                        useHistoryData = true;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    searchNews(text);
                } else if (!TextUtils.isEmpty(mSearchText) && mSearchEditText.getHint() != null && mSearchText.equals(mSearchEditText.getHint().toString())) {
                    searchNews(mSearchText);
                } else {
                    ToastManager.showDefault(getResources().getString(R.string.searchpage_searchtext_cannot_empty));
                }
                return true;
            }
            return false;
        });

        // The keyboard is hidden before going back so it does not stay open over the previous
        // screen.
        mCancelSearch.setOnClickListener(v -> {
            hideInputMethod(SearchActivity.this);
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // Touching the history list drops focus and hides the keyboard; returning false leaves
        // item and child clicks working.
        rv_history.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSearchEditText != null) {
                    mSearchEditText.clearFocus();
                    mSearchEditText.setCursorVisible(false);
                }
                hideInputMethod(SearchActivity.this);
                return false;
            }
        });
        scrollView = findViewById(R.id.cnsv_layout_hot_history_result);
        // Both loads are asynchronous, so the hot-word and history sections fill in after
        // setupViews returns.
        getHortwords();
        getSearchHistoryData();
        if (mSearchEditText != null) {
            mSearchEditText.setCursorVisible(true);
        }

        // A passed query becomes the hint and runs at once only for direct search; with no query
        // the input is focused and the keyboard opened.
        if (!TextUtils.isEmpty(mSearchText)) {
            mSearchEditText.setHint(mSearchText);
            if (isDirectSearch) { //直接搜索
                searchNews(mSearchText);
            }
        } else {
            mSearchEditText.requestFocus();
            dealSoftKeyboard(SearchActivity.this);
        }
    }

    /**
     * Leaves the result view: it clears the loading flag and the result list, resets the status
     * view, and shows the idle panel with an editable input.
     */
    private void showSearch() {
        mSearchEditText.setFocusableInTouchMode(true);//点击之后搜索框可编辑
        mSearchEditText.requestFocus();
        mSearchEditText.setCursorVisible(true);
        if (searchLoading) {
            searchLoading = false;
        }
        mNewsSearchResultAdapter.setList(null);
        status_view.inSuccess();
        showSearchFrame();
    }

    /**
     * A failed request is handled like an empty reply, so the hot-word section is hidden rather
     * than left stale.
     */
    private void getHotwordNet() {
        ControlResponse.getControl(new Callback() {
            @Override
            public void onResponse(Response resp) {
                updateHotword((ControlResponse) resp);
            }

            @Override
            public void onFailure(Exception excep) {
                AppLog.e(TAG, excep);
                updateHotword(null);
            }
        });
    }

    /**
     * With more than five words only the first five are listed and the toggle appears; five or
     * fewer are all listed. A null or empty reply clears the words without updating the adapter
     * and hides the title, list and divider.
     */
    private void updateHotword(ControlResponse resp) {
        hotSearchWords.clear();
        if (resp != null && resp.data != null && !resp.data.isEmpty()) {
            for (HotWordBean hotWord : resp.data) {
                hotSearchWords.add(hotWord.hotSearchWord);
            }

            if (hotSearchWords.size() > 5) {
                tv_most_all.setVisibility(View.VISIBLE);
                // Example with 8 words: the first tap shows all 8, the next tap shows 5 again, and
                // isAll flips on every tap.
                tv_most_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (hotSearchWords != null && hotSearchWords.size() > 0) {
                            if (isAll) {
                                List<String> searchs = new ArrayList<>();
                                for (int i = 0; i < 5; i++) {
                                    searchs.add(hotSearchWords.get(i));
                                }
                                mostAdapter.setList(searchs);
                            } else {
                                mostAdapter.setList(hotSearchWords);
                            }
                            isAll = !isAll;
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                List<String> huotSearhs = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    huotSearhs.add(hotSearchWords.get(i));
                }
                mostAdapter.setList(huotSearhs);
            } else {
                mostAdapter.setList(hotSearchWords);
            }

        }
        // Runs for both filled and empty replies, so visibility always matches the word list just
        // built.
        if (!hotSearchWords.isEmpty()) {
            tv_hotword_title.setVisibility(View.VISIBLE);
            rv_most.setVisibility(View.VISIBLE);
        } else {
            tv_hotword_title.setVisibility(View.GONE);
            rv_most.setVisibility(View.GONE);
            findViewById(R.id.divider_layout_history).setVisibility(View.GONE);
        }
    }


    /**
     * Only delegates to the network request; no cached hot words are read.
     */
    private void getHortwords() {
        getHotwordNet();

    }


    /**
     * 清除所有的历史记录
     */
    private void clearHistory() {
        // Clears the in-memory list only; the database is rewritten from this list in onStop.
        historyBeans.clear();
        mHistoryNewsItemAdapter.notifyDataSetChanged();
        rl_layout_history.setVisibility(View.GONE);
        rv_history.setVisibility(View.GONE);
        findViewById(R.id.divider_layout_history).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Drops focus and hides the keyboard so the input does not keep the keyboard up while the
     * screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mSearchEditText != null) {
            mSearchEditText.clearFocus();
            mSearchEditText.setCursorVisible(false);
        }
        hideInputMethod(SearchActivity.this);
    }

    /**
     * Hides the keyboard through the input's window token; any exception is printed and swallowed.
     */
    public void hideInputMethod(Activity activity) {
        try {
            InputMethodManager systemService = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (systemService != null && mSearchEditText != null) {
                systemService.hideSoftInputFromWindow(mSearchEditText.getApplicationWindowToken(), 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Refocuses the input only when the screen is not in direct-search mode and no results are
        // showing; the keyboard request waits 500 ms on weakHandler.
        if (!isDirectSearch && rv_searchResult.getVisibility() == View.GONE) {
            if (mSearchEditText != null) {
                mSearchEditText.requestFocus();
                mSearchEditText.setCursorVisible(true);
                mSearchEditText.setFocusableInTouchMode(true);
            }
            weakHandler.postDelayed(() -> dealSoftKeyboard(SearchActivity.this), 500);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Asks the input method to show the keyboard for the search input; any exception is printed
     * and swallowed.
     */
    public void dealSoftKeyboard(Activity activity) {
        try {
            InputMethodManager systemService = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (systemService != null && mSearchEditText != null) {
                systemService.showSoftInput(mSearchEditText, 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // A copy of the adapter list is taken on the UI thread so the IO task never iterates a
        // list the UI may still change; the task then deletes every history row and inserts the
        // copied entries in order.
        ArrayList<SearchHistoryBean> copyList = new ArrayList<>(mHistoryNewsItemAdapter.getData());
        PDThreadPool.getInstance(appExecutors).executeIO(() -> {
            GreenDaoHelper.getDaoInstance().getSearchHistoryBeanDao().deleteAll();

            for (SearchHistoryBean bean : copyList) {
                GreenDaoHelper.getDaoInstance().getSearchHistoryBeanDao().insert(bean);
            }
        });

        if (mSearchEditText != null) {
            mSearchEditText.clearFocus();
            mSearchEditText.setCursorVisible(false);
        }
        hideInputMethod(SearchActivity.this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // The zero repeat count ignores repeats of a held key; only the first press is acted on.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            // While a search is pending, back discards it and returns to the idle panel; when
            // results are showing, back returns to the panel. Both cases consume the key, and any
            // other case falls through to the default behaviour.
            if (searchLoading) {
                searchLoading = false;
                mNewsSearchResultAdapter.setList(null);
                status_view.inSuccess();
                if (rv_searchResult.getVisibility() == View.VISIBLE) {
                    showSearchFrame();
                }
                return true;
            } else if (rv_searchResult.getVisibility() == View.VISIBLE) {
                showSearchFrame();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the idle panel, makes the input editable and focused, matches the clear button to the
     * input text, and opens the keyboard.
     */
    private void showSearchFrame() {
        showSearchView();
        mSearchEditText.setFocusableInTouchMode(true);//点击之后搜索框可编辑
        mSearchEditText.requestFocus();
        mSearchEditText.findFocus();
        mSearchEditText.setCursorVisible(true);
        if (TextUtils.isEmpty(mSearchEditText.getText())) {
            rlRemoveSearch.setVisibility(View.GONE);
        } else {
            rlRemoveSearch.setVisibility(View.VISIBLE);
        }
        dealSoftKeyboard(SearchActivity.this);
    }


    /**
     * Hides the result list and shows the idle panel; the divider appears only when history and
     * hot words both have content.
     */
    private void showSearchView() {
        hideNoContentView();
        rv_searchResult.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mSearchEditText.getText().toString())) {
            rlRemoveSearch.setVisibility(View.GONE);
        } else {
            rlRemoveSearch.setVisibility(View.VISIBLE);
        }
        scrollView.setVisibility(View.VISIBLE);
        if (!mHistoryNewsItemAdapter.getData().isEmpty()) {
            if (!hotSearchWords.isEmpty())
                findViewById(R.id.divider_layout_history).setVisibility(View.VISIBLE);
            rl_layout_history.setVisibility(View.VISIBLE);
            rv_history.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.divider_layout_history).setVisibility(View.GONE);
            rl_layout_history.setVisibility(View.GONE);
            rv_history.setVisibility(View.GONE);
        }
        if (!hotSearchWords.isEmpty()) {
            tv_hotword_title.setVisibility(View.VISIBLE);
        } else {
            tv_hotword_title.setVisibility(View.GONE);
        }
    }


    /**
     * 在历史列表中查找与关键字相同的记录位置，没有则返回-1
     */
    private int findSameFromHis(String keyWord, List<SearchHistoryBean> hisList) {
        int sameIndex = 0;
        boolean hasSame = false;
        for (SearchHistoryBean bean : hisList) {
            if (bean.getSearchKeyWords().equals(keyWord)) {
                hasSame = true;


                break;
            } else {
                sameIndex++;
            }
        }
        if (!hasSame) {
            sameIndex = -1;
        }
        return sameIndex;
    }

    /**
     * 进行搜索
     */
    private void searchNews(String key) {
        // setText fires the text watcher, which hides the result list, so the panel switch below
        // has to come after this call.
        mSearchEditText.setText(key);
        mSearchEditText.setSelection(key.length());
        // History is capped at five entries.
        updateHistory(key, 5);
        mSearchEditText.clearFocus();
        mSearchEditText.setCursorVisible(false);
        hideInputMethod(SearchActivity.this);
        scrollView.setVisibility(View.GONE);
        rv_searchResult.setVisibility(View.VISIBLE);
        searchLoading = true;
        status_view.inLoading();
        // Offset 0 with the refresh type makes showSearchResultData replace the whole result list.
        getSearchData(0, pageSize, key, SearchConstant.TYPE_RFRESH);

        StatisticsManager.statistics("SearchInput")
                .add("search_name", key).
                ok();
    }

    /**
     * 更新历史搜索记录，先按顺序放置在历史的最前面，选择的关键字匹配之前如果已经有了则会先删除
     */
    private void updateHistory(String query, int historyCount) {
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        searchHistoryBean.setSearchKeyWords(query);
        searchHistoryBean.setHistoryType("searchpage_historynews");
        // The search time is stored in seconds since the epoch.
        searchHistoryBean.setSearchTime(System.currentTimeMillis() / 1000);

        int sameIndex = findSameFromHis(query, mHistoryNewsItemAdapter.getData());
        if (sameIndex != -1) {
            historyBeans.remove(sameIndex);
            mHistoryNewsItemAdapter.notifyDataSetChanged();
        }

        //  原有的历史搜索记录
        if (mHistoryNewsItemAdapter.getData().size() >= historyCount) {//大于最大值  最后一个删除
            for (int i = mHistoryNewsItemAdapter.getData().size() - 1; i > 0; i--) {
                mHistoryNewsItemAdapter.getData().set(i, mHistoryNewsItemAdapter.getData().get(i - 1));//顺序调整
            }
        } else if (mHistoryNewsItemAdapter.getData().size() < historyCount && mHistoryNewsItemAdapter.getData().size() > 0) {
            //小于最大限制需新加一个
            mHistoryNewsItemAdapter.getData().add(mHistoryNewsItemAdapter.getData().get(mHistoryNewsItemAdapter.getData().size() - 1));//顺序调整
            for (int i = mHistoryNewsItemAdapter.getData().size() - 1; i > 0; i--) {//0存放当前最新的，其他顺序调整
                mHistoryNewsItemAdapter.getData().set(i, mHistoryNewsItemAdapter.getData().get(i - 1));
            }
        }
        if (mHistoryNewsItemAdapter.getData().size() == 0) {
            mHistoryNewsItemAdapter.getData().add(searchHistoryBean);//add position:0
        } else {
            mHistoryNewsItemAdapter.getData().set(0, searchHistoryBean);
        }
        mHistoryNewsItemAdapter.notifyDataSetChanged();

    }


    /**
     * 加载更多
     */
    public void onLoadMoreRequested() {
        if (mSearchEditText == null || searchResults == null || !hasNextPage) {
            return;
        } else {
            getSearchData(from + pageSize, pageSize, mSearchEditText.getText().toString().trim(), SearchConstant.TYPE_LOAD_MORE);
        }
    }


    /**
     * 获取搜索结果的列表
     */
    private void getSearchData(int from, int size, String key, int type) {
        SearchModel.getSearchData(from, size, key, type, new Callback() {
            @Override
            public void onResponse(Response resp) {
                // A null reply or a non-zero status shows the empty-search state.
                if (resp == null) {
                    status_view.inEmptySearch();
                } else if (resp.status != 0) {
                    status_view.inEmptySearch();
                } else {
                    SearchModel dataResponse = (SearchModel) resp;
                    if (dataResponse.data != null) {
                        hasNextPage = dataResponse.data.getNewsSearchResult().isHasNextPage();
                        SearchActivity.this.from = dataResponse.data.getNewsSearchResult().getFrom();
                        AppLog.e(TAG, "Search:" + from);
                        showSearchResultData(dataResponse.data.getAuthorCradList(), dataResponse.data.getNewsSearchResult().getNewsList(), type);
                    } else if (from == 0) {

                        status_view.inEmptySearch();
                    }
                }

            }

            @Override
            public void onFailure(Exception excep) {
                // Only a failed first page shows the network-error state; a failed later page just
                // marks load-more as failed so it can be retried.
                if (from == 0) {
                    status_view.inNetError();
                }
                searchLoading = false;
                if (mNewsSearchResultAdapter != null) {
                    mNewsSearchResultAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });

    }

    /**
     * 展示搜索请求返回的数据
     *
     * @param type 刷新或加载更多
     */
    public void showSearchResultData(List<SearchChannelNewsBean> authorCardList, List<SearchChannelNewsBean> newsList, int type) {

        searchLoading = false;
        if (type == SearchConstant.TYPE_RFRESH) {
            searchResults.clear();

            if (authorCardList != null && authorCardList.size() > 0) {
                searchResults.addAll(SectionMultipleConverter.getInstance().getMultiData(authorCardList));
            }

            if (newsList != null && newsList.size() > 0) {
                searchResults.addAll(SectionMultipleConverter.getInstance().getMultiData(newsList));
            }

            mNewsSearchResultAdapter.setList(searchResults);
            itemExposureUtil.setDataList(SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (List) mNewsSearchResultAdapter.getData()));
            // The scroll back to the top keeps a new query from opening at the previous scroll
            // offset.
            searchResultLinearLayoutManager.scrollToPosition(0);

            // With no next page the load-more footer is ended, so scrolling down stops requesting
            // pages.
            if (!hasNextPage) {
                mNewsSearchResultAdapter.getLoadMoreModule().loadMoreEnd();
            }
            if (searchResults.isEmpty()) {
                status_view.inEmptySearch();
            } else {
                status_view.inSuccess();
            }
        } else if (type == SearchConstant.TYPE_LOAD_MORE) {
            mNewsSearchResultAdapter.addData(SectionMultipleConverter.getInstance().getMultiData(newsList));
            itemExposureUtil.setDataList(SectionMultipleConverter.getInstance().getItemBeans((List<SectionMultipleItem>) (List) mNewsSearchResultAdapter.getData()));

            if (hasNextPage) {
                mNewsSearchResultAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mNewsSearchResultAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }

        //添加神策数据
        try {
            // The success flag passed to the analytics event depends only on whether news came
            // back; author cards do not count.
            if (newsList != null && newsList.size() > 0) {
                AddSensorsDataEvent.addSearchSendEvent(this, mSearchEditText.getText().toString(), true, useHistoryData, false);
            } else {
                AddSensorsDataEvent.addSearchSendEvent(this, mSearchEditText.getText().toString(), false, useHistoryData, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            useHistoryData = false;
        }
        // Xiaoice 搜索事件
        try {
            // Collects the IDs of the returned news, in order, for the query event; a null news
            // list sends an empty ID list.
            ArrayList<String> ids = new ArrayList<>();
            if (newsList != null) {
                for (SearchChannelNewsBean bean : newsList) {
                    ids.add(bean.getNewsId());
                }
            }
            XILogger.searchActionWithQuery(mSearchEditText.getText().toString(), ids, new ArrayList<>());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 访问本地数据库获取搜索历史列表数据
     */
    private void getSearchHistoryData() {
        PDThreadPool.getInstance(appExecutors).executeIO(new Runnable() {
            @Override
            public void run() {
                List<SearchHistoryBean> result = CommonQueryHelper.getInstance().queryList(SearchHistoryBean.class, SearchHistoryBeanDao.Properties.SearchTime);
                List<SearchHistoryBean> temps = new ArrayList<>(result.size());

                for (SearchHistoryBean bean : result) {
                    if (bean.getHistoryType().equals("searchpage_historynews")) {
                        temps.add(bean);
                    }
                }

                Collections.sort(temps);

                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The divider is shown only when hot words are also present.
                        if (!temps.isEmpty()) {
                            if (!hotSearchWords.isEmpty())
                                findViewById(R.id.divider_layout_history).setVisibility(View.VISIBLE);
                            rl_layout_history.setVisibility(View.VISIBLE);
                            rv_history.setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.divider_layout_history).setVisibility(View.GONE);
                            rl_layout_history.setVisibility(View.GONE);
                            rv_history.setVisibility(View.GONE);
                        }
                        mHistoryNewsItemAdapter.getData().clear();
                        mHistoryNewsItemAdapter.getData().addAll(temps);
                        mHistoryNewsItemAdapter.notifyDataSetChanged();
                    }
                });

            }


        });

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public NBSTraceUnit _nbs_trace;
}
