/*
 * Launch screen that decides whether the user must accept the privacy agreement before entering
 * the app. onCreate closes duplicate launcher instances, then waits for the first draw plus 200 ms
 * before checking the stored agreement flag. If the user has already agreed, next() opens the main
 * screen or passes on a deep link. Otherwise a non-cancelable dialog appears: its links open the
 * protocol pages, its agree button continues to next(), and its disagree button ends the process.
 * The remaining lifecycle and input overrides wrap the base calls in NBS instrumentation begin and
 * end calls.
 */
package com.fensatro.en.module.splash.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cicada.player.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.BaseDialog;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.splash.utils.WelcomeUtils;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.FilletUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ResUtils;

@NBSInstrumented
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_theme;
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getTag() {
        return "";
    }

    /**
     * 关闭应用
     */
    private static void dismissAndExit(Dialog dialog) {
        // The dialog is dismissed first; System.exit(0) then ends the whole process.
        dialog.dismiss();
        System.exit(0);
    }

    /**
     * 点击同意
     */
    private void onAgreeClicked(Dialog dialog) {
        dialog.dismiss();
        // Resets the flag that was set to "1" when the dialog was shown, before moving on.
        Constants.agreepomentDialogIsShow = "0";
        next();
    }

    private void showAgreementDialog() {
        //弹出协议框
        Constants.agreepomentDialogIsShow = "1";
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        FilletUtil.setRoundBg(dialogLayout, "#ffffffff", getResources().getDimension(R.dimen.rmrb_dp1));
        TextView tvAgreementContent = dialogLayout.findViewById(R.id.tv_agreement_content);
        tvAgreementContent.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod lets the ClickableSpans set below receive taps, and the transparent
        // highlight hides the tap background.
        tvAgreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        String contentStr = ResUtils.getString(R.string.privacy_detail);

        TextView tvAgreementTitle = dialogLayout.findViewById(R.id.tv_agreement_title);
        tvAgreementTitle.setText( ResUtils.getString(R.string.privacy_guidelines));

        SpannableString contentSpannableString = new SpannableString(contentStr);
        //设置某一字体颜色
        String termsOfUse = ResUtils.getString(R.string.termsofuse);


        String privacyPolicy = ResUtils.getString(R.string.privacypolicy);

        // indexOf finds the first occurrence of each link label in the body text; if a label is
        // absent, setLinkSpan adds nothing for it. The last argument is the page name passed to
        // the protocol page, not a web address.
        setLinkSpan(contentSpannableString, termsOfUse, contentStr.indexOf(termsOfUse), "Terms of Service");
        setLinkSpan(contentSpannableString, privacyPolicy, contentStr.indexOf(privacyPolicy), "Privacy Policy");

        tvAgreementContent.setText(contentSpannableString);

        // Back presses and outside taps can't dismiss the dialog, so the user must pick one of the
        // two buttons.
        BaseDialog.Companion.getInstance().isCancelable(false)
                .setLayoutView(dialogLayout)
                .setWindow(0.76, 0.00)
                //设置背景遮罩
                .setDimAmount(0.5f)
                .setOnCancelClickListener(dialogLayout.findViewById(R.id.tv_disagree), dialog -> dismissAndExit(dialog))
                //我已阅读并同意
                .setOnSureClickListener(dialogLayout.findViewById(R.id.tv_agree), dialog -> onAgreeClicked(dialog)).showCenter();

    }

    /**
     * Makes subStr clickable and colored in place; e.g. a label of length 12 found at index 5 gets
     * both spans over characters 5 to 16 (end index 17 exclusive). A startIndex of -1 means the
     * label was not found, and nothing is set.
     */
    private void setLinkSpan(SpannableString value, String subStr, int startIndex, String url) {

        if (startIndex == -1) {
            return;
        }

        value.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Rapid repeated taps are ignored so the protocol page opens once.
                if (!FastClickUtil.isFastClick()) {
                    ProcessUtils.goToProtocolPage(url, "");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, startIndex, startIndex + subStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        value.setSpan(new ForegroundColorSpan(0xffb71d26), startIndex, startIndex + subStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 协议同意后
     */
    private void next() {
        //弹窗关闭后进入首页
        if (getIntent() != null && getIntent().getData() != null) {
            // With deep-link data, if ProcessUtils.opened() is true the link goes straight to
            // WelcomeUtils.dealJumpUp. Otherwise it is stored in Constants.pulldata, isPullup is
            // set, and the main screen is started.
            if (ProcessUtils.opened()) {
                overridePendingTransition(R.anim.fade_in_out_from_1_to_1, R.anim.fade_in_out_from_1_to_1);
                WelcomeUtils.dealJumpUp(getIntent().getData().toString());
            } else {
                Constants.isPullup = true;
                Constants.pulldata = getIntent().getData().toString();
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, AppMainActivity.class);
                startActivity(intent);
            }

        } else {
            // Without link data the main screen opens with no transition animation.
            Intent intent = new Intent();
            intent.setClass(this, AppMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        // Every branch ends by closing the splash screen so it is not left in the back stack.
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The player library's console logging is turned off before the base onCreate runs.
        com.cicada.player.utils.Logger.getInstance(getApplicationContext()).enableConsoleLog(false);
        super.onCreate(savedInstanceState);

        // When the splash is not the task root but was started by a MAIN/LAUNCHER intent, a task
        // already exists, so this copy closes at once. The end instrumentation call is made before
        // returning so that begin and end stay paired.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent != null ? mainIntent.getAction() : null;
            if (mainIntent != null && mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                // 判定为重复生成，直接关闭该栈
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
        }

        final View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the delayed check is scheduled only once,
                // and returning true lets the first frame draw.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);


                        // The flag is true while the agreement has not yet been accepted, so that
                        // case shows the dialog and the other goes straight on.
                        boolean isFirstAgreement = SpUtils.isFirstAgreementFlag();
                        if (!isFirstAgreement) {
                            next();
                        } else {
                            showAgreementDialog();

                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 200);

                return true;
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
