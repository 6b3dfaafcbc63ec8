/*
 * Shows the news-channel editing screen, where channels sit in a three-column grid split into
 * enabled and disabled lists that can be reordered by dragging, and persists and reports the
 * result. getPresenter creates the presenter, initViews reads the starting tab and binds views,
 * and initData asks the presenter for data. The ChannelView callbacks showNewsData and
 * showNetChannelData take the channel lists, build the grid once and then refresh it. The edit
 * button toggles the adapter's edit mode, and both leaving edit mode and onStop save through
 * saveAndTrace. saveDataUpdate then posts a ChannelEvent on EventBus carrying the adapter's
 * current tab.
 */
package com.fensatro.en.news.channel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.util.TrackEventLogHelper;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsChannelActivity extends BaseActivity implements ChannelContract.ChannelView {

    static String TAG = NewsChannelActivity.class.getSimpleName();

    /**
     * Intent extra key for the tab position that opened this screen; initViews reads it into
     * mCurrentPos, and the adapter receives it as its starting tab.
     */
    public static final String CURRENT_TAB = "currentTab";
    public NBSTraceUnit _nbs_trace;
    private int mCurrentPos;
    private RecyclerView recyclerView;
    /**
     * Stays null until showNewsData gets a non-empty enabled list, and showNetChannelData uses
     * that null to decide whether the grid still has to be built. These same list instances go to
     * the adapter constructor.
     */
    private List<SortNewsChannelBean> enableItems;
    private List<SortNewsChannelBean> disableItems;
    private ChannelPresentImpl mChannelPresent;
    private NewsChannelAdapter adapter;
    private TextView mChannelEditTV;
    /**
     * Set when a channel tap closes the screen, so saveDataUpdate posts a click event even if
     * nothing changed.
     */
    private boolean mChannelClick = false;
    private ImageView mBackIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the status bar setup, so it covers
        // layout inflation and view setup done by the base class.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.base_black);
        mImmersionBar.statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // Kept in a field because initData, showNewsData and saveAndTrace all call the presenter
        // created here.
        mChannelPresent = new ChannelPresentImpl();
        return mChannelPresent;
    }

    @Override
    protected void initViews() {
        try {
            // getIntExtra falls back to 0 when the extra is absent. The catch keeps a bad intent
            // from stopping the view binding below.
            mCurrentPos = this.getIntent().getIntExtra(CURRENT_TAB, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mChannelEditTV = (TextView) findViewById(R.id.commonlayout_headtool_righttext);
        // Kept disabled until showNewsData has built the adapter, so edit mode cannot be toggled
        // on an empty screen.
        mChannelEditTV.setEnabled(false);
        mBackIcon = findViewById(R.id.commonlayout_headtool_lefticon);
    }

    @Override
    protected void initData() {
        mChannelPresent.getNewsData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.channel_transition_no, R.anim.channel_exit_transition);
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Saves on every stop with the "back" trigger, so a reorder is kept even when the user
        // leaves without pressing done.
        saveAndTrace(false);
    }

    /**
     * isEdit: 是否点击编辑（done）按钮保存
     */
    private void saveAndTrace(boolean isEdit) {

        // Nothing is saved if the grid was never built, because the adapter then stays null.
        if (mChannelPresent != null) {
            if (adapter != null) {
                mChannelPresent.saveLocalData(adapter.getmMyChannelItems(), adapter.getmOtherChannelItems());
                mChannelPresent.sendSavedChannelData(adapter.getmMyChannelItems());
            }
        }
        List<SortNewsChannelBean> shapedPeopleChannelList = new ArrayList();
        List<String> shapedPeopleChannelNamesList = new ArrayList();
        // The save above has already run; only the tracking event is skipped when there are no
        // enabled channels.
        if (enableItems == null || enableItems.isEmpty()) {
            return;
        }
        // The tracked list holds enabled channels first, then disabled ones.
        for (SortNewsChannelBean item : enableItems) {
            shapedPeopleChannelList.add(item);
        }
        if (disableItems != null && !disableItems.isEmpty()) {
            for (SortNewsChannelBean item : disableItems) {
                shapedPeopleChannelList.add(item);
            }
        }
        // "edit" marks a save from the done button, "back" a save from onStop.
        TrackEventLogHelper.getInstance(this).AppChannelPageChannelSave(NewsChannelActivity.class,
                isEdit ? "edit" : "back", shapedPeopleChannelList.toArray());
    }

    @Override
    protected void configViews() {

        mBackIcon.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void showNetChannelData(ArrayList<SortNewsChannelBean> enableData, ArrayList<SortNewsChannelBean> disableData) {
        // The first non-empty network result builds the grid. For example, with enableItems null
        // and 5 channels arriving, showNewsData creates the lists with those 5. The clear and
        // addAll below then copy the same 5 again before notifyDataSetChanged.
        if (enableItems == null && enableData != null && !enableData.isEmpty()) {
            showNewsData(enableData, disableData);
        }
        if (enableItems != null) {
            enableItems.clear();
            enableItems.addAll(enableData);
        }
        if (disableItems != null) {
            disableItems.clear();
            disableItems.addAll(disableData);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The exposure event lists every channel name, enabled first, then disabled.
        List<String> nameList = new ArrayList();
        for (SortNewsChannelBean item : enableData) {
            nameList.add(item.getChannelName());
        }
        for (SortNewsChannelBean item : disableData) {
            nameList.add(item.getChannelName());
        }
        TrackEventLogHelper.getInstance(this).AppChannelPageChannelListExpo(NewsChannelActivity.class, nameList.toArray());
    }

    @Override
    public void showNewsData(ArrayList<SortNewsChannelBean> enableData, ArrayList<SortNewsChannelBean> disableData) {
        // This condition comes down to enableData being non-null and non-empty; any other case
        // falls through to a network fetch.
        if (enableData != null && (enableData == null || !enableData.isEmpty())) {
            enableItems = new ArrayList<>();
            disableItems = new ArrayList<>();


            enableItems.addAll(enableData);
            disableItems.addAll(disableData);


            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Attaching an ItemTouchHelper enables drag-reordering in the grid, and the same
            // helper is also passed to the adapter.
            ItemDragHelperCallback callback = new ItemDragHelperCallback();
            final ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(recyclerView);
            adapter = new NewsChannelAdapter(this, helper, enableItems, disableItems, mCurrentPos);
            //设置item的布局占比
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    // View types 1 and 3 take one of the 3 columns, so three such items fit in a
                    // row; every other type fills a whole row.
                    return (type == 1 || type == 3) ? 1 : 3;
                }
            });
            recyclerView.setAdapter(adapter);
            mChannelEditTV.setEnabled(true);
            adapter.setOnMyChannelItemClickListener(new NewsChannelAdapter.OnMyChannelItemClickListener() {
                @Override
                public void onItemClick(View v, int position, boolean isEdit) {
                    // Edit-type clicks only sync the header label with the adapter's mode: "edit"
                    // when not editing and "done" while editing. They never close the screen.
                    if (isEdit) {
                        if (!adapter.isEditMode()) {
                            mChannelEditTV.setText(getResources().getString(R.string.channelpage_headertool_rightbtn_edit));
                        } else {
                            mChannelEditTV.setText(getResources().getString(R.string.channelpage_headertool_rightbtn_done));
                        }
                        return;
                    }

                    if (adapter != null) {
                        // The tab is stored one above the position, so tapping the first channel
                        // (position 0) sets tab 1. mChannelClick is set before finish, so the save
                        // triggered by onStop leads saveDataUpdate to post the click event.
                        adapter.setmCurrentTab(position + 1);
                        mChannelClick = true;
                        finish();
                        // Channel id and name are read from enableItems at the same position that
                        // was tapped.
                        TrackEventLogHelper.getInstance(NewsChannelActivity.this).AppChannelPageChannelListClick(NewsChannelActivity.class,
                                String.valueOf(enableItems.get(position).getChannelId()),
                                enableItems.get(position).getChannelName());
                    }
                }
            });
            mChannelEditTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit instrumentation calls bracket the handler, and the
                    // try/catch lets the exit call still run if the handler throws.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        if (adapter != null) {
                            // The mode is toggled first and then read back. Leaving edit mode
                            // relabels the button "edit" and saves with the "edit" trigger, while
                            // entering it only relabels the button "done".
                            adapter.changeEditMode();
                            if (!adapter.isEditMode()) {
                                mChannelEditTV.setText(getResources().getString(R.string.channelpage_headertool_rightbtn_edit));
                                saveAndTrace(true);
                            } else {
                                mChannelEditTV.setText(getResources().getString(R.string.channelpage_headertool_rightbtn_done));
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // With no usable local data, the channels are fetched from the network, and the result
            // arrives in showNetChannelData.
            mChannelPresent.getNetChannelData();
        }

    }

    @Override
    public void saveDataUpdate(boolean isChanged) {
        // A change posts "channeltype_datachange". An unchanged save after a channel tap posts
        // "channeltype_onlayclick". In any other case nothing is posted. Both events carry the
        // adapter's current tab.
        if (isChanged) {
            EventBus.getDefault().post(new ChannelEvent("channeltype_datachange", "", adapter.getmCurrentTab()));
        } else if (!isChanged && mChannelClick) {
            EventBus.getDefault().post(new ChannelEvent("channeltype_onlayclick", "", adapter.getmCurrentTab()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showError(Throwable e) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rmrbmsen_news_channel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before the default handling, which still decides the return
        // value.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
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
        // Each lifecycle override reports to the monitoring agent around its super call, in the
        // same way as onCreate.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
