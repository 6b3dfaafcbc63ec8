/*
 * Search screen that shows a history fragment and a result fragment in one container and sends
 * every way of entering a keyword into search(). Typed submits, history keyword clicks, suggestion
 * clicks and speech results each set inputMode, put the text in the search bar and call search().
 * search() first checks the loaded pop-up keyword list; if the keyword is not there, it switches
 * to the result fragment and posts the keyword on the event bus. initViewModel registers one
 * listener for all view-model responses before it starts the pop-up keyword, hint and speech token
 * requests. Speech results come back through SearchHandler on the main looper.
 */
package com.ralrobex.search.index.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.kittools.density.DensityUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.router.WdRouterRule;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.router.provider.ISpeechProvider;
import com.ralrobex.search.R;
import com.ralrobex.search.index.listener.ISearchClickKeywordOrTabCheckListener;
import com.ralrobex.search.index.listener.ISearchInputListener;
import com.ralrobex.search.index.listener.SearchIndexListener;
import com.ralrobex.search.index.vm.SearchIndexViewModel;
import com.ralrobex.search.result.view.SearchResultFragment;
import com.ralrobex.speech.NuiResultCallBack;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.keyboard.InputMethodUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
@NBSInstrumented
@Route(path = "/search/SearchActivity")
public class SearchActivity extends BaseSearchActivity implements ISearchInputListener, SuggestionLayout.SuggestionClickListener {
    /**
     * Package-private so SearchHandler can put the recognised text into it directly.
     */
    MySearchBarView searchBar;
    private SuggestionLayout suggestionLayout;

    private SearchIndexViewModel viewModel;

    /**
     * Raw list of SearchPopUpKeywordsBean items, null until onGetPopKeywordsSuccess stores it;
     * searchPopUpKeyword casts each element back.
     */
    List popKeywords;
    private Context context;

    private int containerId = R.id.fl_search_container;
    /**
     * Package-private because SearchHandler also writes it. Zero lets the next non-empty text
     * change open suggestions. Each programmatic search sets it non-zero (1 history keyword, 3
     * speech, 4 suggestion click, 5 submit), so onTextChanged hides suggestions once and resets it
     * to 0.
     */
    int inputMode = 0;
    /**
     * True only after initSpeechSdk reported success for a fetched token; onSearchByAI refuses to
     * start speech otherwise.
     */
    private boolean speechReady = false;
    private int startIndex = 0;
    /**
     * Bound to the main looper so speech results sent from the recognition callback are handled on
     * the UI thread.
     */
    private Handler handler = new SearchHandler(this, Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * 设置状态栏的默认颜色
     */
    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return "SearchActivity";
    }

    @Override
    protected void initData() {
        // Uses searchBar below, so initView must already have run.
        Object object = getExtrasSerializableObject();
        if (object != null) {
            ActionBean actionBean = (ActionBean)object;

            // params must hold a decimal integer string, else Integer.parseInt throws
            // NumberFormatException; the value is passed to searchBar.setIndex.
            int index = Integer.parseInt(actionBean.paramBean.params);
            startIndex = index;
            searchBar.setIndex(index);
        }
        KeywordClickListener clickListener = new KeywordClickListener();
        SearchHistoryFragment historyFragment = new SearchHistoryFragment();
        historyFragment.setSearchClickKeywordListener(clickListener);

        // The order of these calls fixes the indices that showFragment uses: history is 0 and
        // result is 1, so reordering them would swap what showHistoryFragment and
        // showResultFragment display.
        addFragment(historyFragment);
        addFragment(new SearchResultFragment());

        // Passing true skips the clear-history broadcast that onClearText triggers by passing
        // false.
        showHistoryFragment(true);
    }

