/*
 * Runs the account cancellation screen: it explains the consequences, links to the cancellation
 * instructions and removes the account after the user confirms in a dialog. Confirming sets the
 * cancelling flag and starts a new thread running ClearCache, with startCancellation as its
 * callback. startCancellation hands a CancellationTask to the UI thread, which shows loading and
 * calls the view model. The view model answers through the ICancellationListener registered in
 * initViewModel, which stops loading and clears the flag; on success it broadcasts logout on the
 * LiveData bus and closes the screen after 500 ms.
 */
package com.ralrobex.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.CancellationModel;
import com.ralrobex.personalcenter.vm.ICancellationListener;
import com.ralrobex.toolset.cache.ClearCache;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ResUtils;

/**
 * @desc 注销账号界面
 */
@NBSInstrumented
public class CancellationActivity extends BaseActivity {
    private CancellationModel model;
    /**
     * True from confirmation until the listener reports success or failure; while it is set,
     * further delete taps return without opening another dialog.
     */
    private boolean cancelling = false;

    private RegularTextView contentText;
    /**
     * Bound to the main looper, so the delayed finish after success runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CancellationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Package-private so CancellationTask can reach the view model; it returns null until
     * initViewModel has run.
     */
    CancellationModel getModel() {
        return model;
    }

    /**
     * Reports cancel_account_page as both page name and page id; initView calls it.
     */
    private void trackPageExposure() {
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("cancel_account_page");
        trackContentBean.setPage_id("cancel_account_page");
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return CancellationActivity.class.getSimpleName();
    }

    @Override
    protected void initView() {
        trackPageExposure();
        initTitleBar();
        contentText = findViewById(R.id.tv_content_bottom);
        // LinkMovementMethod is what lets the ClickableSpan below receive taps; without it the
        // text would show the link styling but would not react.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        String string = ResUtils.getString(R.string.account_cancellation_desc_bottom);
        SpannableString spannableString = new SpannableString(string);
        // All three spans cover the same range, from index 68 to the end of the string resource,
        // so the string must be no shorter than 68 characters or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                ProcessUtils.goToProtocolPage("Account cancellation instructions", "");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 68, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 68, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour span is exclusive at both ends while the other two include text inserted at
        // their start; a SpannableString's text cannot change, so the difference never shows here.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_B71D26)), 68, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.setText(spannableString);
    }

    @Override
    protected void initViewModel() {
        model = getViewModel(CancellationModel.class);
        // Both callbacks first stop loading and reset cancelling, so the delete button opens the
        // dialog again after a failure; the failure message from the model is shown as a toast.
        model.observeCancellationListener(this, new ICancellationListener() {
            @Override
            public void onFailure(String s) {
                stopLoading();
                cancelling = false;
                ToastNightUtil.showShort(s);
            }

            @Override
            public void onSuccess() {
                stopLoading();
                cancelling = false;
                //账户销毁，切换到登出状态
                LiveDataBus.getInstance().with("action_user_already_login").postValue(Boolean.FALSE);
                LiveDataBus.getInstance().with("clear_mine_user_type").postValue(Boolean.TRUE);
                // The screen finishes 500 ms after the two broadcasts are posted.
                handler.postDelayed(() -> {
                    finish();
                }, 500);
            }
        });
    }

    private void startCancellation() {
        // runOnUiThread runs the task at once when already on the main thread and posts it
        // otherwise, so the task reaches the UI on the main thread even if ClearCache calls back
        // from its worker thread.
        runOnUiThread(new CancellationTask(this));
    }

    /**
     * Not an override. Each path must reach onClickEventExit and trackViewOnClick once, which is
     * why the guarded branch calls them before its early return.
     */
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.tv_abandon) {
            // The abandon button behaves like the back key.
            onBackPressed();

        } else if (id == R.id.tv_delete) {
//            删除.
            if (cancelling) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // This event is sent before the dialog appears, so it counts requests rather than
            // confirmations; CancellationTask sends cancel_account_success separately.
            GeneralTrack.getInstance().btnClickTrack("cancel_account_page",
                    "cancel_account_page", "confirm_cancel_account");
            new AlertDialog(this).builder()
                    .setTitle(ResUtils.getString(R.string.abandon_account))
                    .setPositiveButton(ResUtils.getString(R.string.str_confirm), v -> {
                        confirmCancellation(v);
                    })
                    .setNegativeButton(ResUtils.getString(R.string.Cancel), v -> {
                        onCancelChosen(v);
                    })
                    .show();
        }

        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets cancelling before the thread starts, so a tap that arrives while the cache is being
     * cleared is ignored; the account call follows through startCancellation.
     */
    private void confirmCancellation(View v) {
        //确定
        NBSActionInstrumentation.onClickEventEnter(v);
        cancelling = true;
        new Thread(new ClearCache(this, this::startCancellation)).start();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only closes the click hooks for the dialog's cancel button and changes no state.
     */
    private static void onCancelChosen(View v) {
        //取消
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    @Override
    public void setTopMargin(int marginValue) {
        // titleBar is inherited from the base class; the check covers calls made before it is
        // bound, and the cast assumes its parent is a RelativeLayout.
        if (titleBar != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            layoutParams.topMargin = marginValue;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // As on the About screen, each lifecycle override brackets its super call with the agent's
        // begin and end hooks; onStop only reports, before calling super.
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
