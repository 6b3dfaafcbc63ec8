package com.ralrobex.personalcenter.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.dialog.UpdateUtil;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.personalcenter.R;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.toolset.ChannelUtil;
import com.ralrobex.toolset.ClipboardUtils;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.callback.QuickMoreThanMoreClickCallback;
import com.ralrobex.toolset.system.DeviceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 关于界面
 */
@NBSInstrumented
@Route(path = "/personal/aboutActivity")
public class AboutActivity extends BaseActivity {

    private CustomTitleBar titleBar;
    private TextView versionText;
    private RegularTextView copyrightText;
    /**
     * Holds the environment dialog so its confirm button can dismiss it through this field rather
     * than through the callback argument.
     */
    private AlertDialog dialog;
    private int clickCount = 0;
    /**
     * Builds five labelled lines (device id, client id, channel name, analytics distinct id,
     * version) joined with newlines and puts them on the clipboard; only three of them go to the
     * log. FastClickUtil decides when clickFinish runs.
     */
    QuickMoreThanMoreClickCallback copyCallback = new QuickMoreThanMoreClickCallback() {
        @Override
        public void clickFinish() {
            String deviceId = "deviceId:" + DeviceUtil.getDeviceId();
            String pushToken = "clientId:" + SpUtils.getClientId();
            String channelName = "channelName:" + ChannelUtil.getChannelName();
            String distinctId = "distinctId:" + SensorsAnalyticsSDKHelper.getDistinctId();
            // Uses the same versionName.buildTime format as the version label set in initData.
            String version = "version:" + DeviceUtil.getVersionName(AboutActivity.this) + "." + DeviceUtil.getBuildTime();
            Logger.t("AboutActivity").i("deviceId:" + deviceId + ",pushToken:" + pushToken + ",distinctId:" + distinctId);

            ClipboardUtils.getInstance().setPrimaryClip(deviceId + "\n" + pushToken + "\n" + channelName + "\n" + distinctId + "\n" + version);
        }
    };

    /**
     * Sends one exposure event that uses about_page as both page name and page id; initViewModel
     * calls it.
     */
    private void trackPageExposure() {
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("about_page");
        trackContentBean.setPage_id("about_page");
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    /**
     * List positions match the which values handled in showMutilAlertDialog: position 0 saves tag
     * "1", position 1 saves "2" and position 2 saves "3".
     */
    private final CharSequence[] environmentItems = new CharSequence[]{
            "切换到SIT环境,重启应用生效",
            "切换UAT环境,重启应用生效",
            "切换到PROD环境,重启应用生效"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        // Joins the version name and the build time with a dot, so version name 2.3.1 with build
        // time value 45 shows as 2.3.1.45.
        versionText.setText(DeviceUtil.getVersionName(this) + "." + DeviceUtil.getBuildTime());
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        versionText = findViewById(R.id.tv_version);
        copyrightText = findViewById(R.id.tv_copyright);
        copyrightText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ContentBean contentBean = new ContentBean();
                contentBean.setLinkUrl("https://beian.miit.gov.cn/");
                ProcessUtils.goToH5Page(contentBean);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initViewModel() {
        // This screen only tracks the page exposure here and creates no view model.
        trackPageExposure();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int topMargin) {
        // The cast assumes the title bar's parent is a ConstraintLayout, and any other parent
        // throws ClassCastException; the params object is changed in place, and titleBar stays
        // null until initView runs.
        ConstraintLayout.LayoutParams titleBarParams = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        titleBarParams.topMargin = topMargin;
    }

    @Override
    protected String getTag() {
        return AboutActivity.class.getSimpleName();
    }

    /**
     * Not an override. Every path, including the early return, must run onClickEventExit and
     * trackViewOnClick exactly once to close the onClickEventEnter at the top.
     */
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int i = view.getId();

        if (i == R.id.ll_protocol01) {
            // 用户协议
            ProcessUtils.goToProtocolPage("Terms of Service", "");
            GeneralTrack.getInstance().btnClickTrack("about_page", "about_page", "user_agreement");
        } else if (i == R.id.ll_protocol02) {
            ProcessUtils.goToProtocolPage("Privacy Policy", "");
//                    隐私协议
            GeneralTrack.getInstance().btnClickTrack("about_page", "about_page", "privacy_agreement");
        } else if (i == R.id.about_app_icon) {
            // The app icon has no action of its own, so this branch closes the hooks itself and
            // returns before the shared exit calls below could run a second time.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else if (i == R.id.llcheckupdate) {
            // Passes false and null straight to UpdateUtil; the software_updates event is sent
            // whatever the check finds.
            UpdateUtil.checkUpdate(this, false, null);
            GeneralTrack.getInstance().btnClickTrack("about_page",
                    "about_page", "software_updates");
        } else if (i == R.id.layout_copy) {
            // The copy happens only when FastClickUtil invokes copyCallback.clickFinish, based on
            // the count 6 and the 1000 ms window given here.
            FastClickUtil.isQuickMoreThanMoreClick(6, 1000L, copyCallback);
        }

        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //    切换环境弹窗
    public void showMutilAlertDialog() {
        // Builds a single-choice list with no item preselected (-1), using the environmentItems
        // labels.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择环境");
        builder.setSingleChoiceItems(environmentItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }
        );
        // A pick takes effect at once, before the confirm button is pressed: it stores the
        // base-URL tag and shows a toast. Marking the user logged out and clearing the network
        // data cache follow for every which value.
        builder.setSingleChoiceItems(environmentItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //SIT
                    SpUtils.saveBaseUrlTag("1");
                    ToastNightUtil.showShort("切换到SIT环境,重启应用生效");
                } else if (which == 1) {
                    //UAT
                    SpUtils.saveBaseUrlTag("2");
                    ToastNightUtil.showShort("切换到UAT环境,重启应用生效");
                } else if (which == 2) {
                    //PRODUCT
                    SpUtils.saveBaseUrlTag("3");
                    ToastNightUtil.showShort("切换到PROD环境,重启应用生效");
                }
                // Runs after the tag is saved, so observers of the login key see false even when
                // the same environment is picked again.
                markLoggedOut();

                SpUtils.cleanNetworkDataCache();

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // This confirm button is labelled 确定 although it is set as the negative button. It
        // dismisses the dialog through the field and then finishes every activity via
        // BaseApplication; as the toasts tell the user, the change needs a restart.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AboutActivity.this.dialog.dismiss();
                //关闭所有的界面。
                BaseApplication.getInstance().finishAllActivity();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialog = builder.create();
        dialog.show();
        final ListView listView = dialog.getListView();
        //实现动态修改dialog高度的效果，当list高度大于屏幕高度的50%时
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = v.getHeight();
                // Caps the list at half the screen height with integer math: on a 2340 px screen
                // the cap is 2340*5/10 = 1170 px, so a list laid out at 1400 px shrinks to 1170 px
                // and a 900 px list is left alone.
                int height2 = getResources().getDisplayMetrics().heightPixels * 5 / 10;
                if (height > height2) {
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    layoutParams.height = height2;
                    // Setting new params triggers another layout; the height then equals the cap,
                    // the check fails and the resizing stops.
                    listView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void markLoggedOut() {
        // CancellationActivity posts the same key and value when an account is removed.
        LiveDataBus.getInstance().with("action_user_already_login")
                .postValue(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture hook sees every touch before normal dispatch; the result returned is the
        // superclass's own.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets its superclass call with the agent's begin and end
        // hooks so that phase is measured; onStop only reports, before calling super.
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
