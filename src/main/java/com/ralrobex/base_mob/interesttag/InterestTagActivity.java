/*
 * Activity that loads interest tags from the view model, shows them in a three-column grid and
 * submits the chosen tag ids as one comma-joined string. The adapter reports each toggle to
 * updateSelection, which keeps selectedIds in step and recolors the confirm button. Tags the
 * server already marks as chosen are added to selectedIds when the list arrives. A success
 * callback from the view model finishes the screen, and closing sends a tracking event before
 * finishing. Touch, key and lifecycle hooks notify instrumentation before delegating to the base
 * class.
 */
package com.ralrobex.base_mob.interesttag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.interesttag.adapter.InterestTagAdapter;
import com.ralrobex.base_mob.interesttag.vm.InterestTagListener;
import com.ralrobex.base_mob.interesttag.vm.InterestTagViewModel;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.decoration.GridSpacingItemDecoration;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/mob/interesttag/InterestTagActivity")
public class InterestTagActivity extends BaseActivity {

    private InterestTagViewModel viewModel;
    private InterestTagAdapter adapter;
    private BoldTextView closeTextView;
    private BoldTextView sureTextView;
    private RecyclerView recyclerView;
    private View closeView;
    private BoldTextView contentTextView;
    private BoldTextView titleTextView;
    private LinearLayout bgLayout;
    private static final String TAG = "InterestTagActivity";
    /**
     * Set from the launch extras in initData; when true, the text close button replaces the close
     * view.
     */
    private boolean useTextClose = false;
    /**
     * The same list instance is handed to the adapter, whose setDataList clears and refills it, so
     * this field always mirrors the displayed tags.
     */
    private List dataList = new ArrayList();
    /**
     * Tag ids as strings, in the order they were selected; sureClick joins and submits exactly
     * these.
     */
    private List selectedIds = new ArrayList();
    List tagList = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interset_tag;
    }

    @Override
    protected void initView() {
        closeView = findViewById(R.id.view_close);
        titleTextView = findViewById(R.id.interset_title);
        contentTextView = findViewById(R.id.interset_content);
        bgLayout = findViewById(R.id.interest_bg);
        closeTextView = findViewById(R.id.tv_close);
        recyclerView = findViewById(R.id.interest_rv);
        // The three columns here must match the span count given to the spacing decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new InterestTagAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        // The spacing dimension is cast to int, so any fractional pixel is truncated.
        int spacing = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp14);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        sureTextView = findViewById(R.id.tv_sure);
        // Every toggle in the grid goes through updateSelection, so selectedIds follows the
        // adapter's check state.
        adapter.setOnItemClickListener((id, isSelect) -> updateSelection(id, isSelect));
        // Night mode only overrides colors; in day mode the layout's own colors stay.
        if (SpUtils.isNightMode()) {
            titleTextView.setTextColor(getColor(R.color.white));
            contentTextView.setTextColor(getColor(R.color.white));
            closeTextView.setTextColor(getColor(R.color.white));
            sureTextView.setTextColor(getColor(R.color.white));
            bgLayout.setBackgroundColor(getColor(R.color.color_161827));
        }
        // The page exposure event is sent once, when the views are set up.
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("preference_selection_page");
        trackContentBean.setPage_id("preference_selection_page");
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(InterestTagViewModel.class);
        // Callbacks are bound to this activity as lifecycle owner and registered before the list
        // request is sent.
        viewModel.observeInterestTagListener(this, new InterestTagListener() {
            @Override
            public void onGetSuccess() {
                // A success reported by the view model ends the screen.
                finish();
            }

            @Override
            public void onInterestTagSuccess(List<InterestTagBean> dataList) {
                // The parameter shadows the field. Tags with choose equal to 1 are added to
                // selectedIds, so confirming without changes still sends them.
                Iterator<InterestTagBean> iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    InterestTagBean bean = iterator.next();
                    if (bean.getChoose() == 1) {
                        String id = String.valueOf(bean.getId());
                        selectedIds.add(id);
                    }
                }
                // Copies the beans into the shared list and redraws the grid.
                adapter.setDataList(dataList);
            }

            @Override
            public void onInterestTagFailed(String error) {
                Logger.t(TAG).e("onInterestTagFailed error:" + error);
            }
        });
        viewModel.getInterestTagList();
    }

    /**
     * Puts a comma before each id, so ids 3 and 7 give ",3,7", then drops the first comma to get
     * "3,7".
     */
    public void sureClick(View v) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = selectedIds.iterator();
        while (iterator.hasNext()) {
            sb.append(",").append(iterator.next());
        }
        // With no selected ids the builder stays empty, so the user is prompted to pick a tag and
        // nothing is tracked or sent.
        if (TextUtils.isEmpty(sb)) {
            ToastNightUtil.showLong(getString(R.string.please_select_interest_tag_title));
            return;
        }
        String tagId = sb.toString().replaceFirst(",", "");
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("preference_selection_page");
        trackContentBean.setPage_id("preference_selection_page");
        CommonTrack.getInstance().interestTagTrack(trackContentBean, "preference_selection_click", tagId);
        // Sends the same joined string that the tracking event above carries.
        viewModel.updateInterestTag(tagId);
    }

    @Override
    protected void initData() {
        // Launch extras are cast to ActionBean; only the exact string true in its params switches
        // to the text close button.
        Object object = getExtrasSerializableObject();
        if (object != null) {
            ActionBean actionBean = (ActionBean) object;
            if ("true".equals(actionBean.paramBean.params)) {
                useTextClose = true;
            }
        }
        // closeView is assigned in initView, so this step needs initView to have run first.
        if (useTextClose) {
            closeView.setVisibility(View.GONE);
            closeTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Deselecting removes the id; selecting adds it only if absent, so repeated selects never
     * duplicate it.
     */
    private void updateSelection(int tag, boolean isSelected) {
        String tagId = String.valueOf(tag);
        if (!isSelected) {
            selectedIds.remove(tagId);
        } else if (!selectedIds.contains(tagId)) {
            selectedIds.add(tagId);
        }
        // The confirm button is grey when nothing is selected and red otherwise.
        if (selectedIds.size() == 0) {
            sureTextView.setBackgroundResource(R.color.color_A3A3A3);
        } else {
            sureTextView.setBackgroundResource(R.color.color_B71D26);
        }
    }

    /**
     * Tracks a jump to the home page with an empty tag string, then closes without submitting.
     */
    public void closeClick(View v) {
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("preference_selection_page");
        trackContentBean.setPage_id("preference_selection_page");
        CommonTrack.getInstance().interestTagTrack(trackContentBean, "jump_homepage", "");
        finish();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events reach instrumentation before normal dispatch; each lifecycle override below
        // wraps its super call the same way.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
