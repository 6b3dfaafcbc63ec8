/*
 * Adds an edit mode to the history and favorites list provided by HistoryFavoriteDisplayActivity.
 * The title bar's right text toggles the mode: openEditMode sets the global Constants.isEdit flag,
 * shifts the list and shows the bottom bar, and closeEditMode undoes all three. While editing,
 * checkbox changes rebuild selectHistory and the delete button label. Either bottom button stores
 * a mode in deleteAllMode and opens a confirmation dialog whose confirm action, for pageType 1,
 * first passes an authority check. confirmDelete closes the mini audio player when it shows a
 * deleted item, then sends the deletion, chosen by pageType, login state and useLocalData, either
 * to a view model or to local work on a thread pool that posts its UI refresh back to the main
 * thread.
 */
package com.ralrobex.personalcenter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.base_mob.login.vm.UserAuthorityControlListener;
import com.ralrobex.base_mob.utils.UserAuthorityControlTools;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.listener.OnCollectCheckedChangeListener;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.HistorySqliteDataChange;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.request.HistoryAddBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.personalcenter.R;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 功能描述：历史et书签列表页面
*/
@NBSInstrumented
@Route(path = "/personal/HistoryFavoriteEditActivity")
public class HistoryFavoriteEditActivity extends HistoryFavoriteDisplayActivity {
    /**
     * Bottom action bar, visible only between openEditMode and closeEditMode.
     */
    private RelativeLayout bottomLayout;
    //删除选中按钮
    private TextView delCountView;
    private AlertDialog alertDialog;
    /**
     * Analytics tag that trackDeleteAll rewrites from pageType before each event.
     */
    private String pageTag = "history_page";
    /**
     * Built in initData and set to null in onDestroy; if it is null when the dialog opens,
     * onNegativeClick skips it and nothing is deleted.
     */
    private ConfirmAction confirmAction;
    /**
     * True for clear-all and false for delete-selected. The click listener sets it just before the
     * dialog opens, and getDeleteDialogTitle and confirmDelete read it later.
     */
    private boolean deleteAllMode;

    public FrameLayout noDataView;

