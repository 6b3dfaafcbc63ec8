/*
 * Hosts the app's main screen: a splash, guide and agreement flow that runs first, then a pager of
 * tab pages driven by a bottom tab bar, with a side drawer for section pages. onCreate builds the
 * whole view tree in code and starts startInitialTask, which routes through the agreement, guide
 * and splash helpers until finishPage reveals the pager and bar. Bottom-bar data arrives through
 * MainViewModel and is bound by setBottomNav, which rebuilds the adapter and tabs and applies the
 * background theme. Other screens drive this activity through LiveDataBus channels, and
 * notification and update checks start only after checkNotificationCount has been called three
 * times.
 */
package com.ralrobex.displayui.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kunminx.architecture.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.BaseDialog;
import com.ralrobex.common.dialog.TextGuideDialog;
import com.ralrobex.common.dialog.TipsDialog;
import com.ralrobex.common.dialog.UpdateUtil;
import com.ralrobex.common.listener.DialogCallback;
import com.ralrobex.common.net.NetStateChangeReceiver;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.WTabLayout;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.ui.fragment.HomeFragment;
import com.ralrobex.component.ui.fragment.MainFragment;
import com.ralrobex.component.ui.fragment.SectionFragment;
import com.ralrobex.component.ui.fragment.ServiceFragment;
import com.ralrobex.component.ui.widget.assist.HoleView;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.adapter.MainFragmentAdapter;
import com.ralrobex.displayui.main.guide.GuideHelper;
import com.ralrobex.displayui.main.splash.utils.SplashHelper;
import com.ralrobex.displayui.main.splash.utils.WelcomeUtils;
import com.ralrobex.displayui.main.splash.vm.AgreementViewModel;
import com.ralrobex.displayui.main.splash.vm.IAgreementListener;
import com.ralrobex.displayui.main.splash.vm.SplashViewModel;
import com.ralrobex.displayui.main.vm.IMainDataListener;
import com.ralrobex.displayui.main.vm.IMourningDataListener;
import com.ralrobex.displayui.main.vm.MainViewModel;
import com.ralrobex.displayui.main.vm.MourningViewModel;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.channel.SectionNavBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.lib_getui.PushUtil;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.constants.VoiceConstants;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.FilletUtil;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceGaidFactory;
import com.ralrobex.toolset.system.DeviceOaidFactory;
import com.ralrobex.toolset.system.DeviceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

/**
 * @描述 主页Activity
 */
@NBSInstrumented
public class AppMainActivity extends BaseActivity {
    /**
     * Always this activity; used where a context or activity is needed inside listeners and
     * helpers.
     */
    private Activity hostActivity;
    /**
     * Copied from the static flag in the constructor, before onCreate resets Constants.restart to
     * false, so it keeps the value set by whatever relaunched the page.
     */
    private final boolean restarted = Constants.restart;
    /**
     * True while the bottom bar uses its immersive background; read by onResume for the status-bar
     * style and by styleBottomTab for icon and text variants.
     */
    private boolean immersiveMode = false;
    public ViewGroup rootView;//根布局
    public View bottomLine;//底部分割线
    /**
     * Tab position of the video page; the album guide observer compares selectedTabPosition with
     * the same value 1.
     */
    public static final int VIDEO_INDEX = 1;
    private MainViewModel mainViewModel;
    private MourningViewModel mourningViewModel;
    private MainFragmentAdapter mainFragmentAdapter;
    private SectionFragment sectionFragment;
    /**
     * Bottom-navigation data currently bound to the bar and pager; null until the first successful
     * fetch, and every tab-style method depends on it being set.
     */
    private BottomNavBean bottomNavBean;
    /**
     * Makes loadAgreement run at most once, so only one observer is registered and one request is
     * sent.
     */
    private boolean agreementRequested;
    public WTabLayout mainBottomBar;
    public ViewPager2 mainViewPager;
    private SplashHelper splashHelper;
    public ViewGroup flsplashContainer;
    public ImageView welcomeIvLogo;//启动页背景
    public GuideHelper guideHelper;
    private boolean videoPortraitFull;//是否竖屏全屏
    /**
     * Stores the top bar height reported through this override into the public topBarHeight field.
     */
    @Override
    public void setTopMargin(int topBarHeight) {
        this.topBarHeight = topBarHeight;
    }

    public int topBarHeight;

    private ConstraintLayout autoPlayGuideLayout;
    private HoleView holeView;
    private ImageView autoPlayGuideImage;
    private ConstraintLayout voiceTipLayout;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    /**
     * Makes finishPage idempotent; it is set before any view changes so a second call returns at
     * once.
     */
    private boolean pageFinished;
    /**
     * Set after the agreement is accepted in this session, so finishStartupFlow does not request
     * the agreement again.
     */
    private boolean agreementAccepted;
    /**
     * Result of MainViewModel.getBottomBarData, reused by scheduleSplashRemoval to decide whether
     * to call loadBottomBarData later.
     */
    private boolean bottomBarLoaded;
    /**
     * Pull-up launch flag copied in the constructor; when set, startTaskInMain skips the normal
     * app-start tracking event.
     */
    private final boolean pullUp = Constants.isPullup;
    /**
     * Counts calls to checkNotificationCount; the notification and update checks run only once it
     * is above 1.
     */
    private int notificationCount;
    /**
     * Night-mode setting string read at creation; onConfigurationChanged compares it with the
     * current setting to detect a change.
     */
    private String nightModeSetting;
    /**
     * Whether night mode was active at creation, compared against the current state when the
     * setting follows the system.
     */
    private boolean nightModeAtCreate = false;
    /**
     * Last tab position passed to handleTabSelect; saved as Constants.homeTabIndex before a
     * restart so the same tab is reselected.
     */
    private int selectedTabPosition = 0;
    private static final int DEFAULT_TAB_INDEX = 0;
    private boolean tabJumpPending;
    private int eventState;

