/*
 * Shows a privacy settings screen with a personalized-recommendation switch for logged-in users
 * and status rows for storage, camera and microphone permissions. Each resume rechecks the
 * permissions and labels each row as enabled or still to be set. Tapping a row opens the app's
 * system info page. The switch state is kept as "1" or "0" in recommendState: the user-detail
 * query fills it in, a tap flips it and sends it through UserInfoViewModel, and a failed save
 * flips it back. Most lifecycle and input overrides wrap their super call in NBS instrumentation
 * calls.
 */
package com.ralrobex.personalcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.base_mob.login.vm.IQueryUserDetailListener;
import com.ralrobex.base_mob.login.vm.LoginViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.IeditUserDetailListener;
import com.ralrobex.personalcenter.vm.UserInfoViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route string.
 */
@NBSInstrumented
@Route(path = "/personal/PermissionManagementActivity")
public class PermissionManagementActivity extends BaseActivity {
    /**
     * Loads the user's stored extension data, which holds the current recommendation setting.
     */
    private LoginViewModel loginViewModel;
    /**
     * Saves the recommendation setting. Its callbacks decide whether the local flip stands.
     */
    private UserInfoViewModel userInfoViewModel;

    private CustomTitleBar titleBar;

    // 个性化推荐
    private LinearLayoutCompat recommendationLayout;
    private ImageView recommendationButton;
    /**
     * Only "1" counts as on when compared, so any other value shows the off drawable. The default
     * "1" stays if the query fails or returns an empty airec.
     */
    private String recommendState = "1";// 0关闭 1打开
    /**
     * The storage row has no layout field. Its clicks are matched by id in onClick.
     */
    private LinearLayout cameraPermissionLayout;
    private RegularTextView cameraPermissionText;
    private RegularTextView storagePermissionText;
    private LinearLayout microphonePermissionLayout;
    private RegularTextView microphonePermissionText;