    /**
     * Both bottom buttons share this listener and differ only in the mode they store before
     * opening the dialog; both log the same all_delete event.
     */
    private final BaseClickListener itemClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int vId = v.getId();
            if (vId == R.id.rtv_delete_all) {
                deleteAllMode = true;
                showDeleteDialog(confirmAction);
                trackDeleteAll();
            } else if (vId == R.id.rtv_del_count) {
                deleteAllMode = false;
                showDeleteDialog(confirmAction);
                trackDeleteAll();
            }
        }
    };

    /**
     * Registered on the adapter in initData; each check change rebuilds the whole selection.
     */
    OnCollectCheckedChangeListener collectCheckedListener = new OnCollectCheckedChangeListener() {
        @Override
        public void onCheckedChanged() {
            updateSelectedHistory();
        }
    };

    //更新选中的数据
    private void updateSelectedHistory() {
        // Collects every container that holds a checked sub item; a container with two checked sub
        // items is added twice.
        List<ContainerItemBean> selectBeans = new ArrayList<>();
        // With no items it returns before touching the button or selectHistory, so the previous
        // selection stays.
        if (itemList == null || itemList.size() == 0) return;
        for (int i = 0; i < itemList.size(); i++) {
            ContainerItemBean containerItemBean = itemList.get(i);
            if (containerItemBean == null) continue;
            List<ContentBean> subList = containerItemBean.getSubList();
            if (subList == null || subList.size() == 0) continue;
            for (int j = 0; j < subList.size(); j++) {
                ContentBean contentBean = subList.get(j);
                if (contentBean == null) continue;
                if (contentBean.isChecked()) {
                    selectBeans.add(containerItemBean);
                }
            }
        }
        // The button is updated first, then the new entries are copied into the existing
        // selectHistory list rather than replacing the reference.
        updateDeleteButton(selectBeans.size());
        selectHistory.clear();
        selectHistory.addAll(selectBeans);
    }

    //更新删除按钮
    private void updateDeleteButton(int size) {
        // Zero shows the plain delete label in grey and turns clicks off. Otherwise size fills
        // delete_and_number (3 gives the label with 3) in red, and clicks are turned on.
        if (size == 0) {
            delCountView.setText(getString(R.string.delete));
            delCountView.setTextColor(getColor(R.color.color_999999));
            delCountView.setClickable(false);
        } else {
            delCountView.setText(String.format(getString(R.string.delete_and_number), size));
            delCountView.setTextColor(getColor(R.color.color_B71D26));
            delCountView.setClickable(true);
        }
    }

    private void showDeleteDialog(ConfirmAction action) {
        // A new dialog is built on every click. The positive button, with the no-thanks text, only
        // records the click; the negative button, with the yes text, runs the confirm action.
        alertDialog = new AlertDialog(HistoryFavoriteEditActivity.this).builder()
                .setTitle(getDeleteDialogTitle())
                .setPositiveButton(ResUtils.getString(R.string.upper_case_no_thanks),
                        view -> onPositiveClick(view))
                .setNegativeButton(ResUtils.getString(R.string.yes_btn),
                        view -> onNegativeClick(action, view));

        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Reports the click to the instrumentation and analytics and does nothing else.
     */
    private static void onPositiveClick(View view1) {
        NBSActionInstrumentation.onClickEventEnter(view1);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view1);
    }

    /**
     * The action runs between the instrumentation's enter and exit calls, so its work falls inside
     * the recorded click.
     */
    private static void onNegativeClick(ConfirmAction action, View view2) {
        NBSActionInstrumentation.onClickEventEnter(view2);
        if (action != null) {
            action.onConfirm();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view2);
    }

    //清空
    private void deleteAllData() {
        // Logged in: pageType 0 clears local storage or the server list depending on useLocalData,
        // and pageType 1 cancels favorites with a null list and the all flag set. Logged out: only
        // pageType 0 does anything, and it clears local history.
        if (PDUtils.isLogin()) {
            if (pageType == 0) {
                if (useLocalData) {
                    submitDeleteAllLocal();
                } else {
                    historyViewModel.delAllHistoryData();
                }
            } else if (1 == pageType) {
                collectionViewModel.cancelCollect(null, true);
            }
        } else {
            if (pageType == 0) {
                submitDeleteAllLocal();
            }
        }
    }

    //删除选中
    private void deleteSelectedItems() {
        // A null or empty selection sends no deletion.
        if (selectHistory != null && selectHistory.size() > 0) {
            List<HistoryAddBean> historyAddBeans = new ArrayList<>();
            List<ContentBean> deleteList = new ArrayList<>();
            List<AddDelCollectBean.ContentListBean> contentListBeans = new ArrayList<>();
            for (ContainerItemBean buildListBean : selectHistory) {//selectHistory有几个就是删几个
                List<ContentBean> contentList = buildListBean.getSubList();
                if (contentList != null) {
                    // Only the first sub item of each selected container is deleted.
                    ContentBean contentBean = contentList.get(0);
                    // Added before parsing, so local deletion still includes an item whose
                    // objectType is not an integer.
                    deleteList.add(contentBean);

                    String id = contentBean.getObjectId();
                    String docType = contentBean.getObjectType();
                    try {
                        // objectType must parse as an integer; for example, "abc" throws
                        // NumberFormatException, which is caught, so only the server and favorites
                        // entries for that item are skipped.
                        int typeStr = Integer.valueOf(docType);
                        historyAddBeans.add(new HistoryAddBean(id, typeStr));
                        //转换为取消收藏的参数
                        AddDelCollectBean.ContentListBean bean = HistorySqliteDataChange.changeToCollectionBean(contentBean);
                        contentListBeans.add(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Same routing as deleteAllData, using the lists built above: content beans for local
            // deletion, HistoryAddBean entries for the server, and cancel beans for favorites.
            if (PDUtils.isLogin()) {
                if (pageType == 0) {
                    if (useLocalData) {
                        deleteLocalHistory(deleteList);
                    } else {
                        historyViewModel.delHistory(historyAddBeans);
                    }
                } else if (1 == pageType) {
                    collectionViewModel.cancelCollect(contentListBeans, false);
                }
            } else {
                if (pageType == 0) {
                    deleteLocalHistory(deleteList);
                }
            }
        }
    }

    private void deleteLocalHistory(List<ContentBean> deleteList) {
        // The database deletion runs on the thread pool; deleteHistoryByKeys posts the UI refresh
        // back.
        ThreadPoolUtils.submit(() -> deleteHistoryByKeys(deleteList));
    }

    private void submitDeleteAllLocal() {
        ThreadPoolUtils.submit(() -> deleteAllHistoryAsync());
    }

    /**
     * Run by the dialog's confirm button.
     */
    private interface ConfirmAction {
        void onConfirm();
    }

    /**
     * Runs after the user confirms; the audio check comes first, so the player frame is closed
     * before any deletion starts.
     */
    private void confirmDelete() {
        //mini 音频删除逻辑
        ContentBean playingObj = CompAudioUtil.audioPlayingContent;
        if (playingObj != null) {
            // Clear-all checks every loaded item and delete-selected checks only the selection;
            // each container is matched by its first sub item, the same item that is deleted.
            List<ContainerItemBean> deleteList = deleteAllMode ? itemList : selectHistory;
            boolean delPlayObj = false;
            for (ContainerItemBean deleteBean : deleteList) {
                if (deleteBean.getSubList() != null && deleteBean.getSubList().size() > 0) {
                    if (CompAudioUtil.isSameContent(deleteBean.getSubList().get(0), playingObj)) {
                        delPlayObj = true;
                    }
                }
            }
            if (delPlayObj) {
                PlayerManager.getInstance().autoCloseAudioFlowFrame();
            }
        }
        if (deleteAllMode) {
            // Both branches show loading, start the deletion and leave edit mode at once; local
            // deletions are still running on the pool when the list redraws.
            startLoading();
            deleteAllData();
            closeEditMode();
        } else {
            startLoading();
            deleteSelectedItems();
            closeEditMode();
        }
    }

    private void trackDeleteAll() {
        if (pageType == 0) {
            pageTag = "history_page";
        } else if (1 == pageType) {
            pageTag = "collect_page";
        }
        // The page name is sent as both the page and the element of the event.
        GeneralTrack.getInstance().btnClickTrack(pageTag, pageTag, "all_delete");
    }

    private String getDeleteDialogTitle() {
        if (deleteAllMode) {
            // pageType 0 gets the browsing-history wording and any other pageType gets the
            // favorites wording, each in a clear-all and a selected form.
            return pageType == 0 ? getString(R.string.do_you_want_to_clear_your_browsing_history) : getString(R.string.do_you_want_to_empty_my_favorites);
        } else {
            return pageType == 0 ? getString(R.string.do_you_want_to_delete_the_selected_browsing_history) : getString(R.string.do_you_want_to_delete_the_selected_my_favorites);
        }
    }

    /**
     * Unchecks every sub item and redraws the whole list; onRightClick calls it when edit mode is
     * cancelled.
     */
    private void clearCheckedStates() {
        if (itemList == null || itemList.size() == 0) return;
        for (int i = 0; i < itemList.size(); i++) {
            ContainerItemBean containerItemBean = itemList.get(i);
            if (containerItemBean == null) continue;
            List<ContentBean> subList = containerItemBean.getSubList();
            if (subList == null || subList.size() == 0) continue;
            for (int j = 0; j < subList.size(); j++) {
                ContentBean contentBean = subList.get(j);
                if (contentBean == null) continue;
                contentBean.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void refreshAfterRemove() {
        //更新item数据
        removeData();
    }

    /**
     * Runs on a pool thread; the database call stays off the main thread and only removeData is
     * posted to it.
     */
    private void deleteHistoryByKeys(List<ContentBean> deleteList) {
        HistoryDataHelper.getInstance().delHistoryByKey(deleteList);
        runOnUiThread(() -> refreshAfterRemove());
    }

    /**
     * Clears local history off the main thread, then shows the empty state on the UI thread
     * through NoDataViewRunnable.
     */
    private void deleteAllHistoryAsync() {
        HistoryDataHelper.getInstance().delAllHistory();
        runOnUiThread(new NoDataViewRunnable(this));
    }

    /**
     * Because it is static, the onDestroy task that calls it holds no reference to the activity.
     */
    private static void clearHistoryData() {
        HistoryDataHelper.getInstance().delAllHistory();
    }

    @SuppressLint("NotifyDataSetChanged")
    protected void closeEditMode() {
        // Resets the static flag that openEditMode sets; static state outlives this screen.
        Constants.isEdit = false;
        ViewGroup.MarginLayoutParams layoutParams =
                (SmartRefreshLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Removes the negative right margin that openEditMode added.
        layoutParams.setMargins(0, 0, 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);
        // This text is also the mode marker that onRightClick compares against.
        titleBar.setRightText(getString(R.string.edit_history_edit));
        bottomLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getTag() {
        return HistoryFavoriteEditActivity.class.getSimpleName();
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts in view mode; onRightClick reads this text to pick the next toggle.
        titleBar.setRightText(getString(R.string.edit_history_edit));
        adapter.setOnCollectCheckedChangeListener(collectCheckedListener);
        confirmAction = new ConfirmAction() {
            @Override
            public void onConfirm() {
                if (1 == pageType) {
                    // Favorites deletion goes through the authority check first: error code -3
                    // shows the temporarily unavailable toast and deletes nothing, any other code
                    // deletes, and a failed check also deletes.
                    UserAuthorityControlTools.userAuthorityControl(new UserAuthorityControlListener() {
                        @Override
                        public void onUserAuthorityControlSuccess(int errorCode) {
                            if (errorCode == -3) {
                                //临时不可用
                                ToastNightUtil.showShort(com.ralrobex.base_mob.R.string.temporarily_unavailable);
                            } else {
                                confirmDelete();
                            }
                        }

                        @Override
                        public void onUserAuthorityControlFailed(String message) {
                            confirmDelete();
                        }
                    });
                } else {
                    confirmDelete();
                }
            }
        };

        // Observed with this activity as lifecycle owner. An event is ignored when no content or
        // non-audio content is playing or the list has no adapter; otherwise only the visible
        // rows' audio items are updated.
        PlayerManager.getInstance().getDispatcher().output(this, new Observer<PlayerEvent>() {
            @Override
            public void onChanged(PlayerEvent event) {
                ContentBean backPlayingObject = CompAudioUtil.audioPlayingContent;
                if (backPlayingObject == null || !backPlayingObject.isAudioContentData()) {
                    return;
                }
                if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
                    return;
                }
                final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                final int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                CompAudioUtil.updateCompAudioData(adapter.getAllSectionLayoutManager(), event, firstVisibleItemPosition,
                        lastVisibleItemPosition);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        bottomLayout = (RelativeLayout) findViewById(R.id.ll_bottom);
        delCountView = (TextView) findViewById(R.id.rtv_del_count);
        ((TextView) findViewById(R.id.rtv_delete_all)).setOnClickListener(itemClickListener);
        delCountView.setOnClickListener(itemClickListener);
        // Starts unclickable until updateDeleteButton sees a selection.
        delCountView.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super, if the user is logged in, isMerge() is true and isAlreadyDel() is false,
        // local history is cleared on a pool thread; the helper is then released and the dialog
        // and action references are cleared.
        if (PDUtils.isLogin() && isMerge() && !isAlreadyDel()) {
            ThreadPoolUtils.submit(() -> clearHistoryData());
        }
        HistoryDataHelper.getInstance().release();
        alertDialog = null;
        confirmAction = null;
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        String rightTxt = titleBar.getRightTxt();
        // The mode comes from the current right text, compared ignoring case. Cancel closes edit
        // mode, unchecks everything, empties the selection and resets the button; edit opens it;
        // any other text does nothing.
        if (getString(R.string.edit_history_cancel).equalsIgnoreCase(rightTxt)) {
            // 关闭编辑模式
            closeEditMode();
            clearCheckedStates();
            selectHistory.clear();
            updateDeleteButton(0);
        } else if (getString(R.string.edit_history_edit).equalsIgnoreCase(rightTxt)) {
            // 打开编辑模式
            openEditMode();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    protected void openEditMode() {
        Constants.isEdit = true;

        ViewGroup.MarginLayoutParams layoutParams =
                (SmartRefreshLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Sets a right margin of minus the rmrb_dp34 dimension, so the list extends past its
        // parent's right edge; closeEditMode resets it to 0.
        layoutParams.setMargins(0, 0, -(int) getResources().getDimension(R.dimen.rmrb_dp34), 0);
        mRecyclerView.setLayoutParams(layoutParams);

        titleBar.setRightText(getString(R.string.edit_history_cancel));
        bottomLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // These lifecycle overrides place each super call between instrumentation begin and end
        // hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop reports once, before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