    @Override
    public void onRestart() {
        // The instrumentation begin and end calls bracket super.onRestart so the restart is
        // measured around the framework work.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reveals the pager, bar and divider, which onCreate left INVISIBLE, and hides the splash
     * views; on a fresh start it also resumes the startup checks and removes the splash views
     * later.
     */
    public void finishPage() {
        if (pageFinished) {
            return;
        }
        pageFinished = true;
        mainBottomBar.setVisibility(View.VISIBLE);
        mainViewPager.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
        hideSplashViews();
        // On a restart no splash or agreement flow ran, so there is nothing to finish or remove.
        if (!restarted) {
            finishStartupFlow();
            scheduleSplashRemoval();
        }
    }

    /**
     * Creates the two view models and registers every LiveDataBus observer tied to this activity's
     * lifecycle; onCreate calls it once, after the view tree exists, because the observers touch
     * the bar, pager and overlays directly.
     */
    public void initAppMainViewModel() {
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mourningViewModel = new ViewModelProvider(this).get(MourningViewModel.class);
        mourningViewModel.observeMourningDataListener(this, new IMourningDataListener() {
            @Override
            public void getMourningModeSuccess(MourningModelBean bean) {
                // A null bean skips the gray-mode setup but still counts toward
                // checkNotificationCount below.
                if (bean != null) {
                    GrayManager.getInstance().switchOpen = bean.isSwitchOpen();
                    if (bean.isSwitchOpen()) {
                        //首页底导是否灰色显示：true:灰色显示，false：彩色显示
                        if (bean.isBottomNavOpen()) {
                            GrayManager.getInstance().setLayerGrayType(mainBottomBar);
                        }
                        //将频道tab与特殊日期的灰色tab和频道关联id保存
                        GrayManager.getInstance().saveChannelList(bean);

                        if (mainFragmentAdapter != null) {
                            // Only the fragment at position 0 is grayed here; other pages are
                            // expected to use the channel list saved above.
                            Fragment curFragment = mainFragmentAdapter.getCurFragment(0);
                            if (curFragment != null) {
                                //首页
                                if (curFragment instanceof HomeFragment) {
                                    HomeFragment homeFragment = (HomeFragment) curFragment;
                                    homeFragment.grayUiPage();
                                    //灰色显示指定频道页面
                                } else if (curFragment instanceof MainFragment) {
                                    MainFragment mainFragment = (MainFragment) curFragment;
                                    mainFragment.grayUiPage();
                                } else if (curFragment instanceof ServiceFragment) {
                                    ServiceFragment serviceFragment = (ServiceFragment) curFragment;
                                    serviceFragment.grayUiPage();
                                }
                            }
                        }
                    } else {
                        GrayManager.getInstance().clearData();
                    }
                }
                // Counts as one of the calls that must happen before the notification check runs.
                checkNotificationCount();
            }
        });
        mainViewModel.observeMainListener(this, new IMainDataListener() {
            @Override
            public void onGetBottomSuccess(BottomNavBean data) {
                // The first result always binds; later results rebind only when WelcomeUtils
                // reports the data differ, which avoids rebuilding the adapter and tabs for
                // identical data.
                if (bottomNavBean == null) {
                    setBottomNav(data);
                } else if (!WelcomeUtils.checkTwoBottomDataSame(bottomNavBean, data)) {
                    // 底导数据需要刷新
                    setBottomNav(data);
                }
            }

            @Override
            public void onGetBottomFailed(String error) {

            }

            @Override
            public void onGetBottomError(String errorMsg) {

            }
        });
        //音频界面控件状态信息通道
        LiveDataBus.getInstance().with("audio_frequency", Integer.class).observe(this, value -> {
            // Values handled: 1 closes the player window and pauses audio, 3 hides it but keeps it
            // marked as shown so it can come back, and 2 brings it back when music is loaded and
            // the music dialog was not closed.
            eventState = 1;
            if (FloatWindow.get() != null) {
                //关闭控件
                if (value == 1 && FloatWindow.get().isShow()) {
                    PlayerManager.getInstance().pauseAudio();
                    FloatWindow.get().hide();
                    FloatWindow.get().setAudioFloatingIsShow(false);
                    return;
                }
                //在前台时隐藏电台控件
                if (value == 3 && FloatWindow.get().isShow()) {
                    FloatWindow.get().hide();
                    FloatWindow.get().setAudioFloatingIsShow(true);
                    return;
                }
                //退出后台恢复电台控件
                VoicePlayerBean data = PlayerManager.getInstance().getCurrentPlayingMusic();
                if (value == 2 && !FloatWindow.get().isShow() && data != null && !VoiceConstants.isCloseMusicDialog) {
                    FloatWindow.get().setAudioFloatingIsShow(true);
                    // Runs this activity's onResume logic again before showing the window, which
                    // reapplies the pull-up check and the status-bar style.
                    onResume();
                    FloatWindow.get().show();
                }
            }
        });
        //用户退出登录
        LiveDataBus.getInstance().with("action_user_login_out", Boolean.class).observe(this, aBoolean -> {
            eventState = 1;
            if (aBoolean) WelcomeUtils.userLoginOut();
        });
        //用户登陆
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, aBoolean -> {
            eventState = 1;
            if (aBoolean) {
                // Login binds the push channel to the stored user id; a false value unbinds it and
                // clears the stored user data and user table.
                PushUtil.bindUser(this, SpUtils.getUserId());
            } else {
                PushUtil.unBindUser(this, SpUtils.getUserId());
                SpUtils.clearUserInfor();
                PDUtils.clearUserTable(this);
            }
        });
        //上传头像事件
        LiveDataBus.getInstance().with("action_upload_head_img", AppLoginDataBean.class).observe(this, appLoginDataBean -> {
            eventState = 1;

        });
        //强制退出登录
        LiveDataBus.getInstance().with("force_user_login_out", Boolean.class).observe(this, aBoolean -> {
            eventState = 1;
            if (aBoolean) {
                ToastNightUtil.showShort(ResUtils.getString(R.string.logged_out));
                WelcomeUtils.userLoginOut();
            }
        });
        //切换首页tab
        LiveDataBus.getInstance().with("switch_home_tab", Integer.class).observe(this, index -> {
            eventState = 1;
            // An index outside the tab range gives a null tab from TabLayout, so the event is
            // ignored.
            TabLayout.Tab tab = mainBottomBar.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        });
        //沉浸态改变
        LiveDataBus.getInstance().with("home_tab_background_theme", Boolean.class).observe(this, isImmersiveMode -> {
            eventState = 1;
            // Unchanged theme state is ignored so the background and tab icons are not redrawn
            // needlessly.
            if (immersiveMode == isImmersiveMode) {
                return;
            }
            // applyBackgroundTheme sets immersiveMode itself, and refreshTabStyles then redraws
            // every tab with the new mode; the adapter check guarantees bottomNavBean is set,
            // since both are assigned together in bindBottomNav.
            applyBackgroundTheme(isImmersiveMode);
            if (mainFragmentAdapter != null) {
                if (mainBottomBar != null) {
                    if (isImmersiveMode) {
                        immersiveMode = true;
                    } else {
                        immersiveMode = false;
                    }
                    refreshTabStyles();
                }
            }
        });
        //短视频切换全屏时隐藏下导
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).observe(this, full -> {
            eventState = 1;
            // "1" enters full screen by hiding the bar and divider and dropping the pager's bottom
            // margin; any other value, including "3" posted by onKeyDown, restores them and the
            // 55dp margin reserved for the bar.
            if ("1".equals(full)) {
                bottomLine.setVisibility(View.GONE);
                mainBottomBar.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mainViewPager.getLayoutParams();
                params.bottomMargin = 0;
            } else {
                bottomLine.setVisibility(View.VISIBLE);
                mainBottomBar.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mainViewPager.getLayoutParams();
                params.bottomMargin = (int) getResources().getDimension(R.dimen.rmrb_dp55);
            }
        });
        //竖屏全屏时修改底导透明度
        LiveDataBus.getInstance().with("video_portrait_full", Boolean.class).observe(this, aBoolean -> {
            eventState = 1;
            // The flag is read by updateBottomBarAlpha, which makes the bar translucent instead of
            // hiding it.
            videoPortraitFull = aBoolean;
            updateBottomBarAlpha();
        });
        // Finds the bottom tab whose nav id matches the content, stores the target channel id on
        // its menu entry, switches to that tab if needed and asks its MainFragment to switch
        // channel; the id is cleared right after, so it is set only during that call.
        LiveDataBus.getInstance().with("home_tab_one_channel_jump", ContentBean.class).observe(this, newsBean -> {
            String bottomId = newsBean.getBottomNavId();
            String channelId = newsBean.getObjectId();
            if (mainFragmentAdapter != null && mainBottomBar != null) {
                int position = mainViewPager.getCurrentItem();

                List<MenuBean> bottomList = mainFragmentAdapter.getBottomDataList();
                int size = bottomList.size();
                for (int i = 0; i < size; i++) {
                    MenuBean bt = bottomList.get(i);
                    if (bottomId.equals(bt.getNavId())) {
                        bt.jumpChannelId = channelId;
                        // Already on the target page, so no tab change is needed and the fragment
                        // only switches channel.
                        if (i == position) {
                            Fragment fragment = mainFragmentAdapter.getCurFragment(i);
                            if (fragment instanceof MainFragment) {
                                MainFragment mainFragment = (MainFragment) fragment;
                                mainFragment.switchChannelAction();
                            }
                        } else {
                            WTabLayout.Tab tab = mainBottomBar.getTabAt(i);
                            if (tab != null) {
                                // Marks the coming selection as a channel jump. While it is set,
                                // handleTabSelect skips one refresh post if the selected tab
                                // equals the current pager page; it is cleared after the selection.
                                tabJumpPending = true;
                                tab.select();
                                tabJumpPending = false;
                            }

                            Fragment fragment = mainFragmentAdapter.getCurFragment(i);
                            if (fragment instanceof MainFragment) {
                                MainFragment mainFragment = (MainFragment) fragment;
                                mainFragment.switchChannelAction();
                            }
                        }
                        bt.jumpChannelId = null;
                        break;
                    }
                }
            }

        });
        //专辑视频幻版
        LiveDataBus.getInstance().with("video_with_album", Boolean.class).observe(this, aBoolean -> {
            // The auto-play guide shows only on the video tab and only once, because the flag
            // below is written even when the share view cannot be found.
            if (selectedTabPosition == 1) {
                boolean isShow = SPUtils.getInstance().getBoolean("autoPlayGuideKey", false);
                if (!isShow) {
                    View shareView = rootView.findViewById(R.id.ll_other_share);
                    if (shareView != null) {
                        Rect rect = new Rect();
                        shareView.getGlobalVisibleRect(rect);
                        // Places the hole 2dp inside the top-left corner of the share button as
                        // seen on screen.
                        holeView.setHolePosition(rect.left + UiUtils.dp2px(2), rect.top + UiUtils.dp2px(2));
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) autoPlayGuideImage.getLayoutParams();
                        // Aligns the guide image's bottom edge with the share button's top and its
                        // right edge with the button's right; for example a 2400px screen with the
                        // button top at 2000 gives a 400px bottom margin.
                        params.bottomMargin = ScreenUtils.getRealHeight() - rect.top;
                        params.rightMargin = ScreenUtils.getRealWidth() - rect.right;
                        autoPlayGuideImage.setLayoutParams(params);
                        autoPlayGuideLayout.setVisibility(View.VISIBLE);
                    }
                    SPUtils.getInstance().put("autoPlayGuideKey", true);
                }
            }
        });

        //显示音频悬浮窗花版
        LiveDataBus.getInstance().with("audio_float_guide", Boolean.class).observe(this, aBoolean -> {
            // The tip shows only while the stored value is 0 and voiceTipLayout exists, which
            // onCreate creates only under the same condition; saving 1 keeps it from showing
            // again.
            int audioTip = SpUtils.getVoiceRoleTip();
            if (audioTip == 0) {
                if (voiceTipLayout != null) {
                    voiceTipLayout.setVisibility(View.VISIBLE);
                    final Dialog dialog = new TextGuideDialog(this, 1);
                    dialog.show();
                    SpUtils.saveVoiceRoleTip(1);
                    // The dismiss listener hides the dark overlay layer shown with the dialog.
                    dialog.setOnDismissListener(new HideViewOnDismissListener(this));
                }
            }
        });
        // Network observing is set up last, after the other channels.
        setNetStateObserver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Hands the result to every fragment currently in the support fragment manager, so a page
        // that started an activity from the activity context still receives its result.
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int index = 0; index < fragmentManager.getFragments().size(); index++) {
            Fragment fragment = fragmentManager.getFragments().get(index);
            if (fragment != null) {
                forwardActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 透传结果到Fragment
     */
    private void forwardActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Only fragments directly in this activity's fragment manager receive the result here.
        fragment.onActivityResult(requestCode, resultCode, data);
        Logger.d("AppMainActivity", "requestCode==>" + requestCode);
    }

    /**
     * 根据竖屏全屏状态调整底导透明度及页面底边距
     */
    private void updateBottomBarAlpha() {
        // Makes the bar and divider translucent while a portrait video is full screen and lets the
        // pager extend under them; the normal state restores full opacity and the 55dp bottom
        // margin.
        if (mainBottomBar != null && bottomNavBean != null) {
            int position = mainBottomBar.getSelectedTabPosition();
            MenuBean model = ArrayUtils.getListElement(bottomNavBean.getMenus(), position);
            // No menu entry for the selected position means the bar has no valid selection yet, so
            // nothing is changed.
            if (model == null) {
                return;
            }
            if (videoPortraitFull) {
                Logger.t("MainActivity").d("doVideoPortraitFull  setAlpha  33");
                //底部线
                if (bottomLine != null && bottomLine.getBackground() != null) {
                    // Alpha values are out of 255: 76 leaves the divider about 30 percent opaque
                    // and 33 leaves the bar background about 13 percent opaque.
                    bottomLine.getBackground().setAlpha(76);
                    bottomLine.invalidate();
                }
                //底部栏背景
                if (mainBottomBar.getBackground() != null) {
                    mainBottomBar.getBackground().setAlpha(33);
                    mainBottomBar.invalidate();
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mainViewPager.getLayoutParams();
                // With the bar translucent, the pager is allowed to fill the space behind it.
                params.bottomMargin = 0;
                mainViewPager.setLayoutParams(params);
            } else {
                Logger.t("MainActivity").d("doVideoPortraitFull  setAlpha  255");
                //底部线
                if (bottomLine != null && bottomLine.getBackground() != null) {
                    bottomLine.getBackground().setAlpha(255);
                }
                //底部栏背景
                if (mainBottomBar.getBackground() != null) {
                    mainBottomBar.getBackground().setAlpha(255);
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mainViewPager.getLayoutParams();
                params.bottomMargin = (int) getResources().getDimension(R.dimen.rmrb_dp55);
                mainViewPager.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back action first; the page itself is left only when the drawer
        // is closed.
        if (drawerLayout != null && drawerContent != null && drawerLayout.isDrawerOpen(drawerContent)) {
            drawerLayout.closeDrawer(drawerContent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only acts when the activity on top is not the settings screen, which is checked by class
        // name.
        Activity activity = BaseApplication.getInstance().getLifecycleCallbacks().current();
        if (activity == null) {
            return;
        }
        if (StringUtils.isEqual("com.ralrobex.personalcenter.activity.SettingActivity", activity.getClass().getName())) {
            return;
        }

        // doSystem covers a system-following setting whose actual night state changed since
        // creation; doApp covers an explicit setting that differs from the one read at creation.
        // For example, a setting of "Day Mode" at creation and "Night Mode" now sets doApp.
        boolean doSystem = false;
        boolean doApp = false;
        if (StringUtils.isEqual("System Default", SpUtils.getNightMode())) {
            if (nightModeAtCreate != SpUtils.isNightMode()) {
                doSystem = true;
            }
        } else if (!StringUtils.isEqual("System Default", SpUtils.getNightMode()) && !StringUtils.isEqual(nightModeSetting, SpUtils.getNightMode())) {
            doApp = true;
        }

        if (doSystem || doApp) {
            // The selected tab is stored so selectHomeTab reselects it after the restart, and the
            // fade animation hides the page switch.
            Constants.homeTabIndex = selectedTabPosition;
            ProcessUtils.goMainPage();
            ProcessUtils.restartMainPage();
            overridePendingTransition(R.anim.fade_in_out_from_1_to_1, R.anim.fade_in_out_from_1_to_1);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Builds the view tree in code, reads the night-mode settings, registers observers and
        // then starts the startup flow; the order matters because the observers and startup
        // helpers use the views created here.
        setUnMvvm(true);
        super.onCreate(savedInstanceState);
        hostActivity = this;
        ProcessUtils.appMainActivity = this;
        // Resets the global restart flag now that restarted holds its value, so a later ordinary
        // launch does not behave as a restart.
        Constants.restart = false;
        Constants.isRefusePermission = false;
        nightModeSetting = SpUtils.getNightMode();
        nightModeAtCreate = SpUtils.isNightMode();
        // Night mode is applied only on a fresh start; a restarted page already runs under the
        // mode set before the restart.
        if (!restarted) {
            if ("Day Mode".equals(nightModeSetting)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else if ("Night Mode".equals(nightModeSetting)) {
                //设置夜间模式前先创建一个WebView实例
                try {
                    // Any failure creating the WebView is logged and startup continues with the
                    // night-mode change.
                    new WebView(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if ("System Default".equals(nightModeSetting)) {
                try {
                    new WebView(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        }

        // Children are added in stacking order: pager, bar, divider, splash container, logo, guide
        // overlay and optional voice tip layer, so later views draw above the earlier ones.
        rootView = new ConstraintLayout(this);
        rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.rmrb_ffffff_light));
        mainViewPager = new ViewPager2(hostActivity);
        ConstraintLayout.LayoutParams paramsPager = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 55dp bottom margin equals the bar height, so pages end just above the bar; other
        // code sets it to 0 in full-screen states.
        paramsPager.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.rmrb_dp55));
        mainViewPager.setLayoutParams(paramsPager);
        // The pager and bar stay INVISIBLE until finishPage, so the splash is the only visible
        // content during startup.
        mainViewPager.setVisibility(View.INVISIBLE);
        rootView.addView(mainViewPager);

        ConstraintLayout.LayoutParams paramsTabLayout = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.rmrb_dp55));
        paramsTabLayout.bottomToBottom = 0;
        mainBottomBar = (WTabLayout) (LayoutInflater.from(this).inflate(R.layout.activity_main_tablayout, null));
        mainBottomBar.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.margin_5));
        mainBottomBar.setLayoutParams(paramsTabLayout);
        mainBottomBar.setVisibility(View.INVISIBLE);
        rootView.addView(mainBottomBar);
        // The id is needed because the divider below is anchored to the top of the bar by this id.
        mainBottomBar.setId(R.id.status_view);

        ConstraintLayout.LayoutParams imageLineParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.rmrb_dp0_5));
        imageLineParams.bottomToTop = R.id.status_view;
        bottomLine = new ImageView(this);
        bottomLine.setVisibility(View.INVISIBLE);

        bottomLine.setLayoutParams(imageLineParams);
        rootView.addView(bottomLine);

        ConstraintLayout.LayoutParams paramsFl = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flsplashContainer = new FrameLayout(this);
        flsplashContainer.setLayoutParams(paramsFl);
        rootView.addView(flsplashContainer);

        //启动页背景
        ConstraintLayout.LayoutParams logoParams = new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen.rmrb_dp375), (int) getResources().getDimension(R.dimen.btmlogo_dimen));
        logoParams.bottomToBottom = 0;
        welcomeIvLogo = new ImageView(this);
        welcomeIvLogo.setLayoutParams(logoParams);
        welcomeIvLogo.setBackgroundColor(Color.WHITE);
        welcomeIvLogo.setScaleType(ImageView.ScaleType.CENTER);
        welcomeIvLogo.setImageResource(R.drawable.startbg_three);
        welcomeIvLogo.setVisibility(View.INVISIBLE);
        rootView.addView(welcomeIvLogo);
        autoPlayGuideLayout = createGuideOverlay();
        rootView.addView(autoPlayGuideLayout);
        //音频ui层
        if (SpUtils.getVoiceRoleTip() == 0) {
            voiceTipLayout = new ConstraintLayout(this);
            voiceTipLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            voiceTipLayout.setVisibility(View.GONE);
            voiceTipLayout.setBackgroundColor(ContextCompat.getColor(this, com.ralrobex.component.R.color.color_7F000000));
            rootView.addView(voiceTipLayout);
        }
        // The root is placed inside a DrawerLayout as its main content, and a drawer panel 85
        // percent of the screen width is added at the start edge; for a 1080px screen that is
        // 918px.
        drawerLayout = new DrawerLayout(hostActivity);
        drawerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawerLayout.addView(rootView);

        drawerContent = new FrameLayout(hostActivity);
        // A generated id lets openSectionFragment use this panel as a fragment container.
        drawerContent.setId(View.generateViewId());
        DrawerLayout.LayoutParams contentParams = new DrawerLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
        drawerContent.setLayoutParams(contentParams);
        drawerContent.setBackgroundColor(ContextCompat.getColor(this, R.color.rmrb_ffffff_light));
        drawerLayout.addView(drawerContent);
        setContentView(drawerLayout);
        // Up to five pages on each side of the current one are kept alive, and swiping is disabled
        // so only tab selection changes the page.
        mainViewPager.setOffscreenPageLimit(5);
        mainViewPager.setUserInputEnabled(false);

        mainBottomBar.setTabRippleColorResource(R.color.transparent);
        //首页打开侧边栏分区
        LiveDataBus.getInstance().with("open_section_drawer", SectionNavBean.class).observe(this, sectionNavBean -> {
            // The section fragment is replaced first so the drawer opens with the new content.
            openSectionFragment(sectionNavBean);
            openDrawer();
        });
        initAppMainViewModel();

        //startup
        splashHelper = new SplashHelper(this);
        // The splash helper receives its view model from this activity's provider before
        // startInitialTask uses it.
        splashHelper.viewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        startInitialTask();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getLayoutId() {
        // The layout is built in code in onCreate, so no layout resource id is supplied.
        return 0;
    }


    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared dialog instance and unregisters the network receiver registered in
        // setNetStateObserver.
        super.onDestroy();
        BaseDialog.Companion.getInstance().dismiss();
        NetStateChangeReceiver.unRegisterReceiver(this);
    }

    /**
     * Bottom-bar and mourning data are requested before the splash continues, so they can arrive
     * while it is shown.
     */
    public void onGuideEnd() {
        loadViewModelData();
        splashHelper.jumpSplash(Constants.isFirst);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In landscape the back key exits video full screen through the same channel the
                // video page uses; in portrait the task moves to the background, keeping this
                // activity alive. The key is consumed in both cases.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    LiveDataBus.getInstance().with("short_video_switch_full").postValue("3");
                } else {
                    moveTaskToBack(false);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The splash helper follows the activity's pause and stop so any splash playback or timer
        // can react.
        splashHelper.onPause();

    }

    @Override
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        splashHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // For a pull-up launch, nothing more is done while the agreement dialog is showing, not
        // even the status-bar style; otherwise the agreement dialog is shown first if it is still
        // pending, or the pull-up jump runs.
        if (Constants.isPullup) {
            if ("1".equals(Constants.agreepomentDialogIsShow)) {
                NBSAppInstrumentation.activityResumeEndIns();
                return;
            }
            if (SpUtils.isFirstAgreementFlag()) {
                showAgreementDialog(3, -1, -1);
            } else {
                WelcomeUtils.doJumpForPullUp(this);
            }
        } else if (Constants.isPushUp) {
            // A push launch is tracked only once: the flag and data are cleared after the event is
            // sent.
            if (StringUtils.isNotBlank(Constants.pushData)) {
                GeneralTrack.getInstance().appStartForPullAndPush(Constants.pushData, "0");
                Constants.isPushUp = false;
                Constants.pushData = "";
            }
        }
        // The status-bar style matches the current bar theme so it is correct again after
        // returning from another screen.
        if (immersiveMode) {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM, this);
        } else {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM, this);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Registers the network broadcast receiver and logs each network state change posted on the
     * bus; onDestroy unregisters the receiver.
     */
    protected void setNetStateObserver() {
        //注册网络状态监听
        NetStateChangeReceiver.registerReceiver(this);
        LiveDataBus.getInstance().with("eventbus_action_network_state_change", NetStateMessage.class).observe(this, new Observer<NetStateMessage>() {
            @Override
            public void onChanged(NetStateMessage netStateMessage) {
                Logger.t("MainActivity").d("Network status" + netStateMessage.type);
                if (netStateMessage.type.equals("1")) {
                    //wifi
                    Logger.d("net is wifi type");
                } else if (netStateMessage.type.equals("0")) {
                    //移动网络
                    Logger.d("net is cell type");
                } else if (netStateMessage.type.equals("2")) {
                    //无网络
                    Logger.d("net is error type");
                }
            }
        });
    }

    /**
     * Removes all tabs and rebuilds one per menu entry, setting the custom view before adding the
     * tab so isTabReady can find it on selection.
     */
    protected void setupTabLayout(TabLayout tabLayout) {

        if (bottomNavBean == null) {
            return;
        }
        mainBottomBar.removeAllTabs();

        int size = ArrayUtils.getListSize(bottomNavBean.getMenus());
        for (int i = 0; i < size; i++) {
            WelcomeUtils.arrangeLocalDefaultImageSource(bottomNavBean.getMenus().get(i));
            TabLayout.Tab tab = tabLayout.newTab();
            setupTabItem(i, tab, ArrayUtils.getListElement(bottomNavBean.getMenus(), i));
            // TabLayout selects the first tab added to an empty bar, and because bindBottomNav
            // registers the listener first, that selection already reaches handleTabSelect.
            tabLayout.addTab(tab, i);
        }
    }

    /**
     * A first install goes straight to the agreement result; otherwise the splash continues at
     * once unless a guide has pages to show.
     */
    public void startTaskInMain(boolean isFirst) {
        if (isFirst) {
            showAgreementDialog(1, -1, -1);
            return;
        }

        // With no guide pages there is nothing to wait for, so the guide-end step runs
        // immediately.
        if (guideHelper == null || guideHelper.guideFragmentList == null || guideHelper.guideFragmentList.size() < 1) {
            onGuideEnd();
        }

        if (!pullUp) {
            GeneralTrack.getInstance().appStart(null, "0");
        }
    }

    /**
     * Type 2, the dialog after updated agreement versions, only stores the new versions; types 1
     * and 3 complete the first agreement, running first-install setup, showing the guide and then
     * loading the agreement from the server.
     */
    private void onAgreementResult(int type, int userVersion, int privateVersion) {
        checkNotificationCount();
        if (1 != type && 3 != type) {
            // 重置用户和隐私服务协议版本
            SpUtils.saveUserAgreeVersion(userVersion + "");
            SpUtils.savePrivateAgreeVersion(privateVersion + "");
        } else {
            // Device ids, analytics and install tracking start only after the user agrees on a
            // first install.
            if (Constants.isFirst) {
                DeviceUtil.saveCurrentVersion(hostActivity);
                DeviceOaidFactory.getInstance().initOaIdSdk(getApplication());
                DeviceGaidFactory.getInstance().initGAID(hostActivity);  //初始化gaid
                WelcomeUtils.initializeNowAfterAgree(getApplication());
                SensorsAnalyticsSDKHelper.trackAppInstall();
                GeneralTrack.getInstance().appStart(null, "1");
            }
            guideHelper.showGuide();
            SpUtils.editFirstAgreementFlag();
            agreementAccepted = true;
            loadAgreement();
        }
    }


    /**
     * Picks the background color for the normal or immersive state and applies it to the root and
     * bar, the divider and the status-bar text. Color strings must be valid for Color.parseColor,
     * which throws on a malformed value, while empty strings use built-in colors.
     */
    private void applyBackgroundTheme(boolean fullscreen) {
        BottomNavBean style = bottomNavBean;
        if (style == null) {
            return;
        }
        immersiveMode = fullscreen;
        String normalColor = style.getBackgroundColor();
        String fullScreenColor = bottomNavBean.getImmersiveBackgroundColor();
        String nightModeColor = bottomNavBean.getNightBackgroundColor();

        //夜间/全面屏模式处理
        String nightOrFullColor = normalColor;
        // In night mode the normal color becomes the night color, or the immersive color when no
        // night color exists, and the immersive color becomes the night color; for example, an
        // empty night color makes immersive mode use the built-in dark color.
        if (SpUtils.isNightMode()) {//夜间状态
            //夜间模式下存在其他颜色
            if (!StringUtils.isEmpty(nightModeColor)) {
                nightOrFullColor = nightModeColor;
            } else {
                nightOrFullColor = bottomNavBean.getImmersiveBackgroundColor();
            }
            fullScreenColor = nightModeColor;
        }
        if (fullscreen) {
            //沉浸态背景
            int colorInt;
            if (TextUtils.isEmpty(fullScreenColor)) {
                colorInt = getResources().getColor(com.ralrobex.component.R.color.color_161827);
            } else {
                colorInt = Color.parseColor(fullScreenColor);
            }
            //设置主题背景色
            rootView.setBackgroundColor(colorInt);
            //设置底下分割线(隐藏)
            bottomLine.setVisibility(View.GONE);
            //设置底导背景色
            mainBottomBar.setBackgroundColor(colorInt);
            //状态栏-字体颜色
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM, this);
        } else {
            //正常背景
            int colorNormal;
            if (TextUtils.isEmpty(nightOrFullColor)) {
                colorNormal = getResources().getColor(com.ralrobex.component.R.color.rmrb_ffffff_light);
            } else {
                colorNormal = Color.parseColor(nightOrFullColor);
            }
            //设置主题背景色
            rootView.setBackgroundColor(colorNormal);
            //设置底下分割线
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundColor(getResources().getColor(com.ralrobex.component.R.color.rmrb_eeeeee_light));
            //底导背景色
            mainBottomBar.setBackgroundColor(colorNormal);
            //状态栏-字体颜色
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM, this);
        }
        // Opacity is applied again because setting a new background color replaces the earlier
        // alpha.
        updateBottomBarAlpha();
    }

    private void setBottomNav(BottomNavBean navBean) {
        if (navBean != null) {
            bindBottomNav(navBean);
            // Every new bar starts in the normal theme; the immersive state comes back only
            // through the background theme event.
            applyBackgroundTheme(false);
        }
    }

    private void bindBottomNav(BottomNavBean navBean) {
        bottomNavBean = navBean;
        // A new adapter is built each time, so pages from the old data are replaced rather than
        // updated.
        mainFragmentAdapter = createMainAdapter(navBean);
        mainViewPager.setAdapter(mainFragmentAdapter);
        // Removing before adding keeps one listener registration when the data is rebound.
        mainBottomBar.removeOnTabSelectedListener(tabSelectedListener);
        mainBottomBar.addOnTabSelectedListener(tabSelectedListener);
        setupTabLayout(mainBottomBar);
        selectHomeTab();
        // The saved tab index has been used by selectHomeTab, so it is reset to avoid reselecting
        // it on a later rebind.
        Constants.homeTabIndex = -1;
    }

    private MainFragmentAdapter createMainAdapter(BottomNavBean navBean) {
        MainFragmentAdapter adapter = new MainFragmentAdapter(this);
        adapter.prepare(navBean);
        return adapter;
    }

    /**
     * Builds the full-screen auto-play guide: a hole view with a 15dp hole, first positioned near
     * the bottom-right corner, and an image anchored bottom-right; tapping anywhere hides it, and
     * it starts hidden.
     */
    private ConstraintLayout createGuideOverlay() {
        ConstraintLayout overlay = new ConstraintLayout(this);
        overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holeView = new HoleView(this);
        ConstraintLayout.LayoutParams holeParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holeView.setLayoutParams(holeParams);
        holeView.setHoleRadius(UiUtils.dp2px(15));
        holeView.setHolePosition(DeviceUtil.getDeviceWidth() - UiUtils.dp2px(27), DeviceUtil.getDeviceHeight() - UiUtils.dp2px(44));
        autoPlayGuideImage = new ImageView(this);
        ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(
                this.getResources().getDimensionPixelSize(R.dimen.rmrb_dp222),
                this.getResources().getDimensionPixelSize(R.dimen.rmrb_dp90));
        imageParams.bottomToBottom = 0;
        imageParams.endToEnd = 0;
        autoPlayGuideImage.setLayoutParams(imageParams);
        autoPlayGuideImage.setImageResource(R.mipmap.ic_autoplay_guide);
        overlay.addView(holeView);
        overlay.addView(autoPlayGuideImage);
        overlay.setOnClickListener(v -> overlay.setVisibility(View.GONE));
        overlay.setVisibility(View.GONE);
        return overlay;
    }

    private void openSectionFragment(SectionNavBean sectionNavBean) {
        if (drawerContent != null && sectionNavBean != null) {
            sectionFragment = SectionFragment.newInstance(sectionNavBean);
            // State-loss commit lets the drawer content change even if the state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().replace(drawerContent.getId(), sectionFragment).commitAllowingStateLoss();
        }
    }

    private void openDrawer() {
        if (drawerLayout != null && drawerContent != null) {
            drawerLayout.openDrawer(drawerContent);
        }
    }

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            handleTabSelect(tab);
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) { }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            handleTabSelect(tab);
        }
    };

    /**
     * Records the position, restyles every tab, and then either switches the pager or, if the tab
     * is already the current page, posts a refresh event keyed by that tab's nav id.
     */
    private void handleTabSelect(TabLayout.Tab tab) {
        int targetIndex = tab.getPosition();
        selectedTabPosition = targetIndex;
        // A tab without its custom view is not yet built by setupTabItem, so it is neither styled
        // nor shown.
        if (!isTabReady(tab)) {
            return;
        }
        int currentIndex = mainViewPager.getCurrentItem();
        if (currentIndex == tab.getPosition()) {
            if (mainFragmentAdapter != null) {
                List<MenuBean> list = mainFragmentAdapter.getBottomDataList();
                // tabJumpPending suppresses the refresh once and is cleared here, so a channel
                // jump does not also refresh the page.
                if (list == null || tabJumpPending) {
                    tabJumpPending = false;
                    return;
                }

                LiveDataBus.getInstance().with("home_tab_refresh" + list.get(currentIndex).getNavId()).postValue(true);
            }
        } else {
            // The page changes without animation.
            mainViewPager.setCurrentItem(targetIndex,false);
        }
    }

    private boolean isTabReady(TabLayout.Tab tab) {
        // Restyling all tabs here makes only the new selection use the selected icon and color.
        if (tab == null || tab.getCustomView() == null) {
            return false;
        }
        refreshTabStyles();
        return true;
    }

    private void refreshTabStyles() {
        // Requires bottomNavBean to be non-null; every caller reaches this only after
        // bindBottomNav has set it.
        int listSize = ArrayUtils.getListSize(bottomNavBean.getMenus());
        for (int index = 0; index < listSize; index++) {
            TabLayout.Tab tab = mainBottomBar.getTabAt(index);
            if (tab != null) {
                styleBottomTab(tab, ArrayUtils.getListElement(bottomNavBean.getMenus(), index));
            }
        }
    }

    private void styleBottomTab(TabLayout.Tab tab, MenuBean model) {
        // A tab whose custom view lacks the title or icon is left as it is.
        RegularTextView title = (RegularTextView) ViewUtils.findViewById(tab.getCustomView(), R.id.title);
        ImageView iconView = (ImageView) ViewUtils.findViewById(tab.getCustomView(), R.id.iv_icon);

        if (title != null && iconView != null) {
            //选中状态
            if (tab.isSelected()) {
                ImageUtils.getInstance().loadBottomTabImage(iconView, model, true, immersiveMode);
                ImageUtils.getInstance().setBottomTabTextColor(title, model, true, immersiveMode);
            } else {
                ImageUtils.getInstance().loadBottomTabImage(iconView, model, false, immersiveMode);
                ImageUtils.getInstance().setBottomTabTextColor(title, model, false, immersiveMode);
            }
        }
    }

    /**
     * 初始化底部TubItem
     *
     * @param position
     * @param tab      配置底部操作
     */
    private void setupTabItem(int position, TabLayout.Tab tab, MenuBean navBean) {
        // Sets the custom item layout and title, and preloads both the normal and selected icons
        // so switching tabs does not wait on image loading.
        if (tab == null) {
            return;
        }
        tab.setCustomView(R.layout.layout_bottom_tab_item_view);
        TextView title = (TextView) ViewUtils.findViewById(tab.getCustomView(), R.id.title);
        TextViewUtils.setText(title, navBean.getTitle());

        ImageUtils.getInstance().preloadImage(this, navBean.getNormalIcon());
        ImageUtils.getInstance().preloadImage(this, navBean.getSelIcon());
    }


    /**
     * Hides the splash and guide views and releases their resources at once; scheduleSplashRemoval
     * later removes the views from the tree.
     */
    private void hideSplashViews() {
        flsplashContainer.setVisibility(View.GONE);
        if (guideHelper != null) {
            guideHelper.releaseResources();
        }
        splashHelper.releaseResources();
        ViewUtils.setVisible(splashHelper.splashRlJumpAd, View.GONE);
        ViewUtils.setVisible(splashHelper.splashTimeView, View.GONE);
        ViewUtils.setVisible(splashHelper.splashAdTipTextView, View.GONE);
        welcomeIvLogo.setVisibility(View.GONE);
    }

    /**
     * The first two calls only increment the counter; from the third call on, the notification
     * check runs and is followed by the update check. For example, counter values 0 and 1 give
     * increments, and 2 starts the checks.
     */
    private void checkNotificationCount() {
        Logger.t("checkNotification").d("checkNotificationAndShowCount====>" + notificationCount);
        if (notificationCount > 1) {
            checkNotificationEnabled(new DialogCallback() {
                @Override
                public void back() {
                    checkAppUpdate();
                }
            });
        } else {
            notificationCount++;
        }
    }

    private void checkAppUpdate() {
        UpdateUtil.checkUpdate(this, true, new UpdateUtil.Back() {
            @Override
            public void back() {
                WelcomeUtils.refreshEasterEggsData();
            }
        });
    }

    private void checkNotificationEnabled(DialogCallback resultCallback) {
        // A stored "false" means the user refused earlier, so no prompt is shown and the chain
        // continues.
        if ("false".equals(SpUtils.getNotification())) {
            if (resultCallback != null) {
                resultCallback.back();
            }
            return;
        }
        // The runtime prompt is shown only on Android 13 and later when notifications are off;
        // each button path ends in the callback, so the update check still follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//Android 13权限
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // 针对Android 13或更高版本，弹出权限申请弹窗
            boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
            if (!areNotificationsEnabled) {
                new TipsDialog(hostActivity).setUnshadow(false).builder()
                        .setTitle(ResUtils.getString(com.ralrobex.daily.english.common.R.string.notice_apply_title))
                        .setMsg(ResUtils.getString(com.ralrobex.daily.english.common.R.string.notice_apply_content))
                        .setRightButton(ResUtils.getString(com.ralrobex.daily.english.common.R.string.ok), v -> requestNotificationPermission(resultCallback)
                        )
                        .setLeftButton(ResUtils.getString(com.ralrobex.daily.english.common.R.string.res_str_not_allow), v -> {
                            // Declining stores "false", so the prompt is not shown again on later
                            // launches.
                            SpUtils.saveNotification("false");
                            if (resultCallback != null) {
                                resultCallback.back();
                            }
                        }).show();
            } else {
                if (resultCallback != null) {
                    resultCallback.back();
                }
            }
        } else {
            if (resultCallback != null) {
                resultCallback.back();
            }
        }
    }

    /**
     * Requests the notification permission and calls the callback whether it is granted or denied;
     * "true" is stored only when every requested permission is granted.
     */
    private void requestNotificationPermission(final DialogCallback dialogCallback) {
        // 通知权限获取
        String[] permissions = {"android.permission.POST_NOTIFICATIONS"};

        XXPermissions.with(hostActivity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    SpUtils.saveNotification("true");
                }
                if (dialogCallback != null) {
                    dialogCallback.back();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (dialogCallback != null) {
                    dialogCallback.back();
                }
            }
        });
    }

    /**
     * Registers the agreement observer and sends the request once per activity.
     */
    private void loadAgreement() {
        if (agreementRequested) {
            return;
        }
        agreementRequested = true;
        AgreementViewModel agreementViewModel = new ViewModelProvider(this).get(AgreementViewModel.class);
        //协议内容获取
        agreementViewModel.observeAgreementListener(this, new IAgreementListener() {
            @Override
            public void result(int showType, int userAgreePolicy, int privacyAgreePolicy) {
                // On a first install the user has just agreed, so the server versions are stored
                // unless showType is -1; otherwise showType 1 means new versions need agreement
                // and shows the type 2 dialog.
                if (Constants.isFirst) {
                    if (showType != -1) {
                        SpUtils.saveUserAgreeVersion(userAgreePolicy + "");
                        SpUtils.savePrivateAgreeVersion(privacyAgreePolicy + "");
                    }
                } else {
                    if (showType == 1) {
                        showAgreementDialog(2, userAgreePolicy, privacyAgreePolicy);
                    } else {
                        checkNotificationCount();
                    }
                }
            }
        });
        agreementViewModel.getAppAgreement();

    }

    /**
     * Type 1 calls onAgreementResult directly without a dialog; other types show a dialog that
     * cannot be cancelled, where agreeing continues to onAgreementResult and disagreeing ends the
     * process.
     */
    private void showAgreementDialog(int type, int userAgreePolicy, int privacyAgreePolicy) {
        if (type == 1) {
            onAgreementResult(type, userAgreePolicy, privacyAgreePolicy);
            return;
        }
        // The "1" flag makes onResume skip its pull-up handling while the dialog is up; agreeing
        // sets it back to "0".
        Constants.agreepomentDialogIsShow = "1";
        Constants.easterEggsCanShow = "1";
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        FilletUtil.setRoundBg(dialogView, "#ffffffff", getResources().getDimension(R.dimen.rmrb_dp1));
        TextView tvAgreementContent = dialogView.findViewById(R.id.tv_agreement_content);
        // A zero highlight color removes the click highlight, and LinkMovementMethod is needed for
        // the clickable spans to receive taps.
        tvAgreementContent.setHighlightColor(0);
        tvAgreementContent.setMovementMethod(LinkMovementMethod.getInstance());

        String agreementContent = ResUtils.getString(R.string.privacy_detail);
        TextView tvAgreementTitle = dialogView.findViewById(R.id.tv_agreement_title);
        String titleAgreement = ResUtils.getString(R.string.privacy_guidelines);
        tvAgreementTitle.setText(titleAgreement);
        String userAgreement = "Terms of Service";
        String policyAgreement = "Privacy Policy";
        SpannableString spannableString = new SpannableString(agreementContent);
        String userAgreementText = ResUtils.getString(R.string.termsofuse);
        String policyAgreementText = ResUtils.getString(R.string.privacypolicy);
        // Each link is located by the first match of its text in the content; text that is not
        // found gets no span.
        int indexUserAgreement = agreementContent.indexOf(userAgreementText);
        addAgreementLink(spannableString, userAgreementText, indexUserAgreement, userAgreement);
        int indexPolicyAgreement = agreementContent.indexOf(policyAgreementText);
        addAgreementLink(spannableString, policyAgreementText, indexPolicyAgreement, policyAgreement);
        tvAgreementContent.setText(spannableString);
        // 显示自定义控件
        BaseDialog.Companion.getInstance().isCancelable(false).setLayoutView(dialogView).setWindow(0.76, 0.f).setDimAmount(0.5f)
                .setOnCancelClickListener(dialogView.findViewById(R.id.tv_disagree), (dialog) -> {
                    dialog.dismiss();
                    // Declining the agreement ends the process.
                    System.exit(0);
                })
                .setOnSureClickListener(dialogView.findViewById(R.id.tv_agree), (dialog) -> {
                    dialog.dismiss();
                    Constants.agreepomentDialogIsShow = "0";
                    onAgreementResult(type, userAgreePolicy, privacyAgreePolicy);
                }).showCenter();
    }

    /**
     * Adds a clickable span and a color span over the matched text, from indexStr to indexStr plus
     * the text length; for example, a 14-character match at index 20 covers 20 to 34. The click
     * opens the protocol page named by endStr and ignores rapid repeat taps.
     */
    private void addAgreementLink(SpannableString spannableString, String originLinkStr, int indexStr, String endStr) {
        if (indexStr != -1) {
            ClickableSpan clickSpan = new ClickableSpan() {
                @SensorsDataInstrumented
                @Override
                public void onClick(@NonNull View widget) {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    ProcessUtils.goToProtocolPage(endStr, "");
                }
            };
            spannableString.setSpan(clickSpan, indexStr, indexStr + originLinkStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int mainColor = -4776666;
            ForegroundColorSpan agreeLinkTxtColor = new ForegroundColorSpan(mainColor);
            spannableString.setSpan(agreeLinkTxtColor, indexStr, indexStr + originLinkStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * If getBottomBarData returns false, loadBottomBarData is called at once with false; if it
     * returns true, scheduleSplashRemoval later calls loadBottomBarData with true.
     */
    private void loadViewModelData() {
        if (mainViewModel != null) {
            // 请求底导数据
            bottomBarLoaded = mainViewModel.getBottomBarData();
            if (!bottomBarLoaded) {
                mainViewModel.loadBottomBarData(bottomBarLoaded);
            }
        }
        // 请求哀悼模式配置
        if (mourningViewModel != null) {
            mourningViewModel.getMourningMode();
        }
    }

    /**
     * Selects the default tab, or on a restart the tab saved before the restart if it is still in
     * range, else the last tab. For example, with 5 tabs a saved index of 2 selects 2, and -1 or 7
     * selects 4.
     */
    private void selectHomeTab() {
        if (mainBottomBar != null && mainBottomBar.getChildCount() > 0) {
            int targetIndex = getDefaultTabIndex();
            if (restarted && bottomNavBean != null) {
                targetIndex = ArrayUtils.getListSize(bottomNavBean.getMenus());
                if (Constants.homeTabIndex != -1 && Constants.homeTabIndex < targetIndex) {
                    targetIndex = Constants.homeTabIndex;
                } else if (targetIndex > 0) {
                    targetIndex--;
                }
            }
            TabLayout.Tab tab = mainBottomBar.getTabAt(targetIndex);
            if (tab != null) {
                tab.select();
            }
        }
    }

    private int getDefaultTabIndex() {
        return DEFAULT_TAB_INDEX;
    }

    /**
     * Runs 500 ms later on the main thread: starts the deferred initialisation, releases the
     * splash player and image, removes the splash views from the tree and asks for garbage
     * collection.
     */
    private void scheduleSplashRemoval() {
        ThreadPoolUtils.postToMainDelay(new Runnable() {
            @Override
            public void run() {
                if (bottomBarLoaded) {
                    mainViewModel.loadBottomBarData(bottomBarLoaded);
                }
                WelcomeUtils.delayInit(AppMainActivity.this);
                splashHelper.releasePlayer();
                welcomeIvLogo.setImageResource(0);
                rootView.removeView(flsplashContainer);
                rootView.removeView(welcomeIvLogo);
                if (splashHelper.splashRlJumpAd != null) {
                    rootView.removeView(splashHelper.splashRlJumpAd);
                }
                System.gc();
            }
        }, 500);
    }

    /**
     * Requests the agreement unless it was already accepted, opens any pending push content, and
     * counts toward the notification check.
     */
    private void finishStartupFlow() {
        if (!agreementAccepted) {
            loadAgreement();
        }
        WelcomeUtils.toPushActivity();
        checkNotificationCount();
    }

    /**
     * Chooses one startup path: a restart skips the splash and shows the page at once; a first
     * install builds the first-run guide and goes to the agreement; a new app version builds the
     * update guide; otherwise the splash continues without a guide.
     */
    private void startInitialTask() {
        if (restarted) {
            finishPage();
            loadViewModelData();
        } else if (Constants.isFirst) {
            guideHelper = new GuideHelper(this);
            guideHelper.init(true);
            startTaskInMain(true);
        } else if (!DeviceUtil.isSameVersion(this)) {
            guideHelper = new GuideHelper(this);
            guideHelper.init(false);
            startTaskInMain(false);
        } else {
            startTaskInMain(false);
        }
    }

    /**
     * A static nested class holding the activity, so the dialog listener does not capture the
     * observer lambda; onDismiss hides the voice tip layer, which is non-null because the dialog
     * is shown only after that null check.
     */
    private static class HideViewOnDismissListener implements DialogInterface.OnDismissListener {

        private final AppMainActivity hostActivity;

        HideViewOnDismissListener(AppMainActivity activity) {
            hostActivity = activity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            hostActivity.voiceTipLayout.setVisibility(View.GONE);
        }
    }
}
