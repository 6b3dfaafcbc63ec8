/*
 * Runs the third-party sign-in screen and then the app login that follows it. Tapping a provider
 * row starts either the Twitter helper or MobLoginHelper's auth. A successful auth shows loading
 * and calls LoginViewModel.appLogin. Its success callback stores the tokens and then requests the
 * user detail, and that detail's success stores the profile and closes the screen after a 500 ms
 * delay. The finishOnClick flag, headPhotoUrl and mainHandler are shared across these callbacks.
 */
package com.ralrobex.base_mob.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.baseim.im.IMManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.bean.MobAuthUserInfoBean;
import com.ralrobex.base_mob.callback.MobAuthCallback;
import com.ralrobex.base_mob.login.MobLoginHelper;
import com.ralrobex.base_mob.login.adapter.AuthLoginAdapter;
import com.ralrobex.base_mob.login.vm.IAppLoginListener;
import com.ralrobex.base_mob.login.vm.IQueryUserDetailListener;
import com.ralrobex.base_mob.login.vm.LoginViewModel;
import com.ralrobex.base_mob.utils.ApplicationUtils;
import com.ralrobex.base_mob.utils.LoginActionTools;
import com.ralrobex.base_mob.utils.ShareUtils;
import com.ralrobex.base_mob.utils.UploadDeviceInfoTools;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.util.TwitterLoginUtils;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.auth.MobAuthLoginBean;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.room.RoomUtils;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.toolset.SpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Route(path = "/mob/loginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate; the Twitter row uses it to construct TwitterLoginUtils.
     */
    private Activity hostActivity;
    private LoginViewModel loginViewModel;
    private UserDao userDao;
    private TextView titleView;
    private TextView describeView;
    /**
     * Created only when the Twitter row is tapped; onActivityResult forwards request code 140 to
     * it.
     */
    private TwitterLoginUtils twitterLoginUtils;

    private RecyclerView recyclerView;
    /**
     * 是否点击回退
     */
    private boolean finishOnClick = true;
    /**
     * 头像url
     */
    private String headPhotoUrl = "";

    /**
     * 传入了附加参数时为 true，登录成功后提示
     */
    private boolean showLoginToast = false;

    @Override
    public boolean canShowMusicPlay() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTag() {
        return LoginActivity.class.getSimpleName();
    }

    @Override
    protected void initData() {
        // Gets the Room DAO that the user-detail callback uses to persist the profile.
        userDao = RoomUtils.getInstance().getUserDao(this);
        initRecyclerView();
    }

    @Override
    protected void initView() {
        View closeView = findViewById(R.id.close_View);
        titleView = findViewById(R.id.title_Tv);
        describeView = findViewById(R.id.describe_Tv);
        recyclerView = findViewById(R.id.rvAuthLogin);

        closeView.setOnClickListener(this);
        // A non-null serializable extra turns on the extra success toast and the LiveData post in
        // onLoginFinished.
        if (getExtrasSerializableObject() != null) {
            showLoginToast = true;
        }
        // Both fonts are loaded from the app's assets folder.
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "ttf/DroidSerif-Bold.ttf"));
        describeView.setTypeface(Typeface.createFromAsset(getAssets(), "ttf/DroidSerif-Regular.ttf"));
    }

    @Override
    protected void initViewModel() {
        loginViewModel = getViewModel(LoginViewModel.class);
        // Both observers are bound to this activity, so the callbacks follow its lifecycle.
        loginViewModel.observeAppLoginListener(this, new IAppLoginListener() {
            @Override
            public void onAppLoginSuccess(AppLoginDataBean appLoginDataBean) {
                handleAppLogin(appLoginDataBean);
            }

            @Override
            public void onAppLoginFailed(String errMsg) {
                ToastNightUtil.showLong(errMsg);
                stopLoading();
                // On failure, LoginActionTools gets a single space as its first argument and the
                // error text as its second. Success calls pass the tip text and an empty string
                // instead.
                LoginActionTools.getInstance().onLoginSuccessAction(" ", errMsg);
                // The 500 ms delay keeps the screen open briefly after the long toast appears;
                // onDestroy removes this runnable if the activity goes first.
                mainHandler.postDelayed(() -> finish(), 500);
            }
        });

        loginViewModel.observeQueryUserDetailListener(this, new IQueryUserDetailListener() {
            @Override
            public void onQueryUserDetailSuccess(LoginUserData loginUserData) {
                stopLoading();
                try {
                    // Converts the server response into the Room entity; a null result skips every
                    // save but still finishes the login below.
                    UserEntity userEntity = LoginDataChangeUtils.loginDataParse(loginUserData);
                    if (userEntity != null) {
                        SpUtils.saveCreatorId(String.valueOf(userEntity.creatorId));
                        // Blank photo URLs and null user names are stored as empty strings, so
                        // later readers of SpUtils don't get null for them.
                        SpUtils.saveHeadPhotoUrl(StringUtils.isBlank(userEntity.headPhotoUrl) ? "" : userEntity.headPhotoUrl);
                        SpUtils.saveUserName(userEntity.userName == null ? "" : String.valueOf(userEntity.userName));
                        // 保存手机号
                        SpUtils.saveUserPhone(String.valueOf(userEntity.phone));
                        SpUtils.saveSex(String.valueOf(userEntity.sex));
                        SpUtils.saveBirthday(String.valueOf(userEntity.birthday));
                        // The insert runs on the thread pool, which keeps the Room write off the
                        // main thread; the preference writes above stay synchronous.
                        ThreadPoolUtils.submit(() -> userDao.insertAll(userEntity));
                    }
                } catch (Exception e) {
                    Logger.d("LoginActivity", "保存用户信息失败");
                }
                // Reached only after appLogin succeeded and the tokens were saved in
                // handleAppLogin.
                onLoginFinished();
            }

            // Unlike an app-login failure, a detail failure leaves the screen open after the
            // toast.
            @Override
            public void onQueryUserDetailFailed(String errMsg) {
                stopLoading();
                LoginActionTools.getInstance().onLoginSuccessAction(" ", errMsg);
                ToastNightUtil.showShort(errMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only the close view registers this listener.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Item clicks set finishOnClick to false while an auth is pending, so the close view is
        // ignored until a callback sets it back to true.
        if (finishOnClick) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Bound to the main looper, so posted finish calls run on the UI thread whatever thread queued
     * them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void onLoginFinished() {
        // The LiveData post and toast happen only when the screen was opened with the extra.
        if (showLoginToast) {
            LiveDataBus.getInstance().with("action_user_login_head").postValue(true);
            ToastNightUtil.showShort(getResources().getString(R.string.login_success_tip));
        }
        // 登陆成功回调
        LoginActionTools.getInstance().onLoginSuccessAction(getString(R.string.login_success_tip), "");
        // Fires the success callback first, then clears the registered callbacks, so each listener
        // is notified once before removal.
        LoginActionTools.getInstance().clearCallback();
        LoginActionTools.getInstance().onDestroyClearCallback(this);
        mainHandler.postDelayed(() -> finish(), 500);
    }

    /**
     * Rows are built in order: Facebook, Twitter, Google, WeChat, Sina. Twitter and Google are
     * always present, and the other three appear only when their install check passes. With none
     * of those apps installed, the list holds two rows of types 6 and 9.
     */
    private List buildAuthLoginList() {
        List list = new ArrayList<MobAuthLoginBean>();
        if (ApplicationUtils.isFacebookExisted(this)) {
            list.add(new MobAuthLoginBean(1, R.mipmap.ic_facebook, getString(R.string.sign_in_with_facebook)));
        }
        list.add(new MobAuthLoginBean(6, R.mipmap.ic_twitter, getString(R.string.sign_in_with_twitter)));
        list.add(new MobAuthLoginBean(9, R.mipmap.ic_google, getString(R.string.sign_in_with_google)));
        if (ApplicationUtils.isWeChatExisted(this)) {
            list.add(new MobAuthLoginBean(7, R.mipmap.ic_wechat, getString(R.string.sign_in_with_wechat)));
        }
        if (ApplicationUtils.isSinaExisted(this)) {
            list.add(new MobAuthLoginBean(4, R.mipmap.ic_sina, getString(R.string.sign_in_with_sina)));
        }
        return list;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        AuthLoginAdapter recyclerViewAdapter = new AuthLoginAdapter();
        // The same list goes to the adapter and is captured by the click lambda, so the click
        // position indexes the row that was tapped.
        List authLoginList = buildAuthLoginList();
        recyclerViewAdapter.setNewData(authLoginList);
        recyclerViewAdapter.setHasStableIds(true);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Blocks the close view while an auth is running; each outcome callback restores it.
            finishOnClick = false;
            int type = ((MobAuthLoginBean) authLoginList.get(position)).getType();
            ShareUtils.loginTrack("2", type);
            // Type 6 is the Twitter row, and it uses TwitterLoginUtils instead of MobLoginHelper.
            // Every other row type is passed on to doAuthLogin.
            if (type == 6) {
                twitterLoginUtils = new TwitterLoginUtils(hostActivity);
                loginByTwitter();
                return;
            }
            doAuthLogin(type);
        });
    }

    private void doAuthLogin(int type) {
        // The callbacks may arrive off the UI thread, so toasts and success handling are wrapped
        // in runOnUiThread. The finishOnClick reset, stopLoading and the LoginActionTools call in
        // onError and onCancel run on the calling thread.
        MobLoginHelper.getInstance(this).doAuth(type, new MobAuthCallback() {
            @Override
            public void onComplete(MobAuthUserInfoBean userInfo) {
                runOnUiThread(() -> onAuthSuccess(userInfo));
            }

            @Override
            public void onError(String error) {
                finishOnClick = true;
                stopLoading();
                runOnUiThread(() -> showErrorToast(error));
                LoginActionTools.getInstance().onLoginSuccessAction(" ", "onError");
            }

            @Override
            public void onCancel() {
                finishOnClick = true;
                stopLoading();
                runOnUiThread(() -> showCancelToast());
                LoginActionTools.getInstance().onLoginSuccessAction(" ", "onCancel");
            }

            private void showCancelToast() {
                ToastNightUtil.showShort(getString(R.string.login_cancel_authorize));
            }

            private void showErrorToast(String errorMsg) {
                // Empty error text shows no toast, but the failure is still reported to
                // LoginActionTools.
                if (!StringUtils.isEmpty(errorMsg)) {
                    ToastNightUtil.showShort(errorMsg);
                }
            }

            // Shows loading before the appLogin request; stopLoading is called later by the
            // view-model callbacks.
            private void onAuthSuccess(MobAuthUserInfoBean userInfoBean) {
                finishOnClick = true;
                startLoading();
                String loginType = String.valueOf(userInfoBean.getLoginType());
                handleAuthUser(userInfoBean, loginType);
            }
        });
    }

    /**
     * Only the login types 1, 2, 3, 5 and 6 issue appLogin, each with the openId, nickname and two
     * empty strings. Any other value sends no request, and the loading started by the caller stays
     * up. Each branch also keeps the provider's photo URL for the first-login upload in
     * handleAppLogin.
     */
    private void handleAuthUser(MobAuthUserInfoBean userInfoBean, String loginType) {
        if (loginType.equalsIgnoreCase("2")) {
            headPhotoUrl = userInfoBean.getHeadPhoto();
            loginViewModel.appLogin("2", userInfoBean.getOpenId(), userInfoBean.getNickName(), "", "");
        } else if (loginType.equalsIgnoreCase("3")) {
            headPhotoUrl = userInfoBean.getHeadPhoto();
            loginViewModel.appLogin("3", userInfoBean.getOpenId(), userInfoBean.getNickName(), "", "");
        } else if (loginType.equalsIgnoreCase("6")) {
            headPhotoUrl = userInfoBean.getHeadPhoto();
            loginViewModel.appLogin("6", userInfoBean.getOpenId(), userInfoBean.getNickName(), "", "");
        } else if (loginType.equalsIgnoreCase("1")) {
            headPhotoUrl = userInfoBean.getHeadPhoto();
            loginViewModel.appLogin("1", userInfoBean.getOpenId(), userInfoBean.getNickName(), "", "");
        } else if (loginType.equalsIgnoreCase("5")) {
            headPhotoUrl = userInfoBean.getHeadPhoto();
            loginViewModel.appLogin("5", userInfoBean.getOpenId(), userInfoBean.getNickName(), "", "");
        }
    }

    private void handleAppLogin(AppLoginDataBean bean) {
        // A null bean hides the loading and stops the chain, so no detail query or success finish
        // follows.
        if (null == bean) {
            stopLoading();
            return;
        }

        // Example: an id of 42 becomes "42", which is used as the stored user id, the analytics
        // login id and the device-info key.
        String loginId = String.valueOf(bean.getId());
        // 保存用户信息
        SpUtils.saveUserToken(bean.getJwtToken());
        SpUtils.saveRefreshToken(bean.getRefreshToken());
        SpUtils.saveRmrbHeadImg(bean.getRmrbHeadImg());
        SpUtils.saveUserType(bean.getUserType());
        SpUtils.saveUserId(loginId);
        SensorsAnalyticsSDKHelper.login(loginId);
        // 获取用户其它信息
        loginViewModel.queryUserDetail();
        // 广播登录操作
        LiveDataBus.getInstance().with("action_user_already_login").postValue(true);
        // A first-login mark of "1" also opens interest-tag selection, while this screen goes on
        // to finish after the detail query.
        if ("1".equals(bean.getFirstLoginMark())) {
            // 进行新用户标签选择
            ProcessUtils.toInterestTagActivity(true);
        }
        // 上传头像
        if ("1".equals(bean.getFirstLoginMark()) && !StringUtils.isEmpty(headPhotoUrl)) {
            bean.setThirdHeadImg(headPhotoUrl);
            LiveDataBus.getInstance().with("action_upload_head_img").postValue(bean);
            UploadDeviceInfoTools.getInstance(this).getDeviceInfo(loginId);
        } else {
            UploadDeviceInfoTools.getInstance(this).getDeviceInfo("");
        }
        // IM is initialised only when BaseApplication reports the current process, so other
        // processes skip it.
        if (BaseApplication.getInstance().isCurProcess()) {
            IMManager.getInstance().init(BaseApplication.getInstance());
        }
    }

    private void loginByTwitter() {
        twitterLoginUtils.setOnLoginByTwitterClick(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Builds the auth bean from the Twitter session: the numeric user id as a string
                // becomes the openId, and the login type is set to 3, which takes the "3" branch
                // of handleAuthUser. No head photo is set here.
                TwitterSession twitterSession = result.data;
                String openId = twitterSession.getUserId() + "";
                String nickName = twitterSession.getUserName();
                MobAuthUserInfoBean userInfoBean = new MobAuthUserInfoBean();
                userInfoBean.setOpenId(openId);
                userInfoBean.setLoginType(Integer.parseInt("3"));
                userInfoBean.setNickName(nickName);
                runOnUiThread(() -> onAuthSuccess(userInfoBean));
            }

            @Override
            public void failure(TwitterException e) {
                // Logs the exception message, resets the close flag, hides loading, shows the
                // failure toast and reports "onError" to LoginActionTools.
                Logger.d("LoginActivity", "twitter==>" + e.getMessage());
                finishOnClick = true;
                stopLoading();
                ToastNightUtil.showShort(getString(R.string.login_authorize_failure));
                LoginActionTools.getInstance().onLoginSuccessAction(" ", "onError");
            }

            private void onAuthSuccess(MobAuthUserInfoBean userInfoBean) {
                finishOnClick = true;
                startLoading();
                String loginType = String.valueOf(userInfoBean.getLoginType());
                handleAuthUser(userInfoBean, loginType);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("LoginActivity", "requestCode==>" + requestCode);
        // Only request code 140 is forwarded to TwitterLoginUtils; other results only reach the
        // superclass and the log.
        if (140 == requestCode) {
            twitterLoginUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Android 8.0 上透明或浮动的 Activity 清除其屏幕方向
     */
    private void fixOrientationOnApi26() {
        // The orientation is cleared only on API 26 and only when the window style is translucent
        // or floating; the check is resolved through reflection.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            clearScreenOrientation(this);
        }
    }

    /**
     * Reads the private ActivityInfo through reflection and sets its orientation to unspecified. A
     * missing field or denied access only prints a stack trace and leaves the orientation
     * unchanged.
     */
    private static void clearScreenOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            if (activityInfo != null) {
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 通过反射找 ActivityInfo.isTranslucentOrFloating 方法
     */
    private boolean isTranslucentOrFloating() {
        // Stays false if any reflective step fails, so the orientation is then left as is.
        boolean result = false;

        try {
            // Loads the internal Window styleable array, reads this activity's theme attributes
            // with it and passes them to the static ActivityInfo method.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray typedArray = obtainStyledAttributes(styleableRes);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            method.setAccessible(true);
            result = (boolean) method.invoke(null, new Object[]{typedArray});
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Must run before super.onCreate, so the orientation is already cleared when the
        // framework's create logic reads it.
        fixOrientationOnApi26();
        super.onCreate(savedInstanceState);
        hostActivity = this;
        // Makes the window fill the screen in both width and height.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // followAudioType is a BaseActivity field; this screen sets it to 3 during onCreate.
        followAudioType = 3;
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call in the NBS begin and end hooks, and onStop
        // reports before calling super.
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
