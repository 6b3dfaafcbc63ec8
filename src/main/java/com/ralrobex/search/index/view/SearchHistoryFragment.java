/*
 * Shows a user's recent search keywords and a hot-keyword ranking, and keeps the keyword history
 * in a local database in step with searches, deletions and login. Database reads and writes run as
 * ThreadPoolUtils tasks. Each task then posts a message code to a HistoryMessageHandler bound to
 * the main looper, which updates historyList, the adapter and the views. History is keyed by
 * userKey, so initUserKey must run before any load. Searches and login changes arrive through
 * LiveDataBus, and chosen keywords leave through the keyword click listener.
 */
package com.ralrobex.search.index.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.room.SearchDaoHelper;
import com.ralrobex.room.entity.SearchHistoryModel;
import com.ralrobex.search.R;
import com.ralrobex.search.index.adapter.SearchHistoryAdapter;
import com.ralrobex.search.index.adapter.SearchRankingAdapter;
import com.ralrobex.search.index.listener.ISearchClickKeywordOrTabCheckListener;
import com.ralrobex.search.index.listener.SearchRankListener;
import com.ralrobex.search.index.view.search_flow.PDFoldLayout;
import com.ralrobex.search.index.vm.SearchRankViewModel;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchHistoryFragment extends BaseFragment implements OnItemClickListener, SearchHistoryAdapter.ISearchRecordClickListener {

  private RecyclerView rankingRecycler;
  /**
   * Bound to the main looper, so results posted from worker tasks are applied on the UI thread,
   * where views may be touched.
   */
  private Handler handler = new HistoryMessageHandler(this, Looper.getMainLooper());
  private PDFoldLayout historyFlowLayout;
  private ImageView clearButton;
  private BoldTextView hotRankingTitle;
  private Group historyGroup;
  private SearchRankingAdapter rankingAdapter;
  private SearchHistoryAdapter historyAdapter;
  private SearchRankViewModel rankViewModel;
  private ISearchClickKeywordOrTabCheckListener keywordClickListener;
  /**
   * In-memory copy of the shown history, holding SearchHistoryModel items. Code 1000 replaces it
   * wholesale, removeHistoryAt edits it in place, code 1002 empties it, and onSearchPosted reads
   * it to find an existing keyword.
   */
  private List historyList = new ArrayList<>();
  /**
   * Key under which history rows are stored and queried. It is set in initUserKey and replaced
   * when a login event arrives.
   */
  private String userKey;

  @Override
  protected int getLayout() {
    return R.layout.fragment_search_history;
  }

  @Override
  protected void initView(View view) {
    trackPageExposure();
    hotRankingTitle = (BoldTextView) ViewUtils.findViewById(view, R.id.tv_hot_ranking);
    rankingRecycler = (RecyclerView) ViewUtils.findViewById(view, R.id.recycleView_ranking);
    historyFlowLayout = (PDFoldLayout) ViewUtils.findViewById(view, R.id.flow_list);
    historyAdapter = new SearchHistoryAdapter();
    historyAdapter.setISearchRecordClickListener(this);
    historyFlowLayout.setAdapter(historyAdapter);
    clearButton = (ImageView) ViewUtils.findViewById(view, R.id.iv_clear);
    historyGroup = (Group) ViewUtils.findViewById(view, R.id.Group_history);
    // initRankingList must run before bindListeners, which registers a click listener on the
    // ranking adapter created there. initUserKey runs before observeEvents, so a posted search is
    // saved under a set key.
    initRankingList();
    bindListeners();
    initUserKey();
    initViewModel();
    observeEvents();
  }

  private void initViewModel() {
    rankViewModel = getViewModel(SearchRankViewModel.class);
    rankViewModel.observeDetailListener(this, new SearchRankListener() {
      @Override
      public void onFailed(String str) {
        ToastNightUtil.showShort(str);
      }

      // A null or empty keyword list hides both the ranking title and the list. Otherwise both are
      // shown and the adapter gets the new list.
      @Override
      public void onGetDateSuccess(List<String> folders) {
        if (ArrayUtils.isEmpty(folders)) {
          hotRankingTitle.setVisibility(View.GONE);
          rankingRecycler.setVisibility(View.GONE);
        } else {
          hotRankingTitle.setVisibility(View.VISIBLE);
          rankingRecycler.setVisibility(View.VISIBLE);
          rankingAdapter.setNewData(folders);
       }
      }
    });
    // Starts the hot-keyword request; the result comes back through the listener registered above.
    rankViewModel.getSearchHotWordsList();
  }

  /**
   * Every caller runs this inside a worker task. It reads the rows for userKey through
   * queryLimit10 and hands them to the handler under code 1000, which replaces historyList on the
   * main thread.
   */
  private void loadHistoryFromDb() {
    List<SearchHistoryModel> historyModels = SearchDaoHelper.getInstance(getContext()).queryLimit10(userKey);
    Message msg = handler.obtainMessage();
    msg.obj = historyModels;
    msg.what = 1000;
    if (historyFlowLayout != null) {
      historyFlowLayout.setFoldStateNull();
    }
    // Store list in data bundle and send to handler
    Bundle bundle = new Bundle();
    // The cast succeeds only if the returned List is Serializable; the handler reads it back from
    // the same "list" key.
    Serializable serializableList = (Serializable) historyModels;
    bundle.putSerializable("list", serializableList);
    msg.setData(bundle);
    handler.sendMessage(msg);
  }

  private void observeEvents() {
    // Posted searches are recorded through onSearchPosted; a login event switches userKey and
    // reloads the history.
    LiveDataBus.getInstance().with("search_post_keyword", EventMessage.class).observe(this, this::onSearchPosted);
    LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, this::onLoginChanged);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Items of the ranking adapter are keywords. A blank item is ignored; otherwise the trimmed
    // keyword is forwarded.
    String keywords = CastUtils.cast(adapter.getItem(position), String.class);
    if (StringUtils.isBlank(keywords)) return;
    notifyKeywordClick(keywords.trim());
  }

  // Show confirmation dialog for clearing all search history
  private void showClearConfirmDialog() {
    new AlertDialog(getActivity()).builder()
        .setTitle(ResUtils.getString(R.string.sure_clear_search_history))
        .setPositiveButton(ResUtils.getString(R.string.yes_btn), new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // The delete runs off the UI thread. Code 1002 then clears historyList and the flow
            // layout and hides the group on the main thread.
            ThreadPoolUtils.submit(new Runnable() {
              public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

              @Override
              public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                SearchDaoHelper.getInstance(getContext()).deleteAllByUserId(userKey);
                handler.sendEmptyMessage(1002);
                NBSRunnableInstrumentation.sufRunMethod(this);
              }
            });
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
          }
        })
        .setNegativeButton(ResUtils.getString(R.string.Cancel), view -> trackViewClick(view)).show();
  }

  // Replace an existing keyword search
  private void replaceKeyword(String str, int clickId) {
    // Delete, add and reload share one task, so the old row is gone before the new row for the
    // same keyword is added and the list is read again.
    ThreadPoolUtils.submit(new Runnable() {
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        SearchDaoHelper.getInstance(getContext()).deleteById(clickId);
        SearchHistoryModel mSearchHistoryModel = new SearchHistoryModel(str, userKey);
        SearchDaoHelper.getInstance(getContext()).add(mSearchHistoryModel);
        loadHistoryFromDb();
        NBSRunnableInstrumentation.sufRunMethod(this);
      }
    });
  }

  // Delete a record
  private void removeHistoryAt(int pos) {

    // A position at or past the end of the list is ignored.
    if (pos >= historyList.size()) return;

    // Removing the only remaining record hides the group right away, before the list itself
    // changes.
    if (historyList.size() == 1) {
      if (historyGroup.getVisibility() == View.VISIBLE)//Hide the history group when its last record is removed
        historyGroup.setVisibility(View.GONE);
    }

    for (int i = 0; i < historyList.size(); i++) {
      // The id is read from the clicked position, and the loop removes the first entry with that
      // id; when ids are distinct, that entry is pos itself. Example: ids [7, 4, 9] and pos 1 give
      // clickId 4, matched at i = 1, so 4 is removed from memory and then from the database.
      final int clickId = ((SearchHistoryModel) historyList.get(pos)).getId();
      if (((SearchHistoryModel) historyList.get(i)).getId() == clickId) {
        historyList.remove(i);

        // historyList is already shorter at this point. The task deletes the row, and code 1001
        // rebinds the adapter to the shortened list.
        ThreadPoolUtils.submit(new Runnable() {
          public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

          @Override
          public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            SearchDaoHelper.getInstance(getContext()).deleteById(clickId);
            handler.sendEmptyMessage(1001);
            NBSRunnableInstrumentation.sufRunMethod(this);
          }
        });

        break;
      }
    }

  }

  private void notifyKeywordClick(String keywords) {
    // When no listener is set, clicked keywords are dropped.
    if (null == keywordClickListener) return;
    keywordClickListener.onClickKeyword(keywords);
  }

  public void setSearchClickKeywordListener(ISearchClickKeywordOrTabCheckListener listener) {
    this.keywordClickListener = listener;
  }

  /**
   * Wraps the reload in a worker task, because loadHistoryFromDb reads the database.
   */
  private void refreshHistory() {
    ThreadPoolUtils.submit(new Runnable() {
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        loadHistoryFromDb();
        NBSRunnableInstrumentation.sufRunMethod(this);
      }
    });
  }

  private void initUserKey() {
    // A logged-in user's history is stored under the user id; otherwise it is stored under the
    // device id.
    userKey = PDUtils.isLogin() ? SpUtils.getUserId() : DeviceUtil.getDeviceId();
    refreshHistory();//After getting the userKey, load data from the database
  }

  private void bindListeners() {
    clearButton.setOnClickListener(new BaseClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // The confirmation dialog is skipped when there is nothing to clear.
        if (historyList.size() == 0) return;//Return directly if there's no data

        showClearConfirmDialog();
      }
    });

    rankingAdapter.setOnItemClickListener(this);//Bind ranking click event
  }

  @Override
  public void onClickItem(String keyword) {
    // Click on a history record from SearchHistoryAdapter; blank keywords are ignored and others
    // are trimmed and forwarded.
    if (StringUtils.isBlank(keyword)) return;
    notifyKeywordClick(keyword.trim());
  }

  private void initRankingList() {
    LinearLayoutManager mineLinearLayoutManager = new LinearLayoutManager(getContext());
    rankingRecycler.setLayoutManager(mineLinearLayoutManager);
    rankingAdapter = new SearchRankingAdapter();
    rankingRecycler.setAdapter(rankingAdapter);

  }

  @Override
  public void onClickDelete(int pos) {
    removeHistoryAt(pos);
  }

  /**
   * Track page exposure
   */
  private void trackPageExposure() {
    TrackContentBean trackContentBean = new TrackContentBean();
    trackContentBean.setPage_name("search_page");
    trackContentBean.setPage_id("search_page");
    CommonTrack.getInstance().channelExposureTrack(trackContentBean);
  }

  // Save a search term
  private void saveKeyword(String keywords) {
    // The model is built on the calling thread. The add and the reload run together in one task,
    // so the reload sees the new row.
    SearchHistoryModel mSearchHistoryModel = new SearchHistoryModel(keywords, userKey);
    ThreadPoolUtils.submit(new Runnable() {
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        SearchDaoHelper.getInstance(getContext()).add(mSearchHistoryModel);
        loadHistoryFromDb();
        NBSRunnableInstrumentation.sufRunMethod(this);
      }
    });
  }

  private void onSearchPosted(EventMessage message) {
    if (message == null) return;
    // isSave defaults to true, so a message without the flag is still saved; only an explicit
    // false skips it.
    boolean isSave = message.getBooleanExtra("isSave", true);
    if (!isSave) return;

    String keyword = message.getStringExtra("keyword");
    // Keywords are matched by exact name. Empty history saves directly, and no match saves a new
    // row. A match at index 0 needs nothing, and a match elsewhere is deleted by id and added
    // again. Example: history ["a", "b"] with keyword "b" gives foundIndex 1 and the id of "b", so
    // replaceKeyword runs.
    if (!CommonUtil.isEmpty(historyList)) {
      boolean isEmpty = false;
      int removeId = -1;
      int foundIndex = -1;
      for (int i = 0; i < historyList.size(); i++) {
        SearchHistoryModel model = (SearchHistoryModel) historyList.get(i);
        if (keyword.equals(model.getName())) {
          isEmpty = true;
          removeId = model.id;
          foundIndex = i;
          break;
        }
      }

      // No matching keyword, save
      if (!isEmpty) {
        saveKeyword(keyword);
      } else {
        if (foundIndex == 0) return;//If it's the first one, return directly

        // Delete the current data and re-add it to the list, then re-query
        replaceKeyword(keyword, removeId);
      }
    } else {
      // No historical search data, save current search term
      saveKeyword(keyword);
    }
  }

  private void onLoginChanged(Boolean isLogin) {
    // Only a true value changes the key and reloads; false keeps the current key and history.
    if (isLogin) {
      userKey = SpUtils.getUserId();
      // Load the corresponding search history data from SQLite
      refreshHistory();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Only the search-keyword observers are removed here.
    LiveDataBus.getInstance().with("search_post_keyword", EventMessage.class).removeObservers(this);
  }

  @Override
  protected String getLogTag() {
    return "SearchHistoryFragment";
  }

  /**
   * Runs the click tracking hooks for the cancel button and does nothing else.
   */
  private static void trackViewClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view);
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * These package-private accessors let HistoryMessageHandler reach the fragment's group, list,
   * adapter and flow layout.
   */
  Group getHistoryGroup() {
    return historyGroup;
  }

  List getHistoryList() {
    return historyList;
  }

  SearchHistoryAdapter getHistoryAdapter() {
    return historyAdapter;
  }

  PDFoldLayout getFlowLayout() {
    return historyFlowLayout;
  }
}
