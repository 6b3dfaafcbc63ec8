/*
 * Hosts a list-player fragment for a short video detail screen, built from the ActionBean passed
 * in the extras, and lets the playing video move into picture-in-picture. initView finds the title
 * bar and back button, adds or reuses the list fragment, and wires a guide overlay that is shown
 * once. The back button, the back key and leaving the app all go through showFloatWindow, which
 * creates a PipPlayManager on first use and passes this activity to it. The PipActivityInterface
 * overrides read the fragment's player to supply play state, aspect ratio and the visible video
 * rect. Orientation changes set isLandscape, which makes back presses post a full-screen exit
 * message instead of leaving.
 */
package com.ralrobex.module.player.view;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.kunminx.architecture.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.base_mob.callback.SharePipCallBack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.pip.PipPlayRepository;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.PipUtils;
import com.ralrobex.component.ui.widget.assist.HoleView;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module.player.R;
import com.ralrobex.module.player.VideoDetailListFragment;
import com.ralrobex.player.pip.PipActivityInterface;
import com.ralrobex.player.pip.PipPlayManager;
import com.ralrobex.player.pip.PipVideoInfo;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.NetWatchdogUtils;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.JsonUtils;

@NBSInstrumented
@Route(path = "/listPlayer/ShortVideoDetailActivity")
public class ShortVideoDetailActivity extends BaseActivity
        implements
        View.OnClickListener, NetWatchdogUtils.NetChangeListener, PipActivityInterface {

    /**
     * Set only by setupListFragment and left null when the extras hold no ActionBean, so every
     * reader checks it for null first.
     */
    private VideoDetailListFragment listFragment;

    /**
     * Cached by getPipRational once the player reports them; while either is still zero, the next
     * call reads the player again.
     */
    int videoWidth;
    int videoHeight;

    /**
     * Auto-play guide overlay, made visible by the guide callback and hidden again when tapped.
     */
    private FrameLayout autoPlayGuideLayout;
    private ImageView guideImageView;
    private HoleView guideHoleView;

    private LinearLayout titleBar;

    /**
     * Changed only in onConfigurationChanged; onClick and onKeyDown use it to decide between
     * leaving the screen and posting a full-screen exit.
     */
    private boolean isLandscape;

    /**
     * Becomes true only when the parsed intent bean has type 2; handleBackToPip and isSupportPip
     * read it.
     */
    private boolean pipSupported;

    /**
     * Created lazily by the first showFloatWindow call that finds a player which has already
     * played, then reused.
     */
    private PipPlayManager pipManager;

    /**
     * Assigned together with pipSupported and passed into every PipVideoInfo; it stays null for
     * other types.
     */
    private String contentId;

    @Override
    protected String getTag() {
        return "ShortVideoDetailActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The network-change callbacks are empty, so switching or losing the network triggers nothing
     * here.
     */
    @Override
    public void on4GToWifi() {

    }

    @Override
    public void onWifiTo4G() {

    }

    @Override
    public void onNetUnConnected() {

    }

    @Override
    public void onReNetConnected(boolean isReconnect) {

    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video;
    }

    /**
     * Returns early, leaving listFragment null, unless the extras hold an ActionBean. Its params
     * JSON is used twice: once as the fragment argument and once to decide picture-in-picture
     * support.
     */
    private void setupListFragment() {
        Object extra = getExtrasSerializableObject();

        if (!(extra instanceof ActionBean)) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up by tag first means a fragment restored after recreation is
        // reused instead of adding a second copy to the container.
        Fragment fragment = fm.findFragmentByTag("video_detail_list_fragment");

        if (fragment instanceof VideoDetailListFragment) {
            listFragment = (VideoDetailListFragment) fragment;
        } else {
            listFragment = VideoDetailListFragment.newInstance();
            Bundle args = new Bundle();
            String params = ((ActionBean) extra).paramBean.params;
            args.putString("video_detail_params", params);
            listFragment.setArguments(args);

            // commitAllowingStateLoss lets the add go through even after state was saved. The
            // transaction runs later, so the fragment may not have created its views on return.
            fm.beginTransaction()
                    .add(R.id.layout_fragment, listFragment, "video_detail_list_fragment")
                    .commitAllowingStateLoss();
        }

        // The guide is shown at most once. A persisted flag stops every later call, and the
        // boolean picks the hole position and image margin. With true, the hole centre sits 28dp
        // from the right edge and 32dp above the bottom, with margin rmrb_dp91; otherwise it sits
        // 19dp above the bottom, with rmrb_dp78.
        listFragment.setGuideCallback(new GuideCallback() {
            @Override
            public void onShowGuide(boolean showGuide) {
                boolean isShowed = SPUtils.getInstance().getBoolean(AUTO_GUID_KEY, false);
                if (isShowed) {
                    return;
                }
                guideHoleView.setHoleRadius(UiUtils.dp2px(15.0F));
                if (showGuide) {
                    guideHoleView.setHolePosition(
                            DeviceUtil.getDeviceWidth() - UiUtils.dp2px(28.0F),
                            DeviceUtil.getDeviceHeight() - UiUtils.dp2px(32.0F));
                    FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) guideImageView.getLayoutParams();
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.rmrb_dp91);
                    guideImageView.setLayoutParams(params);
                } else {
                    guideHoleView.setHolePosition(
                            DeviceUtil.getDeviceWidth() - UiUtils.dp2px(28.0F),
                            DeviceUtil.getDeviceHeight() - UiUtils.dp2px(19.0F));
                    FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) guideImageView.getLayoutParams();
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.rmrb_dp78);
                    guideImageView.setLayoutParams(params);
                }

                autoPlayGuideLayout.setVisibility(View.VISIBLE);
                // The flag is written right after the overlay appears, so later calls return at
                // the check above.
                SPUtils.getInstance().put(AUTO_GUID_KEY, true);
            }
        });
        // Only type 2 turns on picture-in-picture, stores the content id and makes the fragment's
        // PiP button request manual entry.
        VodDetailIntentBean intentBean = JsonUtils.convertJsonToObject(((ActionBean) extra).paramBean.params,
                VodDetailIntentBean.class);
        if(intentBean.getType() == 2){
            pipSupported = true;
            contentId = intentBean.getContentId();
            listFragment.setPipBtnCallBack(new SharePipCallBack() {
                @Override
                public void onPip() {
                    showFloatWindow(true);
                }
            });
        }
    }

    // Back key enters picture-in-picture when supported; true if it did
    private boolean handleBackToPip(int keyCode, KeyEvent event) {
        // The conditions short-circuit, so showFloatWindow is attempted only for the back key when
        // PiP is supported.
        return keyCode == KeyEvent.KEYCODE_BACK && pipSupported && showFloatWindow(false);
    }
    /**
     * Passes the new mode to the manager and switches the fragment layout. It registers the
     * manager as a state listener on the list player only while in PiP and removes it on exit. If
     * the change arrives while the activity is stopped (state CREATED, as after the PiP window is
     * closed), the activity finishes.
     */
    private void onPipModeChanged(boolean isInPictureInPictureMode){
        if(pipManager != null){
            pipManager.onPictureInPictureModeChanged(false,isInPictureInPictureMode);
        }
        if(listFragment != null){
            listFragment.setPipLayout(isInPictureInPictureMode);
            if(isInPictureInPictureMode){
                listFragment.getListPlayerView().addOnStateChangedListener(pipManager);
            }else{
                listFragment.getListPlayerView().removeOnStateChangedListener(pipManager);
            }
        }
        if(getLifecycle().getCurrentState() == Lifecycle.State.CREATED){
            finish();
        }

    }
    /**
     * Calls super first, then applies the activity's own updates through onPipModeChanged.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        onPipModeChanged(isInPictureInPictureMode);
    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        // The super call routes to the one-argument overload, which handles the change.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    /**
     * setupListFragment runs before the guide views are looked up; the guide callback reads those
     * views only when the fragment invokes it.
     */
    @Override
    protected void initView() {
        titleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);

        setupListFragment();

        autoPlayGuideLayout = (FrameLayout) findViewById(R.id.autoplay_guide_fl);
        guideHoleView = (HoleView) findViewById(R.id.guide_hole_view);
        guideImageView = (ImageView) findViewById(R.id.guide_image_view);

        // Tapping anywhere on the overlay hides it; the NBS and Sensors calls bracket the click
        // for tracking.
        autoPlayGuideLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        autoPlayGuideLayout.setVisibility(View.GONE);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
    }

    /**
     * In portrait the back button first tries automatic PiP and finishes only if that fails,
     * whatever pipSupported holds. In landscape it posts "3" on the "short_video_switch_full"
     * channel and stays on the screen.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (!isLandscape) {
                if(!showFloatWindow(false)){
                    finish();
                }
            } else {
                LiveDataBus.getInstance()
                        .with("short_video_switch_full")
                        .postValue("3");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // In landscape, volume up, volume down and Home fall through to normal handling.
        // Any other key requests leaving full screen and is not consumed.
        if (isLandscape) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            } else {
                LiveDataBus.getInstance()
                        .with("short_video_switch_full")
                        .postValue("3");
                return false;
            }
        }

        // Back and Home first try PiP, which handleBackToPip attempts only for the back key. If
        // PiP is not entered, the list player is paused before default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (handleBackToPip(keyCode, event)) {
                return true;
            }
            if (getListPlayerView() != null && getListPlayerView().getAliListPlayer() != null) {
                getListPlayerView().getAliListPlayer().pause();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns null when there is no fragment; callers still have to check the player inside for
     * null.
     */
    private AliyunListPlayerView getListPlayerView() {
        if (listFragment != null) {
            return listFragment.getListPlayerView();
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Only portrait and landscape change state; any other orientation value leaves the title bar
     * and flag as they were.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setTitleBarVisible(true);
            isLandscape = false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTitleBarVisible(false);
            isLandscape = true;
        }
    }

    /**
     * Requires initView to have assigned titleBar.
     */
    private void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false without a player, or when the current position is 0 or less, so nothing that
     * has not started playing goes to PiP. fromUser true uses manual entry (PiP button); false
     * uses automatic entry (back and leaving the app). On success the shared
     * PipPlayRepository.isInPip flag is set.
     */
    private boolean showFloatWindow(boolean fromUser) {
        if(getAliPlayer() == null){
            return false;
        }
        if(getAliPlayer().getCurrentPosition() <= 0){
            return false;
        }
        if(pipManager == null){
            pipManager = new PipPlayManager(this);
        }
        boolean enterPipSuccess;
        if(fromUser){
            enterPipSuccess = pipManager.manualEnterPip();
        }else{
            enterPipSuccess = pipManager.enterAutoPip();
        }
        if(enterPipSuccess){
            PipPlayRepository.isInPip = true;
        }
        return enterPipSuccess;

    }

    /**
     * Places the title bar 10dp below the given margin. For example, a 75px margin with dp2px(10)
     * giving 30px yields a top margin of 105px. The params object is changed in place.
     */
    @Override
    public void setTopMargin(int margin) {
        super.setTopMargin(margin);
        if (titleBar != null) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
            params.topMargin = margin + UiUtils.dp2px(10.0F);
        }
    }


    /**
     * The boolean chooses which of the two hole positions and image margins the guide uses.
     */
    public interface GuideCallback {
        void onShowGuide(boolean switchLand);
    }

    /**
     * Leaving through Home or switching apps tries automatic PiP; the result is ignored.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        showFloatWindow(false);

    }

    /**
     * Returns null unless the fragment, its list player view and that view's player all exist.
     */
    @Override
    public AliPlayer getAliPlayer() {
        if(listFragment == null || listFragment.getListPlayerView() == null || listFragment.getListPlayerView().getAliListPlayer() == null){
            return null;
        }
        return listFragment.getListPlayerView().getAliListPlayer();
    }

    /**
     * Reports the system's actual PiP mode through PipUtils, not the shared PipPlayRepository
     * flag.
     */
    @Override
    public boolean isInPip() {
        return (PipUtils.isInPictureInPictureMode(this));
    }



    @Override
    public void enterPip() {
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public boolean canShowMusicPlay() {
        return false;
    }

    @Override
    public boolean isSupportPip() {
        return pipSupported;
    }
    /**
     * The second argument is true only when a player exists and the list player view is not
     * paused; without a player it is false.
     */
    @Override
    public PipVideoInfo getPipVideoInfo() {
        if(listFragment == null || listFragment.getListPlayerView() == null || listFragment.getListPlayerView().getAliListPlayer() == null){
            return new PipVideoInfo(contentId,false,true);
        }
        return new PipVideoInfo(contentId,!listFragment.getListPlayerView().isPause(),true);
    }

    /**
     * A 1920x1080 video gives Rational(1920,1080). With no player, or a reported height of 0, it
     * falls back to 9:16. The width read in that case is cached, but the zero height makes the
     * next call read the player again.
     */
    @Override
    public Rational getPipRational() {
        if(videoWidth != 0 && videoHeight != 0){
            return new Rational(videoWidth,videoHeight);
        }
        IPlayer player = getAliPlayer();
        if(player == null){
            return new Rational(9,16);
        }
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();
        if(videoHeight == 0){
            return new Rational(9,16);
        }
        return new Rational(videoWidth,videoHeight);
    }

    /**
     * Takes the root view's visible rect and narrows it vertically to a centred band of the
     * video's height scaled to the screen width. For example, with realHeight 2340, screen width
     * 1080 and a 1920x1080 video: videoRealHeight = 1080*1080/1920 = 607, top = (2340-607)/2 = 866
     * and bottom = (2340+607)/2 = 1473. Left and right stay unchanged, and a zero video width
     * returns the whole rect.
     */
    @Override
    public Rect getPipRect() {
        if(listFragment == null || listFragment.getListPlayerView() == null || listFragment.getListPlayerView().getAliListPlayer() == null){
            return null;
        }
        View view = listFragment.getListPlayerView().getPlayContainerView().getRootView();
        if(view == null){
            return null;
        }
        android.graphics.Rect rect = new android.graphics.Rect();
        view.getGlobalVisibleRect(rect);
        int realHeight = rect.height();
        int videoWidth = getAliPlayer().getVideoWidth();
        int videoHeight = getAliPlayer().getVideoHeight();
        if(videoWidth == 0){
            return rect;
        }
        int videoRealHeight = videoHeight*ScreenUtils.getRealWidth()/videoWidth;
        rect.top = (realHeight - videoRealHeight)/2;
        rect.bottom = (realHeight + videoRealHeight)/2;
        return rect;
    }

    /**
     * Preference key for the flag recording that the auto-play guide has already been shown.
     */
    private static final String AUTO_GUID_KEY = "autoPlayGuideKey";
}