    public PermissionManagementActivity() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_management;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);

        recommendationLayout = findViewById(R.id.personalized_recommendation_layout);
        recommendationButton = findViewById(R.id.personalized_recommendation_btn);
        // The switch is shown only when logged in, matching initViewModel, which queries user
        // detail only in that case.
        if (PDUtils.isLogin()) {
            recommendationLayout.setVisibility(View.VISIBLE);
        } else {
            recommendationLayout.setVisibility(View.GONE);
        }

        // 相机权限
        cameraPermissionLayout = findViewById(R.id.ll_camera_permission);
        cameraPermissionText = findViewById(R.id.tv_camera_permissions);
        // 存储权限
        storagePermissionText = findViewById(R.id.tv_storage_permission);
        // 麦克风权限
        microphonePermissionLayout = findViewById(R.id.ll_microphone_permissions);
        microphonePermissionText = findViewById(R.id.tv_microphone_permissions);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Reports a page exposure with the same name and id that onClick uses for button tracks.
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name("privacy_setting_page");
        bean.setPage_id("privacy_setting_page");
        CommonTrack.getInstance().channelExposureTrack(bean);
    }

    @Override
    public void setTopMargin(int margin){
        // The cast needs titleBar's parent to be a LinearLayout, and titleBar must already be
        // bound by initView. The margin is written into the existing params object without calling
        // setLayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
        layoutParams.topMargin = margin;
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Refreshing here picks up permission changes the user made in the system settings page
        // opened from onClick.
        refreshPermissionStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void refreshPermissionStatus() {
        // These null checks skip rows that initView has not bound yet.
        if (null != storagePermissionText) {
            // Storage counts as enabled only when all three media permissions are granted. For
            // example, images and video granted but audio denied shows to_set.
            if (PermissionsUtils.checkPermission(this, "android.permission.READ_MEDIA_IMAGES") &&
                    PermissionsUtils.checkPermission(this, "android.permission.READ_MEDIA_VIDEO") &&
                    PermissionsUtils.checkPermission(this, "android.permission.READ_MEDIA_AUDIO")) {
                storagePermissionText.setText(ResUtils.getString(R.string.enabled));
            } else {
                storagePermissionText.setText(ResUtils.getString(R.string.to_set));
            }
        }
        if (null != cameraPermissionText) {
            if (PermissionsUtils.checkPermission(this, "android.permission.CAMERA")) {
                cameraPermissionText.setText(ResUtils.getString(R.string.enabled));
            } else {
                cameraPermissionText.setText(ResUtils.getString(R.string.to_set));
            }
        }
        if (null != microphonePermissionText) {
            if (PermissionsUtils.checkPermission(this, "android.permission.RECORD_AUDIO")) {
                microphonePermissionText.setText(ResUtils.getString(R.string.enabled));
            } else {
                microphonePermissionText.setText(ResUtils.getString(R.string.to_set));
            }
        }
    }

    @Override
    protected void initViewModel() {
        loginViewModel = getViewModel(LoginViewModel.class);
        loginViewModel.observeQueryUserDetailListener(this, new IQueryUserDetailListener() {
            @Override
            public void onQueryUserDetailSuccess(LoginUserData loginUserData) {
                // Ends the loading shown before queryUserDetail below.
                stopLoading();
                if (loginUserData != null && loginUserData.getUserExtend() != null) {
                    LoginUserData.UserExtendBean userExtend = loginUserData.getUserExtend();
                    // 个性化推荐状态获取
                    if (!TextUtils.isEmpty(userExtend.getAirec())) {
                        recommendState = userExtend.getAirec();
                    }
                    // Both branches redraw the button. updateRecommendButton dereferences
                    // recommendationButton, so initView must have bound it first.
                    updateRecommendButton();
                } else {
                    updateRecommendButton();
                }
            }

            @Override
            public void onQueryUserDetailFailed(String message) {
                // On failure the button still shows the local recommendState, which is "1" unless
                // already changed.
                stopLoading();
                updateRecommendButton();
            }
        });

        // Logged-out users never trigger the query, so no loading indicator appears for them and
        // their switch stays hidden.
        if (PDUtils.isLogin()) {
            startLoading();
            loginViewModel.queryUserDetail();
        }

        // 修改用户扩展信息
        userInfoViewModel = getViewModel(UserInfoViewModel.class);
        userInfoViewModel.observeeditUserDetailListener(this, new IeditUserDetailListener() {

            @Override
            public void oneditUserDetailListError(int code, String msg) {
                stopLoading();
                // Undoes the flip made in toggleRecommend. For example, "1" is tapped to "0", the
                // save fails, and the state returns to "1". The button was never redrawn for the
                // tap, so it still matches.
                if (StringUtils.isEqual("1", recommendState)) {
                    recommendState = "0";
                } else {
                    recommendState = "1";
                }
                ToastNightUtil.showShort(getString(R.string.failed));
            }

            @Override
            public void oneditUserDetailListSuccess(String useId, MetaBean meta, String msg, int code) {
                stopLoading();
                // The button is redrawn only after the server accepts the change, so it shows the
                // new state only on success.
                updateRecommendButton();
            }
        });
    }

    /**
     * Dispatches on the clicked view's id. All three permission rows send a track and open the app
     * info page. The label is updated on return by onResume.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Paired with onClickEventExit below, so every branch passes through both calls.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.personalized_recommendation_btn) {
            toggleRecommend();
            GeneralTrack.getInstance().btnClickTrack("privacy_setting_page", "privacy_setting_page", "enable_recommend");
        } else if (id == R.id.ll_storage_permission) {
            GeneralTrack.getInstance().btnClickTrack("privacy_setting_page", "privacy_setting_page", "photo_permission");
            ProcessUtils.goAppInfo(this);
        } else if (id == R.id.ll_camera_permission) {
            GeneralTrack.getInstance().btnClickTrack("privacy_setting_page", "privacy_setting_page", "camera_permission");
            ProcessUtils.goAppInfo(this);
        } else if (id == R.id.ll_microphone_permissions) {
            GeneralTrack.getInstance().btnClickTrack("privacy_setting_page", "privacy_setting_page", "microphone_permission");
            ProcessUtils.goAppInfo(this);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void toggleRecommend() {
        // Flips the state before sending. For example, "1" becomes "0" and the request carries
        // {"airec": "0"}. The edit callbacks then keep or revert it.
        if (StringUtils.isEqual("1", recommendState)) {
            recommendState = "0";
        } else {
            recommendState = "1";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("airec", recommendState);
        // The loading indicator stays until one of the edit callbacks calls stopLoading.
        startLoading();
        userInfoViewModel.toEditUserDetail(params);
    }

    /**
     * 更新打开个性化推荐按钮状态
     */
    private void updateRecommendButton() {
        // Any value other than "1", including a null or unexpected airec string, shows the
        // unchosen drawable.
        if (StringUtils.isEqual("1", recommendState)) {
            recommendationButton.setBackgroundResource(R.drawable.push_setting_choosed);
        } else {
            recommendationButton.setBackgroundResource(R.drawable.push_setting_unchoosed);
        }
    }

    @Override
    protected String getTag() {
        return "PermissionManagementActivity";
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes the event to gesture instrumentation before normal dispatch. The return value
        // comes only from super.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Begin and end calls bracket super.onCreate, so its work falls inside the measured span.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The same begin/end bracketing as onCreate, applied to the restart step.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Measures super.onStart between the two instrumentation calls.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle hooks, stop uses a single instrumentation call placed before
        // super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