    @Override
    protected void initView() {
        searchBar = (MySearchBarView) ViewUtils.findViewById(this, R.id.search_sv);
        suggestionLayout = (SuggestionLayout) ViewUtils.findViewById(this, R.id.layout_suggestions);
        // Kept for showing the pop-up dialog from the view-model callback.
        context= this;
        suggestionLayout.setItemClickListener(this);
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(SearchIndexViewModel.class);
        // Registered with this activity as owner before the three requests below, so every
        // response reaches these callbacks.
        viewModel.observeDetailListener(this, new SearchIndexListener() {
            @Override
            public void onGetTokenSuccess(SpeechTokenBean token) {
                // A null token leaves speechReady false, so voice search stays disabled.
                if (token == null) return;
                String aliToken = token.getAccessToken();

                ISpeechProvider provider = WdRouterRule.getInstance().getProvider(ISpeechProvider.class);

                speechReady = provider.initSpeechSdk(aliToken, SearchActivity.this);
            }

            @Override
            public void onGetTokenFailed(String errcode) {

            }

            @Override
            public void onGetSearchHintsSuccess(List<String> dataList) {
                // An empty hint list falls back to a single default hint string.
                if (CommonUtil.isEmpty(dataList)) {
                    showDefaultHint();
                } else {
                    searchBar.setMarqueeViewTextList(dataList);
                }
            }

            @Override
            public void onGetSearchHintsFailure() {
                showDefaultHint();
            }

            @Override
            public void onGetPopKeywordsSuccess(List<SearchPopUpKeywordsBean> keywords) {
                popKeywords = keywords;
            }

            @Override
            public void onGetPopSuccess(PopUpsBean bean, String keywords, boolean isSaveHistory) {
                // The single material is wrapped in a list because handlerPopUps takes records. A
                // null result means no dialog is shown, but the search below still runs with the
                // same keyword and save flag.
                List<PopUpsBean> records = new ArrayList<>();
                records.add(bean);
                PopUpsBean results = PopUpsUtils.handlerPopUps(true, records, "popup_page");
                if (results != null) {
                    PageBean pageBean = new PageBean();
                    pageBean.setId("search_page");
                    pageBean.setName("search_page");
                    // Tracked with 0 when the dialog is shown and 1 on jump, both against the
                    // fixed search_page page bean.
                    AdvsTrack.easterEggsContentTrack(0, pageBean, bean);
                    PopUpsUtils.showEasterEggsDialog(context, results, "popup_page", new EasterEggsDialog.DialogClickListener() {
                        @Override
                        public void onJump() {
                            AdvsTrack.easterEggsContentTrack(1, pageBean, bean);
                            PopUpsUtils.easterEggsDialogJump(results);
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                }

                search(keywords, isSaveHistory);
            }

            @Override
            public void onGetPopFailed(String keywords, boolean isSaveHistory) {
                // A failed material fetch falls through to a normal search, so the keyword is
                // still searched.
                search(keywords, isSaveHistory);
            }

            @Override
            public void onGetSuggestionsSuccess(List<String> suggestions) {
                if (suggestionLayout != null) {
                    suggestionLayout.setSuggestionsData(suggestions);
                }
            }

            @Override
            public void onGetSuggestionsFailed(String keywords) {
                if (suggestionLayout != null) {
                    // Null clears the suggestion list after a failed request.
                    suggestionLayout.setSuggestionsData(null);
                }
            }
        });

        viewModel.searchPopUpKeywordsList();
        viewModel.getSearchHints();
        viewModel.getAliToken();
    }

    @Override
    public void onBackPressed() {
        // The back key and the cancel button both hide the keyboard and finish instead of using
        // the default back handling.
        closeSearch();
    }

    @Override
    public void onCancel() {
        closeSearch();
    }

    @Override
    public void onClearText() {
        // Clearing the text returns to the history fragment and sends the clear-history-result
        // signal.
        showHistoryFragment(false);
    }

    @Override
    protected void onDestroy() {
        // Teardown stops the marquee animation, releases the speech SDK and drops this activity's
        // observers of the keyword channel. It also removes queued handler messages so a pending
        // speech result is not handled after destroy.
        super.onDestroy();
        if (searchBar != null) {
            searchBar.stopAnimal();
        }
        ISpeechProvider provider  = WdRouterRule.getInstance().getProvider(ISpeechProvider.class);
        if (provider != null) {
            provider.release();
        }

        LiveDataBus.getInstance().with("search_post_keyword", EventMessage.class).removeObservers(this);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onKeywordsClick(String keywords) {
        try {
            // Set before setText so that onTextChanged, if fired for this text, hides suggestions
            // and resets the mode instead of requesting more.
            inputMode = 4;
            suggestionLayout.setVisibility(View.GONE);

            // An empty keyword still hides the list; the return also skips the tracking call
            // below.
            if (StringUtils.isEmpty(keywords)) return;

            searchBar.setText(keywords);
            search(keywords, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a non-empty search or a caught exception.
        GeneralTrack.getInstance().searchInputTrace("search_page", "search_click", keywords);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (searchBar != null) {
            // Closes the keyboard whenever the screen goes to the background.
            DensityUtils.INSTANCE.closeKeyboard(searchBar);
        }
    }

    @Override
    public void onQueryTextChange(String newText) {

    }

    @Override
    public void onQueryTextSubmit(String keywords) {
        // Blank input, empty or whitespace only, is ignored without tracking.
        if (StringUtils.isBlank(keywords)) return;

        inputMode = 5;
        InputMethodUtils.hideKeyboard(this);
        search(keywords, true);
        GeneralTrack.getInstance().searchInputTrace("search_page", "search_click", keywords);
    }

    @Override
    public void onSearchByAI() {
        // Set by onGetTokenSuccess; it is false when no token arrived or SDK init failed, and then
        // only an error is logged.
        if (!speechReady) {
            Logger.t(getTag()).e("语音识别SDK初始化失败");
            return;
        }
        ISpeechProvider speechProvider = WdRouterRule.getInstance().getProvider(ISpeechProvider.class);
        speechProvider.beginSpeech();
        // The callback is registered after beginSpeech. Null results and results arriving while
        // the activity is finishing or destroyed are dropped. Any other result is sent as message
        // 1000 to the main-looper handler, with the text as obj.
        speechProvider.setNuiResultCallBack(new NuiResultCallBack() {
            @Override
            public void onResultCallBack(String result) {
                if (result == null) return;

                if (!isFinishing() && !isDestroyed()) {
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = 1000;
                    message.sendToTarget();
                }
            }
        });
    }

    @Override
    public void onTextChanged(String text) {
        // Example: after a suggestion click sets inputMode to 4, a non-empty change hides the list
        // and resets it to 0; the next keystroke then shows the list and requests suggestions.
        // Empty text always hides the list and resets the mode.
        if (!StringUtils.isEmpty(text)) {
            if (inputMode == 0) {
                suggestionLayout.setVisibility(View.VISIBLE);
                requestSuggestions(text);
            } else {
                suggestionLayout.setVisibility(View.GONE);
                inputMode = 0;
            }
        } else{
            suggestionLayout.setVisibility(View.GONE);
            inputMode = 0;
        }
    }

    @Override
    public void setTopMargin(int margin) {
        // Needs searchBar's parent to be a ConstraintLayout, else the cast throws
        // ClassCastException; only topMargin of the existing params object is changed.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchBar.getLayoutParams();
        layoutParams.topMargin = margin;
    }

    private void closeSearch() {
        InputMethodUtils.hideKeyboard(this);
        finish();
    }

    private void searchHotKeyword(String keyword) {
        GeneralTrack.getInstance().searchInputTrace("search_page", "hot_search_click", keyword);
        // Mode 1 marks a keyword chosen through the history fragment's listener.
        inputMode = 1;
        searchBar.setText(keyword);
        search(keyword, true);
    }

    private boolean searchPopUpKeyword(String keyword, boolean isSaveHistory) {
        if (ArrayUtils.isEmpty(popKeywords)) {
            return false;
        }

        // Matches exactly on getSearchKeyword, and the first matching entry wins. It triggers a
        // material fetch whose callbacks, onGetPopSuccess or onGetPopFailed, perform the search,
        // so true tells the caller not to search itself.
        for (Object object : popKeywords) {
            SearchPopUpKeywordsBean bean = (SearchPopUpKeywordsBean)object;
            if (StringUtils.isEqual(keyword, bean.getSearchKeyword())) {
                viewModel.searchPopUpMaterial(bean.getId(), keyword, isSaveHistory);
                return true;
            }
        }

        return false;
    }

    private void postSearchKeyword(String keyword, boolean isHistory) {
        // Keyword and save flag travel as the extras "keyword" and "isSave" on the
        // search_post_keyword channel that onDestroy unsubscribes from.
        EventMessage message = new EventMessage("search_post_keyword");
        message.putExtra("keyword", keyword);
        message.putExtra("isSave", isHistory);
        LiveDataBus.getInstance().with("search_post_keyword").postValue(message);
    }

    private void requestSuggestions(String keyword) {
        // Without the view model, no suggestions are requested and the layout is left untouched.
        if (viewModel == null) {
            return;
        }

        if (suggestionLayout != null) {
            // The layout is told the pending keyword before the request; the answer arrives in
            // onGetSuggestionsSuccess or onGetSuggestionsFailed.
            suggestionLayout.requestSuggestionsResult(keyword);
        }

        viewModel.requestSuggestions(keyword);
    }

    private void showDefaultHint() {
        List<String> defaults = new ArrayList<>();
        defaults.add(ResUtils.getString(com.ralrobex.component.R.string.str_search_default));

        searchBar.setMarqueeViewTextList(defaults);
    }

    private void showResultFragment(String keyword, boolean isHistory) {
        // Index 1 is the result fragment added second in initData; the keyword is posted after the
        // switch.
        showFragment(1, containerId);
        postSearchKeyword(keyword, isHistory);
    }

    private void showHistoryFragment(boolean isHistory) {
        showFragment(0, containerId);
        if (!isHistory) {
            // Only false, which comes from onClearText, posts true on
            // search_post_clear_history_result.
            LiveDataBus.getInstance().with("search_post_clear_history_result").postValue(true);
        }
    }

    void search(String keyword, boolean isHistory) {
        // A pop-up keyword defers the search to the material callbacks; any other keyword switches
        // to the results immediately.
        if (!searchPopUpKeyword(keyword, isHistory)) {
            showResultFragment(keyword, isHistory);
        }
    }

    /**
     * 历史搜索关键字的点击
     */
    private class KeywordClickListener implements ISearchClickKeywordOrTabCheckListener {
        @Override
        public void onClickKeyword(String keyWord) {
            // Hides the keyboard, then follows the same path as a history keyword: mode 1, set the
            // text, and search with history saving.
            InputMethodUtils.hideKeyboard(SearchActivity.this);
            searchHotKeyword(keyWord);
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events go to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below put begin and end instrumentation hooks around the
        // superclass call; onStop only reports before it.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override protected void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
