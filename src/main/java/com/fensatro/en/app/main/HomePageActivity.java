/*
 * Runs the app's main screen, where a four-tab bottom bar switches among fragments that are
 * created on first use, tagged by class name and then hidden or shown in one container. The
 * `position` field holds the selected tab. It is saved across recreation and read by the lifecycle
 * forwarding, the scroll-visibility event handler and the navigator calls. Launch and new intents
 * carrying a push, ad or web-link payload are routed to a detail page after a short delay. A
 * consent dialog, shown whenever the window gains focus, gates the share and attribution setup.
 * Fifteen seconds after start the presenter runs its startup reports and update check, and its
 * result returns through showUpdate.
 */
package com.fensatro.en.app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import cn.britenor.library.guide.NewbieGuide;
import cn.britenor.library.guide.core.Controller;
import cn.britenor.library.guide.listener.OnGuideChangedListener;
import cn.britenor.library.guide.model.GuidePage;
import cn.britenor.library.guide.model.HighLight;
import cn.britenor.library.guide.util.DistanceUtils;
import cn.britenor.library.push.PDPush;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.homekey.CompatHomeKey;
import cn.britenor.library.video.rotation.RotationObserver;
import cn.britenor.library.video.utils.VideoConstant;

import com.appsflyer.AppsFlyerLib;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.app.main.adv.AdvDataBean;
import com.fensatro.en.bri.britab.ui.BriFragment;
import com.fensatro.en.bri.common.LiveBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.build100.Skin;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.PushMessageBean;
import com.fensatro.en.common.floating.FloatingConstant;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.common.search.CommonSearchTitle;
import com.fensatro.en.common.web.PureTextActivity;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.manager.runtime.RunningStateManager;
import com.fensatro.en.me.MeFragment;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.news.newslist.event.NewsRefreshToTopEvent;
import com.fensatro.en.news.newslist.event.ShowHeaderAndBottomEvent;
import com.fensatro.en.news.newstab.NewsTabLayout;
import com.fensatro.en.statistics.business.HomePageExposureManager;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.AFConvertListenerAdapter;
import com.fensatro.en.util.AppUpdate;
import com.fensatro.en.util.GestureHelper;
import com.fensatro.en.util.UmengManager;
import com.fensatro.en.util.deeplink.DeepLinkUtil;
import com.fensatro.en.video.videotab.ui.VideoFragment;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.PrivacyPolicyDialog;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.SPUtil;
import com.zenmero.en.base_module.util.WeakHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class HomePageActivity extends BaseActivity implements HomePageContract.HomePageView, GestureHelper.GestureHelperCallback {
    private static final String TAG = "HomePageActivity";
    public static boolean finalIsShow = true;
    public NBSTraceUnit _nbs_trace;
    /**
     * Time of the back press that last showed the exit toast; a second press within 2000 ms of it
     * leaves the screen.
     */
    private long exitTime = 0;
    /**
     * Time of the first tap that doubleClick counts; a second call within 500 ms of it counts as a
     * double tap.
     */
    private long firstClickTime = 0;
    /**
     * Also written to the saved state bundle and read back in onCreate, and used by onResume,
     * onStop, onMessageEvent and navigatorVisible to pick the fragment they act on.
     */
    private int position;// 下面菜单项被选中的位置
    public CommonTabLayout bottom_navigation;
    private NewsTabLayout newsTabLayout;// 新闻的tablayout
    private VideoFragment videoFragment;
    private BriFragment briFragment;
    private MeFragment meFragment;
    private FrameLayout mBottomContainer;
    /**
     * Held in a field so the button lambdas built inside showUpdate can dismiss it; each update
     * result replaces it.
     */
    CustomDialog customDialog;
    private static final String POSITION = "position";
    /**
     * Created in configViews, started in onStart and stopped in onStop, so it must exist before
     * the first onStart.
     */
    RotationObserver rotationObserver;
    //手势处理
    GestureHelper gestureHelper;
    /**
     * Tab indices; they match the order of mTitles and of every icon array below, so all of them
     * must keep the same order.
     */
    private static final int FRAGMENT_NEWS = 0;
    private static final int FRAGMENT_VIDEO = 1;
    private static final int FRAGMENT_OBAOR = 2;
    private static final int FRAGMENT_ME = 3;

    /**
     * Filled in initViews; if a string is not found, that slot stays null and the remaining titles
     * are still read.
     */
    private String[] mTitles = new String[4];
    /**
     * Icons for the NORMAL skin, indexed by tab, unselected here and selected in the next array.
     */
    private int[] mIconUnselectIds = {
            R.drawable.res_3icon_002, R.drawable.res_3icon_004,
            R.drawable.res_3icon_006, R.drawable.res_3icon_008};
    private int[] mIconSelectIds = {
            R.drawable.res_3icon_001, R.drawable.res_3icon_003,
            R.drawable.res_3icon_005, R.drawable.res_3icon_007};

    /**
     * Same tab order for the BUILD_HUNDRED skin.
     */
    private int[] mNewIconUnSelectIds = {
            R.drawable.res_3icon_002_build_hundred, R.drawable.res_3icon_004_build_hundred,
            R.drawable.res_3icon_006_build_hundred, R.drawable.res_3icon_008_build_hundred};
    private int[] mNewIconSelectIds = {
            R.drawable.res_3icon_001_build_hundred, R.drawable.res_3icon_003_build_hundred,
            R.drawable.res_3icon_005_build_hundred, R.drawable.res_3icon_007_build_hundred};

    /**
     * Same tab order for the WINTER_SPORT skin.
     */
    private int[] mWinterIconUnSelectIds = {
            R.drawable.res_3icon_002_winter_sport, R.drawable.res_3icon_004_winter_sport,
            R.drawable.res_3icon_006_winter_sport, R.drawable.res_3icon_008_winter_sport};
    private int[] mWinterIconSelectIds = {
            R.drawable.res_3icon_001_winter_sport, R.drawable.res_3icon_003_winter_sport,
            R.drawable.res_3icon_005_winter_sport, R.drawable.res_3icon_007_winter_sport};
    /**
     * Built once in initData and handed to the bottom bar.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private PrivacyPolicyDialog mPrivacyPolicyDialog;
    /**
     * Cached consent flag. showPrivacyPolicy reloads it from preferences, the accept and cancel
     * handlers set it, and showVideoGuide refuses to run while it is false.
     */
    private boolean isAgreePrivacyPolicy = false;
    /**
     * Set when the user declines consent, so that regaining focus while the exit is in progress
     * does not open the dialog again.
     */
    private boolean mAppIsExit = false;
    /**
     * True from the moment the guide overlay is shown until its onRemoved callback runs.
     */
    private boolean videoGuideIsShow = false;
    /**
     * Set through topNewsChangeNavigationIcon. While true, tab 0 reads "REFRESH", and reselecting
     * tab 0 also refreshes the news list.
     */
    boolean isChanged;//当前新闻页面是刷新还是跳新闻首页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate so the whole creation is timed; both exit paths
        // below close it with activityCreateEndIns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Marks the app as running; onDestroy clears the mark.
        RunningStateManager.getInstance().setApplicationAlive(true);
        // Built before the duplicate check, so the touch overrides always find a helper, even on
        // an instance that is about to finish.
        gestureHelper = new GestureHelper().setGestureHelperCallback(this).initEvent(this);
        if (Build.VERSION.SDK_INT > 19) {
            // A home screen that is not the root of its task, or that was only brought to the
            // front by an intent, is a repeat launch, so it finishes at once and none of the setup
            // below runs.
            if (!isTaskRoot() || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
        }
        //被回收 恢复
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragments, so they
            // are found by the class-name tags that showFragment gave them; showFragment then
            // shows them instead of adding copies.
            FragmentManager fragmentManager = getSupportFragmentManager();
            newsTabLayout = (NewsTabLayout) fragmentManager.findFragmentByTag(NewsTabLayout.class.getName());
            videoFragment = (VideoFragment) fragmentManager.findFragmentByTag(VideoFragment.class.getName());
            briFragment = (BriFragment) fragmentManager.findFragmentByTag(BriFragment.class.getName());
            meFragment = (MeFragment) fragmentManager.findFragmentByTag(MeFragment.class.getName());
            // getInt falls back to 0 when the key is missing, which opens the news tab.
            showFragment(savedInstanceState.getInt(POSITION));
            bottom_navigation.setCurrentTab(savedInstanceState.getInt(POSITION));

        } else {
            showFragment(FRAGMENT_NEWS);
            bottom_navigation.setCurrentTab(FRAGMENT_NEWS);
        }
        // Only the NORMAL skin gets a dark status-bar font here; the other skins set it per tab in
        // changeStatusBar.
        switch (Skin.getSkinMode()) {
            case NORMAL:
                if (mImmersionBar != null)
                    mImmersionBar.reset().statusBarDarkFont(true, 0.20f).init();
                break;
        }
        // Registers push tags in group 1: the app's interface code and the device id.
        PDPush.with(this)
                .setTags(1, new String[]{String.valueOf(AppInfo.getInstance().getInterfaceCode()), AppInfo.getInstance().getDeviceId()});
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * changeStatusbar
     *
     * @param position
     */
    private void changeStatusBar(int position) {
        // NORMAL leaves the status bar untouched. In the other two skins tab 0 gets a light
        // status-bar font and every other tab a dark one, each applied after a reset.
        switch (Skin.getSkinMode()) {
            case NORMAL:
                break;
            case BUILD_HUNDRED:
            case WINTER_SPORT:
                if (mImmersionBar != null)
                    if (position == 0) {
                        mImmersionBar
                                .reset()
                                .statusBarDarkFont(false, 1.0f)
                                .init();
                    } else {
                        mImmersionBar.reset().statusBarDarkFont(true, 1.0f).init();
                    }
                break;
        }
    }

    LifecycleRegistry lifecycleRegistry;

    @Override
    public Lifecycle getLifecycle() {
        // Made on first use: the activity's base constructor already asks for it.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        return lifecycleRegistry;
    }

    /**
     * Set by getPresenter; initData schedules the delayed startup work only when it is not null.
     */
    HomePagePresenterImpl homePagePresenter;

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // Each call builds a new presenter, and the field keeps the latest one.
        homePagePresenter = new HomePagePresenterImpl();
        return homePagePresenter;
    }

    @Override
    protected void initViews() {
        // The bottom bar is looked up first because the skin colors, initData and onCreate all use
        // it.
        bottom_navigation = findViewById(R.id.homepage_bottom_navigation_commontab);
        switch (Skin.getSkinMode()) {
            case NORMAL:
                break;
            case BUILD_HUNDRED:
                break;
            case WINTER_SPORT:
                // Only the winter skin replaces the tab text colors.
                bottom_navigation.setTextSelectColor(Color.parseColor("#1E63D8"));
                bottom_navigation.setTextUnselectColor(Color.parseColor("#8EB1EB"));
                break;
            default:
                break;
        }
        mBottomContainer = findViewById(R.id.bottom_container);
        // Titles are read in tab order; a missing resource is logged and leaves that slot null.
        try {
            mTitles[0] = getResources().getString(R.string.homepage_bottomnav_firstnews);
            mTitles[1] = getResources().getString(R.string.homepage_bottomnav_video);
            mTitles[2] = getResources().getString(R.string.homepage_bottomnav_obaor);
            mTitles[3] = getResources().getString(R.string.homepage_bottomnav_threeme);
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }
        // Routes any push, ad or web-link payload that came with the launch intent.
        startIntent(getIntent());
    }

    @Override
    protected void initData() {
        // Builds one tab entry per title, taking the icon pair of the active skin at the same
        // index.
        for (int i = 0; i < mTitles.length; i++) {
            TabEntity tabEntity = null;
            switch (Skin.getSkinMode()) {
                case NORMAL:
                    tabEntity = new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]);
                    break;
                case BUILD_HUNDRED:
                    tabEntity = new TabEntity(mTitles[i], mNewIconSelectIds[i], mNewIconUnSelectIds[i]);
                    break;
                case WINTER_SPORT:
                    tabEntity = new TabEntity(mTitles[i], mWinterIconSelectIds[i], mWinterIconUnSelectIds[i]);
                    break;
                default:
                    break;
            }
            mTabEntities.add(tabEntity);
        }
        // The bar gets its data only after every entry has been added.
        bottom_navigation.setTabData(mTabEntities);
        if (homePagePresenter != null) {
            // Delays the startup work by 15 seconds (15 * 1000 ms) as message 0, which the handler
            // below consumes.
            weakHandler.sendEmptyMessageDelayed(0, 15 * 1000);
        }
    }

    /**
     * Handles only message 0; returning false leaves the message unconsumed for any other
     * handling.
     */
    WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // Configures logging, sets the user id and reports client info. It then asks for
                // an update only when AppUpdate reports one; the answer comes back through
                // showUpdate.
                homePagePresenter.XILoggerConfig(getApplicationContext());
                homePagePresenter.setUserId();
                homePagePresenter.reportClientMsg(getApplicationContext());
                if (AppUpdate.getInstance().isUpdate()) {
                    homePagePresenter.requestUpdate();
                }
            }
            return false;
        }
    });

    @Override
    protected void configViews() {
        // The tab listener is attached before the EventBus registration, which is what lets
        // onMessageEvent start receiving events.
        initEvent();
        EventBus.getDefault().register(this);
        rotationObserver = new RotationObserver(this, new Handler());
        // The home-key helper is prepared here; onStart registers it and onPause unregisters it.
        compatHomeKey = new CompatHomeKey();
        compatHomeKey.setNeedRelease(false);
        compatHomeKey.onViewCreated(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rmrbmsen_homepage_layout;
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        // Reports false to the base class; this class styles the status bar itself through
        // mImmersionBar.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the running mark, stops event delivery and empties the channel news count table,
        // where a failure is only logged. Removing all handler work last cancels the pending
        // 15-second startup task and any delayed intent routing.
        super.onDestroy();
        RunningStateManager.getInstance().setApplicationAlive(false);
        EventBus.getDefault().unregister(this);
        try {
            GreenDaoHelper.getDaoInstance().getChannelNewsCountBeanDao().deleteAll();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the first chance to consume back; when it does, the exit logic
        // below is skipped.
        if (NewsVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        // Double-back exit. A press at 10000 ms shows the toast and stores 10000. A press at 11500
        // ms is 1500 ms later, under 2000, so it unmutes, releases the player and leaves. A press
        // at 12500 ms would instead show the toast again and store 12500.
        long currentTime = System.currentTimeMillis();
        if (currentTime - exitTime < 2000) {
            VideoConstant.isMute = false;
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.double_click_exitinfo, Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        }
        // Runs on both the first and the second press.
        NewsTabLayout.isShown = true;
        FloatingConstant.getInstance().release();
    }

    private void initEvent() {
        bottom_navigation.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Statistics are recorded before the switch, using the title at the new index.
                HomePageExposureManager.INSTANCE.switchTab(position);
                ListStatisticsHelper.appClick("bottom" + mTitles[position]);
                // At this point this.position still holds the old tab, because showFragment has
                // not run yet; leaving tab 0 stores the current search text as non-current.
                if (HomePageActivity.this.position == 0) {
                    CommonSearchTitle.getInstance().setNonCurrent(CommonSearchTitle.getInstance().getCurrentText());
                }
                showFragment(position);
                // Any tab other than 0 resets the title of tab 0 to "NEWS". Coming back to tab 0
                // in the refresh state re-applies the refresh icon, but only when the news layout
                // is on its own first sub-tab.
                if (position != 0) {
                    bottom_navigation.getTitleView(0).setText("NEWS");
                } else {
                    //刷新状态下
                    if (isChanged) {
                        if (newsTabLayout.getCurrentTab() == 0)
                            topNewsChangeNavigationIcon(0, true);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                ListStatisticsHelper.appClick("bottom" + mTitles[position]);
                // 双击效果
                if (position == 0) {
                    EventBus.getDefault().post(new NewsRefreshToTopEvent());
                    if (isChanged) {
                        if (newsTabLayout != null) {
                            newsTabLayout.refreshNewsList();
                        }
                    }
                }
            }
        });
    }

    /**
     * Two calls within 500 ms on the news tab trigger onDoubleClick. firstClickTime is updated
     * only when no double tap fires, so with a first call at 1000 ms, calls at 1300 ms and 1400 ms
     * both fire.
     */
    public void doubleClick(int position) {
        long secondClickTime = System.currentTimeMillis();
        if (secondClickTime - firstClickTime < 500) {
            // 双击效果
            if (position == FRAGMENT_NEWS) {
                newsTabLayout.onDoubleClick();
            }
        } else {
            firstClickTime = secondClickTime;
        }
    }

    /**
     * A null intent is ignored. Routing is posted on weakHandler with a 200 ms delay, so
     * onDestroy's removal cancels it if it has not run yet. A push payload wins over an ad
     * payload, which wins over a web link; only one is handled.
     */
    private void startIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        weakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PushMessageBean pushMessageBean = (PushMessageBean) intent.getSerializableExtra("gt_message_key");
                AdvDataBean advDataBean = (AdvDataBean) intent.getSerializableExtra("detail_message_key");
                String detailWeb = intent.getStringExtra("detail_web_key");
                if (pushMessageBean != null) {
                    // A push with the flag at 1 opens the topic page when isTopic is above 0, and
                    // otherwise a detail page built from a NewsBean that includes the live state.
                    if (pushMessageBean.getIsOneBeltOneRoad() == 1) { // 推送消息为一带一路
                        if (pushMessageBean.getIsTopic() > 0) {  // 专题
                            NavigatorManager.gotoBriTopicPage(HomePageActivity.this, pushMessageBean.getId());
                        } else {
                            NewsBean newsBean = new NewsBean();
                            newsBean.setTitle(pushMessageBean.getContentTitle());
                            newsBean.setNewsId(pushMessageBean.getId());
                            newsBean.setContentType(pushMessageBean.getDataMode());
                            newsBean.setTopicId(pushMessageBean.getTopicUniqueId());
                            LiveBean liveBean = new LiveBean();
                            liveBean.setState(pushMessageBean.getLiveState());
                            newsBean.setLive(liveBean);
                            NavigatorManager.gotoBriDetailPage(HomePageActivity.this, newsBean);
                        }
                    } else {
                        // 推送消息为视频专题
                        if (pushMessageBean.getIsVideoTopic() == 1) {
                            // A push flagged as a video topic goes through PageNavigator with type
                            // 8 and the push id.
                            PageNavigator.with(HomePageActivity.this).setType(8).setId(pushMessageBean.getId()).into();
                        } else {
                            // 非一路一带
                            ChannelNewsBean channelNewsBean = new ChannelNewsBean();
                            channelNewsBean.setNewsTitle(pushMessageBean.getContentTitle());
                            channelNewsBean.setNewsId(pushMessageBean.getId());
                            channelNewsBean.setDataMode(pushMessageBean.getDataMode());
                            channelNewsBean.setIsTopic(pushMessageBean.getIsTopic());
                            channelNewsBean.setTopicUniqueId(pushMessageBean.getTopicUniqueId());
                            channelNewsBean.setLiveState(pushMessageBean.getLiveState());
                            NavigatorManager.gotoTopicOrDetailPage(HomePageActivity.this, channelNewsBean);
                        }
                    }
                } else if (advDataBean != null) {
                    // An ad with the flag at 1 opens a detail page keyed by getId; otherwise the
                    // channel bean is keyed by getNewsId.
                    if (advDataBean.getIsOneBeltOneRoad() == 1) { // 广告数据为一带一路
                        NewsBean newsBean = new NewsBean();
                        newsBean.setNewsId(advDataBean.getId());
                        newsBean.setContentType(advDataBean.getDataMode());
                        newsBean.setTopicId(advDataBean.getTopicUniqueId());
                        newsBean.setChannelId(advDataBean.getChannelUniqueId());
                        NavigatorManager.gotoBriDetailPage(HomePageActivity.this, newsBean);
                    } else {
                        ChannelNewsBean channelNewsBean = new ChannelNewsBean();
                        channelNewsBean.setIsTopic(advDataBean.getIsTopic());
                        channelNewsBean.setNewsId(advDataBean.getNewsId());
                        channelNewsBean.setTopicUniqueId(advDataBean.getTopicUniqueId());
                        channelNewsBean.setDataMode(advDataBean.getDataMode());
                        channelNewsBean.setChannelUniqueId(advDataBean.getChannelUniqueId());
                        NavigatorManager.gotoTopicOrDetailPage(HomePageActivity.this, channelNewsBean);
                    }
                } else if (!TextUtils.isEmpty(detailWeb)) {
                    // A non-empty web string is passed to the deep-link handler.
                    DeepLinkUtil.jumpToDetail(HomePageActivity.this, detailWeb);
                }
            }
        }, 200);
    }

    /**
     * Hides every fragment that exists, styles the status bar and records the position. It then
     * adds the selected fragment with its class-name tag the first time, or shows it after that,
     * and commits one transaction. A position outside 0..3 leaves everything hidden.
     */
    public void showFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        changeStatusBar(position);
        this.position = position;
        switch (position) {
            case FRAGMENT_NEWS:
                if (newsTabLayout == null) {
                    newsTabLayout = NewsTabLayout.getInstance();
                    fragmentTransaction.add(R.id.homepage_addfragment_container, newsTabLayout, NewsTabLayout.class.getName());
                } else {
                    fragmentTransaction.show(newsTabLayout);
                }
                if (newsTabLayout != null) {
                    // Tabs 0 to 2 receive a visible hint of true; the me tab gets no hint here or
                    // in hideFragment.
                    newsTabLayout.setUserVisibleHint(true);
                }
                break;
            case FRAGMENT_VIDEO:
                if (videoFragment == null) {
                    videoFragment = VideoFragment.getInstance();
                    fragmentTransaction.add(R.id.homepage_addfragment_container, videoFragment, VideoFragment.class.getName());
                } else {
                    fragmentTransaction.show(videoFragment);
                }
                if (videoFragment != null) {
                    videoFragment.setUserVisibleHint(true);
                }
                break;
            case FRAGMENT_OBAOR:
                if (briFragment == null) {
                    briFragment = BriFragment.getInstance();
                    fragmentTransaction.add(R.id.homepage_addfragment_container, briFragment, BriFragment.class.getName());
                } else {
                    fragmentTransaction.show(briFragment);
                }
                if (briFragment != null) {
                    briFragment.setUserVisibleHint(true);
                }
                break;
            case FRAGMENT_ME:
                if (meFragment == null) {
                    meFragment = MeFragment.getInstance();
                    fragmentTransaction.add(R.id.homepage_addfragment_container, meFragment, MeFragment.class.getName());
                } else {
                    fragmentTransaction.show(meFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Clears the visible hint on the three hinted fragments, then hides all four that exist, all
     * inside the caller's transaction.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (newsTabLayout != null) {
            newsTabLayout.setUserVisibleHint(false);
        }
        if (videoFragment != null) {
            videoFragment.setUserVisibleHint(false);
        }
        if (briFragment != null) {
            briFragment.setUserVisibleHint(false);
        }

        if (newsTabLayout != null) {
            fragmentTransaction.hide(newsTabLayout);
        }

        if (videoFragment != null) {
            fragmentTransaction.hide(videoFragment);
        }
        if (briFragment != null) {
            fragmentTransaction.hide(briFragment);
        }
        if (meFragment != null) {
            fragmentTransaction.hide(meFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored after the base state is saved; onCreate reads it back to restore the tab.
        outState.putInt(POSITION, position);
    }

    //触摸事件交给手势处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a detector exists its result is returned as is, and the default handling is
        // skipped.
        if (gestureHelper != null) {
            if (gestureHelper.getDetector() != null) {
                return gestureHelper.getDetector().onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //隐私协议
        if (hasFocus && !isAgreePrivacyPolicy) {
            if (mAppIsExit) {
                return;
            }
            if (mPrivacyPolicyDialog != null && mPrivacyPolicyDialog.isShowing()) {
                return;
            }
            showPrivacyPolicy();
        }
    }

    private void showPrivacyPolicy() {
        // Consent is re-read from preferences on every call, defaulting to false, so an earlier
        // acceptance ends the call here.
        isAgreePrivacyPolicy = (boolean) SPUtil.get(SpKeyConst.PRIVACY_POLICY_STATUS, false);
        if (isAgreePrivacyPolicy) {
            return;
        }
        // The dialog and its listeners are built once and reused on later calls.
        if (mPrivacyPolicyDialog == null) {
            mPrivacyPolicyDialog = new PrivacyPolicyDialog(this);
            mPrivacyPolicyDialog.setOnDialogClickListener(new PrivacyPolicyDialog.OnDialogClickListener() {
                @Override
                public void acceptClick() {
                    // Acceptance persists the flag and sets the global Constant flag. Umeng share
                    // configuration and AppsFlyer start only here, after consent.
                    isAgreePrivacyPolicy = true;
                    SPUtil.put(SpKeyConst.PRIVACY_POLICY_STATUS, true);
                    if (mPrivacyPolicyDialog != null && mPrivacyPolicyDialog.isShowing()) {
                        mPrivacyPolicyDialog.dismiss();
                    }
                    Constant.isAgreePrivacyPolicy = true;
                    UmengManager.initUmengShareConfig(HomePageActivity.this);
                    //af sdk 初始化
                    AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AFConvertListenerAdapter(), getApplicationContext());
                    AppsFlyerLib.getInstance().start(HomePageActivity.this);
                }

                @Override
                public void cancelClick() {
                    // Declining releases the player, marks the exit so focus changes are ignored,
                    // and sends the exit intent.
                    isAgreePrivacyPolicy = false;
                    if (mPrivacyPolicyDialog != null && mPrivacyPolicyDialog.isShowing()) {
                        mPrivacyPolicyDialog.dismiss();
                    }
                    NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                    mAppIsExit = true;
                    exitApp();
                }

                @Override
                public void readDetailClick(String title) {
                    // Titles must match exactly; any other title opens PureTextActivity without
                    // extras.
                    Intent intent = new Intent(HomePageActivity.this, PureTextActivity.class);
                    if ("Privacy Policy".equals(title)) {
                        intent.putExtra("web_view_title", "Privacy Policy");
                        intent.putExtra("text_type", "Privacy Policy");
                    } else if ("Terms of Service".equals(title)) {
                        intent.putExtra("web_view_title", "Terms of Service");
                        intent.putExtra("text_type", "Terms of Service");
                    }
                    startActivity(intent);
                }
            });
            // Restores full window opacity when the dialog closes, undoing the dimming applied
            // before show.
            mPrivacyPolicyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getWindow() != null && getWindow().getAttributes() != null) {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                }
            });
            // Back and outside taps cannot close it; only the dialog's own buttons can.
            mPrivacyPolicyDialog.setCancelable(false);
        }
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the window to 70% opacity while the dialog is up.
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
        }
        mPrivacyPolicyDialog.show();

    }


    private static final String BRI_VIDEO_GUIDE = "bri_video_guide";

    public void showVideoGuide() {
        // Runs only after consent, and only while the stored value under BRI_VIDEO_GUIDE in the
        // "NewbieGuide" preferences is still 0; any other value stops it.
        if (!isAgreePrivacyPolicy)
            return;
        SharedPreferences sharedPreferences = getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        int guide_status = sharedPreferences.getInt(BRI_VIDEO_GUIDE, 0);
        if (guide_status != 0) {
            return;
        }
        // The status bar turns black with a light font while the guide shows; onRemoved resets it
        // to white with a dark font.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.background_black)
                    .statusBarDarkFont(false)
                    .init();
        }
        View view = ((ViewStub) findViewById(R.id.viewStub_app_guide)).inflate();
        // Gives up if the inflated layout lacks the view to highlight.
        if (view == null || view.findViewById(R.id.highLightView) == null) {
            return;
        }

        // The page blocks touches elsewhere, highlights the view as a rounded rectangle with a 5
        // dp radius, and places the guide image offset by the status-bar height.
        GuidePage guidePage = GuidePage.newInstance()
                .setCanTouchOther(false)
                .setBackgroundColor(getResources().getColor(R.color.privacy_bg_color))
                .addHighLight(view.findViewById(R.id.highLightView), HighLight.Shape.ROUND_RECTANGLE, DistanceUtils.dp2px(5), 0)
                .setLayoutRes(R.layout.layout_bri_and_video_guide).moveView2Location(
                        R.id.guide_pic_img, false, DistanceUtils.statusBarHeight(getApplicationContext()));


        // alwaysShow(true) stops the library from skipping the guide by its label, so the
        // preference check above is the only gate.
        NewbieGuide.with(this)
                .setLabel(BRI_VIDEO_GUIDE)
                .alwaysShow(true)
                .addGuidePage(guidePage)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        controller.remove();
                        videoGuideIsShow = false;
                        if (mImmersionBar != null) {
                            mImmersionBar.reset()
                                    .statusBarColor(R.color.base_white)
                                    .statusBarDarkFont(true, 0.20f)
                                    .init();
                        }
                    }
                }).show();
        // Set after show() is called.
        videoGuideIsShow = true;
    }

    private void exitApp() {
        // Relaunches this activity with an "exit" extra; onNewIntent finishes when it receives
        // such an intent.
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("exit", true);
        startActivity(intent);
    }

    //触摸事件分发器
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An event the detector consumes never reaches the views; otherwise it is dispatched
        // normally.
        if (gestureHelper != null && gestureHelper.getDetector() != null && gestureHelper.getDetector().onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void showTarget(int type, String targetId) {
        // Only the video and Bri tabs take a target. Other types, or a tab not created yet, are
        // ignored.
        switch (type) {
            case FRAGMENT_VIDEO:
                if (videoFragment != null) {
                    videoFragment.showTarget(targetId);
                }
                break;
            case FRAGMENT_OBAOR:
                if (briFragment != null) {
                    briFragment.showTarget(targetId);
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share manager.
        UmengManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An intent carrying "exit" finishes the screen; every other intent is routed the same
            // way as the launch intent.
            if (intent.hasExtra("exit")) {
                finish();
                return;
            }
        }
        startIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowHeaderAndBottomEvent event) {
        // lastDirection is static and holds the last applied state, so only a change is passed on.
        // If it is true, a show event does nothing and a hide event flips it and hides the
        // navigator of tab 0, 1 or 2. On tab 3 the flag still flips, but no fragment is called.
        if (event.isShow()) {
            if (!HomePageActivity.lastDirection) {
                HomePageActivity.lastDirection = true;
                if (position == 0) {
                    if (newsTabLayout != null) {
                        newsTabLayout.setNavigatorVisible(true);
                    }
                } else if (position == 1) {
                    if (videoFragment != null) {
                        videoFragment.setNavigatorVisible(true);
                    }
                } else if (position == 2) {
                    if (briFragment != null) {
                        briFragment.setNavigatorVisible(true);
                    }
                }
            }
        } else {
            if (HomePageActivity.lastDirection) {
                HomePageActivity.lastDirection = false;
                if (position == 0) {
                    if (newsTabLayout != null) {
                        newsTabLayout.setNavigatorVisible(false);
                    }
                } else if (position == 1) {
                    if (videoFragment != null) {
                        videoFragment.setNavigatorVisible(false);
                    }
                } else if (position == 2) {
                    if (briFragment != null) {
                        briFragment.setNavigatorVisible(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        // Starts the rotation observer and registers the home key after the base onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        rotationObserver.startObserver();
        if (compatHomeKey != null) {
            //注册home键
            compatHomeKey.onStart();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Stops rotation observing and calls onStop directly on the current tab's fragment; tab 3
        // is not called.
        rotationObserver.stopObserver();
        if (position == FRAGMENT_NEWS) {
            if (newsTabLayout != null) {
                newsTabLayout.onStop();
            }
        } else if (position == FRAGMENT_VIDEO) {
            if (videoFragment != null) {
                videoFragment.onStop();
            }
        } else if (position == FRAGMENT_OBAOR) {
            if (briFragment != null) {
                briFragment.onStop();
            }
        }
    }

    @Override
    public void showUpdate(AppUpdataResult result) {
        // Null results or data are ignored. A forced update (getForceUpdate() == 1) hides the
        // cancel button and makes the dialog non-cancelable. Update dismisses, toasts and starts
        // the download with the same result object. A failure to show the dialog is only logged.
        if (result != null) {
            if (result.getData() != null) {
                customDialog = new CustomDialog.Builder(this)
                        .style(R.style.UpdateDialog)
                        .width(ViewGroup.LayoutParams.MATCH_PARENT)
                        .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .gravity(Gravity.BOTTOM)
                        .view(R.layout.layout_dialog_update)
                        .addViewText(R.id.tv_info_layout_dialog_version, "Version\t" + result.getData().getVersion())
                        .addViewText(R.id.tv_info_layout_dialog_update, result.getData().getDesc())
                        .setViewGone(R.id.tv_cancel_layout_dialog_update, result.getData().getForceUpdate() == 1) // 如果是强制更新
                        .setCancelable(result.getData().getForceUpdate() != 1)
                        .addViewOnclick(R.id.tv_cancel_layout_dialog_update, (view) -> {
                            customDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        })
                        .addViewOnclick(R.id.tv_update_layout_dialog_update, (view) -> {
                            customDialog.dismiss();
                            ToastManager.showDefault("downloading...");
                            AppUpdate.getInstance().download(result);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        })
                        .build();
                if (customDialog != null && !customDialog.isShowing()) {
                    try {
                        customDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void navigatorVisible(boolean show) {
        // Passes the visibility on to the navigator of the current tab's fragment, but only while
        // that fragment is visible; tab 3 is ignored.
        if (position == 0) {
            if (newsTabLayout != null && newsTabLayout.isVisible()) {
                newsTabLayout.setNavigatorVisible(show);
            }
        } else if (position == 1) {
            if (videoFragment.isVisible()) {
                if (videoFragment != null) {
                    videoFragment.setNavigatorVisible(show);
                }
            }
        } else if (position == 2) {
            if (briFragment.isVisible()) {
                if (briFragment != null) {
                    briFragment.setNavigatorVisible(show);
                }
            }
        }
    }

    /**
     * The flag is stored for any position, but the icon and title change only for position 0. For
     * example, (0, true) in the NORMAL skin sets the 009 icon and "REFRESH", while (2, true) only
     * sets isChanged.
     */
    public void topNewsChangeNavigationIcon(int position, boolean isChanged) {
        this.isChanged = isChanged;
        if (position == 0) {
            switch (Skin.getSkinMode()) {
                case NORMAL:
                    bottom_navigation.getIconView(position).setImageResource(isChanged ? R.drawable.res_3icon_009 : R.drawable.res_3icon_001);
                    break;
                case BUILD_HUNDRED:
                    bottom_navigation.getIconView(position).setImageResource(isChanged ? R.drawable.res_3icon_009_build_hundred : R.drawable.res_3icon_001_build_hundred);
                    break;
                case WINTER_SPORT:
                    bottom_navigation.getIconView(position).setImageResource(isChanged ? R.drawable.res_3icon_009_winter_sport : R.drawable.res_3icon_001_winter_sport);
                    break;
                default:
                    break;
            }
            bottom_navigation.getTitleView(position).setText(isChanged ? "REFRESH" : "NEWS");
        }
    }

    /**
     * Changes the tab 0 icon and title the same way, but leaves isChanged unchanged, so tab
     * reselection still follows the last topNewsChangeNavigationIcon call.
     */
    public void newsChangeNavigationIcon(boolean isChanged) {
        switch (Skin.getSkinMode()) {
            case NORMAL:
                bottom_navigation.getIconView(FRAGMENT_NEWS).setImageResource(isChanged ? R.drawable.res_3icon_009 : R.drawable.res_3icon_001);
                break;
            case BUILD_HUNDRED:
                bottom_navigation.getIconView(FRAGMENT_NEWS).setImageResource(isChanged ? R.drawable.res_3icon_009_build_hundred : R.drawable.res_3icon_001_build_hundred);
                break;
            case WINTER_SPORT:
                bottom_navigation.getIconView(FRAGMENT_NEWS).setImageResource(isChanged ? R.drawable.res_3icon_009_winter_sport : R.drawable.res_3icon_001_winter_sport);
                break;
            default:
                break;
        }
        bottom_navigation.getTitleView(FRAGMENT_NEWS).setText(isChanged ? "REFRESH" : "NEWS");
    }

    public boolean isChanged() {
        return isChanged;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Resumes exposure tracking, marks the main page visible, then calls onResume directly on
        // the current tab's fragment, except on tab 3.
        HomePageExposureManager.INSTANCE.onResume();
        RunningStateManager.getInstance().mainPageVisible();
        if (position == FRAGMENT_NEWS) {
            if (newsTabLayout != null) {
                newsTabLayout.onResume();
            }
        } else if (position == FRAGMENT_VIDEO) {
            if (videoFragment != null) {
                videoFragment.onResume();
            }
        } else if (position == FRAGMENT_OBAOR) {
            if (briFragment != null) {
                briFragment.onResume();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the home key, matching the registration in onStart.
        HomePageExposureManager.INSTANCE.onPause();
        if (compatHomeKey != null) {
            //反注册home键
            compatHomeKey.onStop();
        }
    }

    //home键
    CompatHomeKey compatHomeKey;
    /**
     * Static, so it is shared by every instance and outlives this activity; it starts as true.
     */
    public static boolean lastDirection = true;     //前后  事件变换的上一个状态

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then applies the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Wraps the base onRestart in instrumentation begin and end calls.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
