/*
 * Base screen for the app. onCreate reads the action_key extra and restarts the app from the
 * welcome screen after a state restore. It also registers with ActivityController, applies the
 * status bar style with bottom navigation-bar padding, and listens for flow_toolarge. onResume
 * sets up the title bar, the optional network observer, the visit start time and the audio float
 * view. onStop turns the start time into a duration. Subclasses customise it through hooks such as
 * getStatusBarStyle, setTopMargin, canShowMusicPlay, retryBtnClickListener and netStateData.
 */
package com.ralrobex.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.TouchEventManager;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.dialog.FlowTooBigDialog;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.constant.NetConstant;
import com.ralrobex.router.WdRouterRule;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.router.provider.IFloatViewProvider;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.router.ActivityController;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

/**
 * 基类
 */
public abstract class BaseActivity extends MvvmActivity implements
        CustomTitleBar.TitleBarClickListener {

    private static final String TAG = "BaseActivity";

    private DefaultView baseDefaultView;

    private Dialog mLoadingDialog;

    protected String titleContent;

    private boolean mIsShowTitleBar = true;
    /**
     * isFirstLoad, startTime and duration work together: the first onResume after creation or
     * after an onStop records startTime, and onStop sets duration in whole seconds.
     */
    protected boolean isFirstLoad=true;
    public int statusHeight;
    public long startTime;
    public long duration;
    protected CustomTitleBar titleBar;

    private IFloatViewProvider floatViewProvider;

    /**
     * mNetStateObserver is the opt-in set by setNetStateObserver; mNetStateRegistered keeps the
     * network observer from being added twice.
     */
    private boolean mNetStateObserver;

    private boolean mNetStateRegistered;

    private FlowTooBigDialog flowTooBigDialog;

    /**
     * 获取extras中的key对应的数据（关联跳转时有效）
     */
    private Object actionBeanObject;



    /**
     * The dialog is shown only when the event is true and the global NetConstant.isFlowTooLarge
     * flag is still set. The flag is cleared at once, so one setting yields one display even if
     * several open activities receive the event. The dialog is created lazily and then reused; a
     * false event only updates the flag on an existing dialog.
     */
    private void initDataBus() {
        LiveDataBus.getInstance().with("flow_toolarge", Boolean.class).observe(this, isFlowTooBig -> {
            if (isFlowTooBig&&NetConstant.isFlowTooLarge){
                NetConstant.isFlowTooLarge = false;
                if (flowTooBigDialog == null) {
                    flowTooBigDialog=new FlowTooBigDialog(this, new FlowTooBigDialog.OnCloseClickListener() {
                        @Override
                        public void back() {
                            flowTooBigDialog.dismiss();
                        }
                    });
                }
                flowTooBigDialog.setIsflowtoobig(true);
                if (!flowTooBigDialog.isShowing()) {
                    flowTooBigDialog.show();
                }

            }else {
                if (flowTooBigDialog==null){
                    return;
                }else {
                    flowTooBigDialog.setIsflowtoobig(false);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity's base context passes through FoldingScreenUtils before the framework
        // uses it.
        super.attachBaseContext(FoldingScreenUtils.attachBaseContext(newBase));
    }

    /**
     * 修改状态栏字体颜色
     *
     * @param blackOrWhite 黑色OR白色 true->white
     */
    public void changePhoneStatusBarWhiteOrBlack(boolean blackOrWhite) {
        if (blackOrWhite) {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        } else {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        }
    }

    /**
     * 改变状态栏字体颜色和背景色
     *
     * @param blackOrWhite true：浅色状态栏（深色字体），否则使用另一种样式
     * @param colorResId   状态栏颜色
     */
    protected final void changeStatusBarStyle(boolean blackOrWhite, String colorResId) {
        // true selects SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; otherwise the flag value 16 is passed
        // unchanged to StatusBarCompat.
        StatusBarCompat.setStatusBar(this, blackOrWhite ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 16, colorResId);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        Logger.t(TAG).d("action:"+ev.getAction()+" event.getX():"+ev.getX()+" event.getY():"+ev.getY());
        boolean flag = false;
        List<TouchEventManager.TouchEventListener> listener = TouchEventManager.getInstance().getListener(this.toString());

        // Listeners are keyed by this activity's toString(), so they belong to this instance.
        // Every listener is called even after one returns true. If any returned true, the event is
        // consumed below and never reaches the views.
        for (TouchEventManager.TouchEventListener touchEventListener : listener) {
            boolean currentFlag = touchEventListener.onTouch(ev);
            if (currentFlag) {
                flag = true;
            }
        }

        // On each ACTION_DOWN, the float view provider is fetched once from the router and asked
        // to run its pack-up animation, whether or not a listener consumed the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if(floatViewProvider==null){
                floatViewProvider= WdRouterRule.getInstance().getProvider(IFloatViewProvider.class);
            }
            floatViewProvider.packUpAnimation(ev,this);
        }

        if (flag) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Returns whatever action_key held, which may be null or something other than an ActionBean,
     * because parseExtrasKeyData stores it before checking the type.
     */
    public Object getExtrasSerializableObject() {
        return actionBeanObject;
    }

    /**
     * 隐藏loading view
     */
    public void stopLoading() {
        if (!isDestroyed() && !isFinishing()) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }


    public void startLoading() {
        startLoading(true);
    }

    /**
     * 显示loading view
     */
    protected void startLoading(boolean cancleable) {
        // The dialog is created only once, so the cancelable setting of the first call sticks for
        // later calls with a different value.
        if (!isDestroyed() && !isFinishing()) {
            if (mLoadingDialog == null) {
                createLoadingDialog(cancleable);
            }
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }


    private String mPhotoPath;

    public String getPhotoPath() {
        return mPhotoPath;
    }

    /**
     * Night mode picks the dark-background style. Overriding this to return null or NONE skips all
     * status bar and inset setup in initStatusBar.
     */
    protected StatusBarStyleEnum getStatusBarStyle(){
        return SpUtils.isNightMode()
                ? StatusBarStyleEnum.NORMAL_161827_LIGHT_ENUM
                : StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        FoldingScreenUtils.onConfigurationChanged(this,newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        // Extras are parsed before super.onCreate; a parse failure is only logged, and creation
        // continues.
        try {
            parseExtrasKeyData();
        } catch (Exception e) {
            Logger.t(TAG).e(e.getMessage());
        }

        super.onCreate(savedInstanceState);
        // Restoring the activity tagged PermissionManagementActivity sets the global
        // isRefusePermission flag. That flag then exempts this restore and every later one from
        // the restart below.
        if(savedInstanceState!=null&&StringUtils.isEqual(getTag(),"PermissionManagementActivity")){
            Constants.isRefusePermission=true;
        }
        // 进程被回收后重建时，重新从欢迎页启动
        if (savedInstanceState != null && !Constants.isRefusePermission) {
            // Any other restore launches the welcome screen and kills the current process. The
            // return skips registration and status bar setup for the dying process.
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        if (getTag() != null) {
            Logger.t(TAG).d(this.getClass().getName()+"//");
        }
        ActivityController.addActivity(this);

        initStatusBar();
        // The measured status bar height is passed to the setTopMargin hook, which does nothing
        // unless a subclass overrides it.
        statusHeight = StatusBarCompat.getStatusBarHeight(this);
        setTopMargin(statusHeight);
        initDataBus();


    }

    @Override
    protected void onDestroy() {
        // The flow dialog and the loading dialog are cancelled and dropped before super.onDestroy,
        // and the activity is unregistered after it.
        releaseDialog();
        if(mLoadingDialog!=null){
            mLoadingDialog.cancel();
            mLoadingDialog=null;
        }

        super.onDestroy();
        ActivityController.removeActivity(this, true);
    }

    private void initStatusBar(){
        StatusBarStyleEnum statusBarStyleEnum = getStatusBarStyle();
        if (statusBarStyleEnum == null|| statusBarStyleEnum== StatusBarStyleEnum.NONE) {
            return;
        }
        // 简单封装后通过样式枚举类创建StatusBar对象
        setStatusBarStyle(statusBarStyleEnum);
        // Pads the decor view's bottom by the navigation bar inset; for example, a 48 px bar gives
        // 48 px bottom padding. Left, top and right padding are reset to 0 each time insets
        // arrive.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            int bottomHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(0,0,0,bottomHeight);
            return insets;
        });
    }

    /**
     * 创建加载对话框
     */
    private void createLoadingDialog(boolean cancleable) {
        mLoadingDialog = DialogUtils.creatRequestDialog(this,cancleable);
    }

    /**
     * 释放对话框
     */
    private void releaseDialog() {
        if (flowTooBigDialog != null) {
            flowTooBigDialog.cancel();
            flowTooBigDialog = null;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onSecondRight() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * 解析extras中的数据
     */
    private void parseExtrasKeyData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getTag() == null) {
                return;
            }
            // Read only when extras exist and getTag() is non-null. The value is stored whatever
            // its type, and a non-ActionBean only produces a warning.
            actionBeanObject = getIntent().getExtras().getSerializable("action_key");
            if (actionBeanObject == null) {
                Logger.t(getTag()).w("extras no data");
                return;
            }else if(actionBeanObject instanceof ActionBean){
                return;
            }else{
                Logger.t(getTag()).w("action paramType error");
            }

        }
    }

    /**
     * 状态栏高度确定后回调，子类按需重写以调整顶部边距
     */
    public void setTopMargin(int height) {

    }

    protected void setShowTitleBar(boolean mIsShowTitleBar) {
        this.mIsShowTitleBar = mIsShowTitleBar;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // initTitleBar runs on every resume while the title bar is enabled, but it binds only
        // once, because titleBar is cached after the first successful lookup of R.id.title_bar.
        if (mIsShowTitleBar) {
            initTitleBar();
        }
        obserNetState();
        if (isFirstLoad){
            startTime = System.currentTimeMillis();
            isFirstLoad = false;
        }
        // canShowMusicPlay is true by default, which shows the audio float view. A subclass
        // returning false instead posts followAudioType to the audio_frequency bus key.
        if (canShowMusicPlay()) {
            if(floatViewProvider==null){
                floatViewProvider= WdRouterRule.getInstance().getProvider(IFloatViewProvider.class);
            }
            floatViewProvider.voiceFloatViewShow();
        }else{
            sendHiddenAudio();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFirstLoad = true;
        // The cast applies to the millisecond difference before the integer division; for example,
        // 65400 ms gives 65 seconds.
        duration = (int) (System.currentTimeMillis() - startTime) / 1000;
    }

    public boolean canShowMusicPlay() {
        return true;
    }

    public void initTitleBar() {
        if (titleBar == null) {
            View titleBarView = findViewById(R.id.title_bar);
            if (titleBarView != null) {
                titleBar = (CustomTitleBar) titleBarView;
                titleBar.setTitleBarClickListener(this);
                if (!TextUtils.isEmpty(titleContent)) {
                    titleBar.setTitle(titleContent);
                }
            }
        }

    }

    public void setStatusBarStyle(@NonNull StatusBarStyleEnum mSBS) {
        setStatusBarStyle(mSBS, this);
    }


    public void setStatusBarStyle(@NonNull StatusBarStyleEnum mSBS, Activity activity) {
        //全屏
        if (mSBS.isFullScreen()) {
            if (-1 == mSBS.getColorId()) {
                StatusBarCompat.fullScreenNoStatusBar(activity);
            } else {
                // Full-screen styles with color id -1 use fullScreenNoStatusBar. Other full-screen
                // styles get dark label text only outside night mode.
                StatusBarCompat.fullScreenStatusBar(activity, 0, SpUtils.isNightMode() ? false : mSBS.isLabelIsBlack());
            }
        } else {
            // In night mode, or when the style's label is not black, the flag value 16 is passed;
            // otherwise SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is passed with the style's color id.
            StatusBarCompat.setStatusBar(activity, (SpUtils.isNightMode() || !mSBS.isLabelIsBlack()) ? 16 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, mSBS.getColorId());
        }
    }

    public void retryBtnClickListener() {
    }

    /**
     * 显示默认view 页面 如果需要显示不同的样式传入对应view相关参数，这里指定View默认样式
     */
    protected View showDefaultView(DefaultView view, @DefaultView.ViewType int resID) {
        // Reuses the given view or creates a new DefaultView. Either way, its retry button routes
        // to retryBtnClickListener, which subclasses override.
        if (view != null) {
            baseDefaultView = view;
        } else {
            baseDefaultView = new DefaultView(this, null, 0);
        }
        baseDefaultView.setRetryBtnClickListener(retryClickListener);
        baseDefaultView.show(resID);
        return baseDefaultView;
    }

    protected void hideDefaultView() {
        if (baseDefaultView != null) {
            baseDefaultView.hide();
        }
    }

    private DefaultView.RetryClickListener retryClickListener = new DefaultView.RetryClickListener() {
        @Override
        public void onRetryClick() {
            retryBtnClickListener();
        }
    };

    /**
     * Registers at most once per activity, and only after setNetStateObserver(true); the observer
     * is bound to this activity's lifecycle.
     */
    private void obserNetState() {
        if (mNetStateObserver && !mNetStateRegistered) {
            mNetStateRegistered = true;
            LiveDataBus.getInstance().with("eventbus_action_network_state_change", NetStateMessage.class).observe(this, new Observer<NetStateMessage>() {

                @Override
                public void onChanged(@Nullable NetStateMessage stateMessage) {
                    Logger.t(TAG).d("Network status" + stateMessage.type);
                    netStateData(stateMessage);
                }
            });
        }
    }

    /**
     * Registering here as well as in onResume lets a call made after the activity has resumed take
     * effect immediately.
     */
    protected void setNetStateObserver(boolean netStateObserver) {
        mNetStateObserver = netStateObserver;
        obserNetState();
    }

    /**
     * 网络状态数据
     *
     * @param stateMessage
     */
    protected void netStateData(NetStateMessage stateMessage) {
        // Only logs the type: "1" is wifi, "0" is cellular and "2" is error. Other values and a
        // null message are ignored; subclasses override this to react.
        if (stateMessage == null)
            return;

        if (stateMessage.type.equals("1")) {
            Logger.d("net is wifi type");
        } else if (stateMessage.type.equals("0")) {
            Logger.d("net is cell type");
        } else if (stateMessage.type.equals("2")) {
            Logger.d("net is error type");
        }
    }

    public void sendHiddenAudio() {
        LiveDataBus.getInstance().with("audio_frequency",Integer.class).postValue(followAudioType);

    }

    /**
     * Defaults to 1; a subclass can change it before onResume so that sendHiddenAudio posts a
     * different value.
     */
    protected int followAudioType = 1;
}
