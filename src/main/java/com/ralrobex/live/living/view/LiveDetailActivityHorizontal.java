/*
 * Shows the detail screen for one live event, with a player area on top and a details pane below,
 * built from route parameters. initData parses a ConvertLiveBean from the route's ActionBean.
 * setupPlayer then picks a preview picture, preview video, live stream or replay by status and
 * sets playMode, which setupBottomData and PiP sizing read later. Screen-mode callbacks from the
 * player switch between a full-window player and a 16:9 band with the details pane, and the
 * fullScreen and topMargin fields let a PiP exit restore the right layout. For beans whose
 * template id is 6, an overlay lists several live sources; a pick travels over LiveDataBus to
 * switchChannel, which swaps the stream and moves selectedIndex. Other bus observers report play
 * time, errors and ends to analytics, and an offline event closes the screen after three seconds.
 */
package com.ralrobex.live.living.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.base_mob.callback.SharePipCallBack;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.utils.FastBlurTools;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.base_mob.utils.ShareLandTools;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.live.R;
import com.ralrobex.live.adapter.NewsLiveHorizontalScreenViewAdapter;
import com.ralrobex.live.common.PlayFragment;
import com.ralrobex.live.common.listener.ScreenModeChangeListener;
import com.ralrobex.live.custom.TestImageLoader;
import com.ralrobex.live.custom.previewlibrary.ZoomMediaLoader;
import com.ralrobex.live.player_bottom.view.PlayerBottomDataFragment;
import com.ralrobex.live.preview.view.PreviewPictureFragment;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.player.listener.OnPipClickListener;
import com.ralrobex.player.listener.OnShareClickListener;
import com.ralrobex.player.pip.PipVideoInfo;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.VideoAndLivePlayerView;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.NumberUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.Serializable;
import java.util.List;

@Route(path = "/live/LiveDetailActivityHorizontal")
@NBSInstrumented
public class LiveDetailActivityHorizontal extends LiveBaseActivity {
    /**
     * Stays null for a waiting event shown as a still picture, and for an event with no live
     * sources.
     */
    private PlayFragment playFragment;
    /**
     * 2 for a waiting preview, 3 for a running live, 1 for any other status; setupPlayer sets it
     * before setupBottomData reads it.
     */
    private int playMode;

    private FrameLayout playerContainer;
    private FrameLayout bottomDataContainer;
    private PlayerBottomDataFragment bottomDataFragment;
    /**
     * Top inset last given through setTopMargin, kept so that leaving full screen or PiP can put
     * it back after applyTopMargin(0).
     */
    private int topMargin;
    /**
     * Follows the player's last reported screen mode; while it is true, leaving PiP does not
     * restore the small-window size.
     */
    private boolean fullScreen;
    /**
     * Raw list of VliveBean entries taken from the bean and cast on each read; never set for
     * waiting events.
     */
    private List liveSourceList;//多路直播源
    /**
     * Starts at 0 to match the first source that setupPlayer plays, and moves only when
     * switchChannel actually swaps the stream.
     */
    private int selectedIndex;//选中的直播源位置
    private ConstraintLayout multichannelClickView;//专题多通道视图
    private RecyclerView multichannelRecyclerView;//专题多通道
    private NewsLiveHorizontalScreenViewAdapter channelAdapter;//专题多通道适配器
    /**
     * Player band height in the small layout, the screen width divided by 16/9; a 1080-pixel-wide
     * screen gives about 607.5, cast to 607 where it is applied.
     */
    private double videoHeight2;
    /**
     * Last blurred background of the channel overlay, recycled in onDestroy.
     */
    private Bitmap blurBitmap;
    /**
     * True only when the bean's template id is 6; only then are the channel overlay views looked
     * up and wired.
     */
    private boolean specialTemplate = false;
    private ConvertLiveBean liveBean;
    private ShareInfo shareInfo;
    private ShareDialogTools shareDialog;
    private ShareLandTools shareLandDialog;
    /**
     * Reset on each channel switch; both play-time trackers measure elapsed time from it.
     */
    private Long lastPlayTimestamp = TimeUtil.millis();// 上次切入或切入直播的时间戳
    /**
     * Reports which share target was tapped; the collection type returns without tracking, and
     * every other type is sent as a share event.
     */
    private ShareResultCallBack shareResultCallback = new ShareResultCallBack() {
        @Override
        public void onWhichClick(String type, String result) {
            if (type.equals("collection")) {
                "-1".equals(result);
                return;
            }
            TrackContentBean trackContentBean = new TrackContentBean(liveBean);
            trackContentBean.setShare_type(type);
            trackContentBean.setBhv_type("share");
            CommonTrack.getInstance().shareTypeClickTrack(trackContentBean);
        }

        @Override
        public void onCancel(String type, String result) {
        }

        @Override
        public void onComplete(String type, String result) {
        }

        @Override
        public void onError(String type, String result) {
        }
    };
    /**
     * Held in fields so onDestroy can drop them.
     */
    private ShareClickForwarder shareClickListener = new ShareClickForwarder();
    private ScreenModeForwarder screenModeListener = new ScreenModeForwarder();
    
    /**
     * Mutates the existing layout params in place, which requires the container's parent to be a
     * ConstraintLayout; does nothing before initView has found the container.
     */
    private void applyTopMargin(int topMargin) {
        if (playerContainer == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerContainer.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }
    
    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Hides the player's more button when the bean carried no share info.
        if (playFragment != null) {
            if (shareInfo == null) {
                playFragment.setIvMore(false);
            }
        }
    }
    
    @Override
    protected void enterPipPicture(boolean isInPictureMode) {
        super.enterPipPicture(isInPictureMode);
        // Entering PiP stops or dismisses any open share UI and makes the player fill the window;
        // leaving restores the small band only if the player is not full screen, which keeps its
        // own layout.
        if (isInPictureMode) {
            if (shareDialog != null) {
                shareDialog.stopLoading();
            }
            if (shareLandDialog != null) {
                shareLandDialog.dismiss();
            }
            applyTopMargin(0);
            UiUtils.setWH(playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (getPlayerView2() != null) {
                // pipPlayManager receives player state changes only while in PiP and is
                // unregistered on exit.
                getPlayerView2().registerStateChangedListener(pipPlayManager);
            }
        } else {
            if (!fullScreen) {
                applyTopMargin(topMargin);
                UiUtils.setWH(playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, (int) videoHeight2);
            }
            if (getPlayerView2() != null) {
                getPlayerView2().unRegisterStateChangedListener(pipPlayManager);
            }
        }
        playFragment.setPipLayout(!isInPictureMode);
    }
    
    @Override
    public boolean canShowMusicPlay() {
        return false;
    }
    
    @Override
    public AliPlayer getAliPlayer() {
        // Any link of the fragment, player view and render view chain may be missing, so null is
        // returned instead of throwing.
        if (playFragment != null && playFragment.getPlayerView() != null && playFragment.getPlayerView().getmAliyunRenderView() != null) {
            return playFragment.getPlayerView().getmAliyunRenderView().getAliPlayer();
        }
        return null;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail_horizontal;
    }
    
    @Override
    public Rational getPipRational() {
        boolean showPad = false;
        // 16:9 is used only for a running live (playMode 3) whose selected source has showPad set;
        // every other case defers to the base ratio. The emptiness check covers waiting events,
        // which never fill the list.
        if (selectedIndex >= 0 && liveSourceList != null && !liveSourceList.isEmpty()) {
            showPad = ((VliveBean)liveSourceList.get(selectedIndex)).getShowPad();
        }
        if (showPad && playMode == 3) {
            return new Rational(16, 9);
        }
        return super.getPipRational();
    }
    
    @Nullable
    @Override
    public Rect getPipRect() {
        // Returns the render view's visible on-screen rectangle, or null when the player or its
        // view is not yet available.
        Rect rect = null;
        if (playFragment != null && playFragment.getPlayerView() != null && playFragment.getPlayerView().getmAliyunRenderView() != null) {
            View getViewCallback = playFragment.getPlayerView().getmAliyunRenderView().getIRenderView().getView();
            if (getViewCallback != null) {
                rect = new Rect();
                getViewCallback.getGlobalVisibleRect(rect);
            }
        }
        return rect;
    }
    
    @Override
    public PipVideoInfo getPipVideoInfo() {
        if (playFragment != null && playFragment.getPlayerView() != null && playFragment.getPlayerView().getmAliyunRenderView() != null) {
            final AliyunRenderView aliyunRenderView = playFragment.getPlayerView().getmAliyunRenderView();
            // Reports whether the render view is playing; without a player the info is built as
            // not playing.
            return new PipVideoInfo(liveBean.getLiveId(), aliyunRenderView.isPlaying(), true);
        }
        return new PipVideoInfo(liveBean.getLiveId(), false, true);
    }
    
    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }
    
    @Override
    protected String getTag() {
        return "LiveDetailActivityHorizontal";
    }
    
    
    /**
     * Full-screen layout: the player fills the window and the channel wiring is refreshed.
     */
    public void horizontalScreenChange() {
        FrameLayout playerContainer = this.playerContainer;
        if (playerContainer == null) {
            return;
        }
        UiUtils.setWH(playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initMultichannelLiveBroadcastChange();
    }
    
    @Override
    protected void initData() {
        // Each check returns early, leaving liveBean and the fragments unset, so the screen stays
        // empty when the extras are missing or aimed at another page.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Serializable pageAction = bundle.getSerializable("action_key");
        if (!(pageAction instanceof ActionBean)) {
            return;
        }
        ActionBean action = (ActionBean) pageAction;
        String pageID = action.paramBean.pageID;
        if (StringUtils.isBlank(pageID)) {
            return;
        }
        if (!"/live/LiveDetailActivityHorizontal".equals(pageID)) {
            return;
        }
        liveBean = GsonUtils.fromJson(action.paramBean.params, ConvertLiveBean.class);
        if (liveBean == null) {
            return;
        }
        long mliveId = liveBean.getMliveId();
        String roomId = liveBean.getRoomId();
        String liveId = liveBean.getLiveId();
        String title = liveBean.getTitle();
        String summary = liveBean.getDescription();
        String planStartTime = liveBean.getPlanStartTime();
        // specialTemplate and shareInfo must be set before setupPlayer, which reads both, and
        // setupPlayer must run before setupBottomData because it sets playMode.
        specialTemplate = liveBean.getTplId() == 6;
        shareInfo = liveBean.getShareInfo();
        setupPlayer(liveBean, title);
        setupBottomData(liveId, title, summary, planStartTime, roomId, mliveId);
        handlerPopUps(liveBean);
        // The screen starts in the small layout; onResume and the screen-mode listener switch it
        // later.
        verticalScreenChange();
        // Sends one exposure event for the page and one for the channel, built from the same bean.
        TrackContentBean trackContentBean = new TrackContentBean(liveBean);
        trackContentBean.setPage_name("live_detail_page");
        trackContentBean.setPage_id("live_detail_page");
        trackContentBean.setBhv_type("expose");
        CommonTrack.getInstance().contentShowTrack(trackContentBean);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }
    
    public void initMultichannelLiveBroadcastChange() {
        // Returns unless a player view exists and initChannelViews has found the overlay, which
        // happens only for template-6 events, so other events never get a channel picker.
        if (getPlayerView2() == null || multichannelClickView == null) {
            return;
        }
        if (specialTemplate) {
            if (CommonUtil.isNotEmpty(liveSourceList)) {
                playFragment.setVliveBeanList(liveSourceList);
            }
            // The player's channel button rebuilds the list and shows the overlay, and tapping the
            // overlay hides it; setOnClickListener replaces the earlier listener, so repeated
            // layout changes do not stack overlay handlers.
            playFragment.initMultichannelLiveBroadcastChange(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    setupChannelList();
                    multichannelClickView.setVisibility(View.VISIBLE);
                }
            });
            multichannelClickView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (multichannelClickView.getVisibility() == View.VISIBLE) {
                        multichannelClickView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    
    @Override
    protected void initView() {
        // The 16:9 ratio as a divisor, so the band height is width × 9 / 16.
        double defaultValue = NumberUtil.divNum(16.0, 9.0);
        videoHeight2 = NumberUtil.divNum(ScreenUtils.getRealWidth(), defaultValue);
        playerContainer = ViewUtils.findViewById(this, R.id.fl_player_container);
        bottomDataContainer = ViewUtils.findViewById(this, R.id.fl_player_bottom_data);// 详情fragment容器
    }
    
    @Override
    protected void initViewModel() {
        // Observers follow this activity's lifecycle. Any post on the channel-click key, including
        // the one from onChannelItemClick, reaches switchChannel through onChannelSelected.
        LiveDataBus.getInstance().with("live_loading_timebury", Long.class).observe(this, this::trackPlayTime);
        LiveDataBus.getInstance().with("pybk_error", ErrorInfo.class).observe(this, this::trackPlayError);
        LiveDataBus.getInstance().with("video_end_pybk", boolean.class).observe(this, this::trackPlayEnd);
        LiveDataBus.getInstance().with("vertical_screen_multi_channel_live_click", int.class).observe(this, this::onChannelSelected);
        LiveDataBus.getInstance().with("offline_live_finish_event", Boolean.class).observe(this, this::onOfflineFinish);
    }
    
    @Override
    public boolean isSupportPip() {
        // A missing bean leaves the status empty, so PiP is refused.
        String liveStatus = "";
        if (liveBean != null) {
            liveStatus = liveBean.getStatus();
        }
        // 直播或回放支持画中画
        if (StringUtils.isEqual(liveStatus, "running") || StringUtils.isEqual(liveStatus, "end")) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        // Installs a new image loader on the zoom loader singleton each time the screen is
        // created.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance().with("live_loading_timebury", Long.class).removeObservers(LiveDetailActivityHorizontal.this);
        LiveDataBus.getInstance().with("pybk_error", ErrorInfo.class).removeObservers(LiveDetailActivityHorizontal.this);
        LiveDataBus.getInstance().with("video_end_pybk", boolean.class).removeObservers(LiveDetailActivityHorizontal.this);
        // Frees the overlay's blurred background, the only bitmap this class keeps.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
        }
        if (shareResultCallback != null) {
            shareResultCallback = null;
        }
        if (shareClickListener != null) {
            shareClickListener = null;
        }
        if (screenModeListener != null) {
            screenModeListener = null;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (getPlayerView2() != null) {
            // When the player view reports the key unhandled, false is returned and the base
            // activity never sees it.
            if (!getPlayerView2().onKeyDown(keyCode, event)) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // The whole block needs the channel overlay, so it runs only for template-6 events; it
        // reapplies the layout for the mode the player is in on return.
        if (playFragment != null && playFragment.getVideoPlayerView() != null && multichannelClickView != null && bottomDataFragment != null) {
            if (playFragment.getVideoPlayerView().mCurrentScreenMode == AliyunScreenMode.Full) {
                bottomDataFragment.getPlayerMultiple().setVisibility(View.GONE);
                horizontalScreenChange();
            } else {
                bottomDataFragment.getPlayerMultiple().setVisibility(View.VISIBLE);
                verticalScreenChange();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public void setTopMargin(int topMargin) {
        // Stored as well as applied, so later restores reuse the same inset.
        this.topMargin = topMargin;
        applyTopMargin(topMargin);
    }
    
    /**
     * Small layout: sets the band height, rewires the channels and hides an open channel overlay.
     */
    public void verticalScreenChange() {
        FrameLayout playerContainer = this.playerContainer;
        if (playerContainer == null) {
            return;
        }
        UiUtils.setWH(playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, (int) videoHeight2);
        initMultichannelLiveBroadcastChange();
        if (specialTemplate && multichannelClickView != null) {
            if (multichannelClickView.getVisibility() == View.VISIBLE) {
                multichannelClickView.setVisibility(View.GONE);
            }
        }
    }
    
    private void setupBottomData(String liveId, String title, String summary, String planStartTime, String roomId, long mliveId) {
        // Reads playMode, so it must run after setupPlayer; the planned start time is passed only
        // for waiting events (mode 2).
        bottomDataFragment = PlayerBottomDataFragment.newInstance(liveId, playMode, title, summary, roomId, mliveId);
        bottomDataFragment.setConvertLiveBean(liveBean, specialTemplate);
        if (playMode == 2) {
            bottomDataFragment.setLivePlanStartTime(planStartTime);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_player_bottom_data, bottomDataFragment).commit();
    }
    
    private void initChannelViews() {
        multichannelClickView = ViewUtils.findViewById(this, R.id.news_multichannel_click_view);//多通道点击区域
        // The source at selectedIndex, which is 0 at this point, is flagged selected so the list
        // highlights the stream that setupPlayer starts. On first setup the wiring below finds no
        // player view, because the fragment is created afterwards; the later screen-change calls
        // repeat it.
        multichannelRecyclerView = ViewUtils.findViewById(multichannelClickView, R.id.rv_multichannel);
        ((VliveBean) liveSourceList.get(selectedIndex)).setmSelect(true);
        //初始化多通道监听的方法
        initMultichannelLiveBroadcastChange();
    }
    
    // 按直播状态创建预告、直播或回放的播放页面
    private void setupPlayer(ConvertLiveBean bean, String title) {
        String status = bean.getStatus();
        // Waiting events with preview type 0 show a still picture and return early, leaving
        // playFragment null and no player listeners set; other waiting events play the preview URL
        // in mode 2.
        if ("wait".equals(status)) {
            String previewSourceUrl = bean.getPreviewSourceUrl();
            playMode = 2;
            if (bean.getPreviewType() == 0) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_player_container,
                                PreviewPictureFragment.newInstance(previewSourceUrl, shareInfo, bean.isVrType())).commit();
                return;
            }
            sendHiddenAudio();
            playFragment = PlayFragment.newInstance(playMode, title, previewSourceUrl, bean.isVrType(), "");
        } else {
            liveSourceList = bean.getLiveSourceList();
            // Live and finished events need at least one source; an empty list returns with no
            // player at all.
            if (CommonUtil.isEmpty(liveSourceList)) {
                return;
            }
            if (specialTemplate) {
                initChannelViews();
            }
            // Playback always starts with the first source, matching selectedIndex 0.
            VliveBean firstSource = (VliveBean) liveSourceList.get(0);
            if ("running".equals(status)) {
                playMode = 3;
                playFragment = PlayFragment.newInstance(1, 3, title, firstSource.getLiveUrl(), firstSource.getVliveId(),
                        bean.getPadImageUri(), firstSource.getShowPad().booleanValue(), bean.isVrType(),
                        firstSource.getLiveStreamManagerId());
            } else {
                playMode = 1;
                playFragment = PlayFragment.newInstance(1, title, firstSource.getReplayUri(), bean.isVrType(),
                        firstSource.getLiveStreamManagerId());
            }
            sendHiddenAudio();
        }
        playFragment.setScreenModeChangeListener(screenModeListener);
        playFragment.setOnShareClickListener(shareClickListener);
        // The PiP button registers pipPlayManager for player state before opening the floating
        // window, and returns whether that window opened.
        playFragment.setOnPipClickListener(new OnPipClickListener() {
            @Override
            public boolean onClick() {
                playFragment.getPlayerView().registerStateChangedListener(pipPlayManager);
                return showFloatWindow(true);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_player_container, playFragment).commit();
        // Running and finished events give the player the full source list for its channel
        // control.
        if ("running".equals(status) || "end".equals(status)) {
            if (playFragment != null) {
                playFragment.setVliveBeanList(liveSourceList);
            }
        }
    }
    
    @Override
    public void enterPip() {
    }
    
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Null whenever playFragment is null.
     */
    private VideoAndLivePlayerView getPlayerView2() {
        if (playFragment != null) {
            return playFragment.getPlayerView();
        }
        return null;
    }
    
    /**
     * Builds a fresh adapter each time the overlay opens, so the selection flags set by
     * switchChannel show up. Then requests a snapshot of the current frame, whose result
     * onSnapshotBlur turns into the overlay background.
     */
    private void setupChannelList() {
        channelAdapter = new NewsLiveHorizontalScreenViewAdapter(R.layout.multi_horizontal_screen_item, LiveDetailActivityHorizontal.this);
        multichannelRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        multichannelRecyclerView.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(this::onChannelItemClick);
        channelAdapter.addData(liveSourceList);
        playFragment.getPlayerView().getAliyunRenderView().snapshot();
        playFragment.getPlayerView().getAliyunRenderView().setOnSnapShotListener(this::onSnapshotBlur);
    }
    
    /**
     * Posts the index on the channel bus instead of switching directly, so onChannelSelected does
     * the switch and resets the play timer; then hides the overlay and refreshes the details pane
     * for that channel.
     */
    private void onChannelItemClick(BaseQuickAdapter adapter, View view, int int1) {
        LiveDataBus.getInstance().with("vertical_screen_multi_channel_live_click", int.class).postValue(int1);
        channelAdapter.notifyDataSetChanged();
        multichannelClickView.setVisibility(View.GONE);
        bottomDataFragment.refreshMultiChannelLiveData(int1);
    }
    
    /**
     * With no snapshot frame, falls back to the window's drawing cache and adds a translucent
     * tint. The source is blurred with radius 25, set as the overlay background and then recycled,
     * so only the blurred copy is kept. If there is no window, nothing is drawn and blurBitmap
     * becomes null.
     */
    private void onSnapshotBlur(Bitmap bitmap, int width, int height) {
        Bitmap mapShot = null;
        if (getWindow() != null) {
            if (bitmap == null) {
                multichannelClickView.setAlpha(0.8f);
                multichannelClickView.setBackgroundColor(ContextCompat.getColor(this, com.ralrobex.base_mob.R.color.blur_color));
                View decorView = getWindow().getDecorView();
                decorView.setDrawingCacheEnabled(true);
                decorView.destroyDrawingCache();
                decorView.buildDrawingCache();
                bitmap = decorView.getDrawingCache();
            }
            mapShot = FastBlurTools.blurRenderScript(LiveDetailActivityHorizontal.this, bitmap, 25);
            multichannelClickView.setBackgroundDrawable(new BitmapDrawable(getResources(), mapShot));
            if (null != bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        blurBitmap = mapShot;
    }
    
    /**
     * Reports whole seconds since the last channel switch or screen start, with at least 1: 2500
     * ms gives "2", 400 ms gives "1". The posted value itself is ignored.
     */
    private void trackPlayTime(Long time) {
        if (liveBean != null) {
            String stayTime = "1";
            long nowTime = TimeUtil.millis();
            if (nowTime - this.lastPlayTimestamp >= 1000) {
                stayTime = (nowTime - this.lastPlayTimestamp) / 1000 + "";
            }
            TrackContentBean trackContentBean = new TrackContentBean(liveBean);
            trackContentBean.setBhv_value(stayTime);
            trackContentBean.setExtend_play(stayTime);
            CommonTrack.getInstance().videoPositivePybkTrack(trackContentBean);
        }
    }
    
    /**
     * Sends the player's error message along with the event's content fields.
     */
    private void trackPlayError(ErrorInfo errorCode) {
        if (liveBean != null) {
            TrackContentBean trackContentBean = new TrackContentBean(liveBean);
            trackContentBean.setError_information(errorCode.getMsg());
            CommonTrack.getInstance().pybkErrorTrack(trackContentBean);
        }
    }
    
    /**
     * Same seconds rule as trackPlayTime; duration and completion rate are sent as zero.
     */
    private void trackPlayEnd(Boolean isEnd) {
        if (liveBean != null) {
            String stayTime = "1";
            long nowTime = TimeUtil.millis();
            if (nowTime - this.lastPlayTimestamp >= 1000) {
                stayTime = (nowTime - this.lastPlayTimestamp) / 1000 + "";
            }
            TrackContentBean trackContentBean = new TrackContentBean(liveBean);
            trackContentBean.setBhv_value(stayTime);
            trackContentBean.setStay(stayTime);
            trackContentBean.setDuration(0L);
            trackContentBean.setComplet_rate(0);
            CommonTrack.getInstance().videoEndPybkTrack(trackContentBean);
        }
    }
    
    private void onChannelSelected(Integer index) {
        this.lastPlayTimestamp = TimeUtil.millis();
        switchChannel(index);
    }
    
    /**
     * Closes the screen three seconds later through DelayedFinishTask, which skips the finish if
     * the activity is already going away.
     */
    private void onOfflineFinish(Boolean offlineFinish) {
        playerContainer.postDelayed(new DelayedFinishTask(this), 3000L);
    }
    
    // 多通道切换直播源
    private void switchChannel(int position) {
        // The channel-change click is tracked before the same-index check, so tapping the current
        // channel is still reported.
        TrackContentBean trackContentBean = new TrackContentBean(liveBean);
        trackContentBean.setPage_name("live_detail_page");
        trackContentBean.setPage_id("live_detail_page");
        trackContentBean.setVlive_id(((VliveBean) liveSourceList.get(position)).getVliveId());
        CommonTrack.getInstance().btnClickTrackLive(trackContentBean, "change_vlive");
        if (position == selectedIndex) {
            return;
        }
        // Clears every other flag, so exactly one source is marked selected.
        for (int i = 0; i < liveSourceList.size(); i++) {
            if (i == position) {
                ((VliveBean) liveSourceList.get(position)).setmSelect(true);
            } else {
                ((VliveBean) liveSourceList.get(i)).setmSelect(false);
            }
        }
        // selectedIndex moves only when a player view exists to take the new URL; otherwise the
        // flags change but the stream and the index do not.
        if (getPlayerView2() != null) {
            playFragment.setVideoPlayer(((VliveBean) liveSourceList.get(position)).getLiveUrl(), position,
                    ((VliveBean) liveSourceList.get(position)).getVliveId(), ((VliveBean) liveSourceList.get(position)).getShowPad());
            selectedIndex = position;
            getPlayerView2().start();
        }
    }
    
    private void showLandShareDialog(ShareBean shareBean, Integer[] shareType, Bitmap map, int screenWidth, int screenHeight) {
        // Attaches the snapshot bitmap to the share bean as the dialog's blurred backdrop.
        shareBean.setBlurBitmap(map);
        shareLandDialog = new ShareLandTools(LiveDetailActivityHorizontal.this);
        shareLandDialog.showDialog(shareBean, shareResultCallback, shareType);
    }
    
    private void showShareDialog(AliyunScreenMode screenMode) {
        // Without share info a toast is shown and nothing is tracked.
        if (shareInfo == null) {
            ToastNightUtil.showShort(R.string.share_miss_data);
            return;
        }
        
        TrackContentBean trackContentBean = new TrackContentBean(liveBean);
        trackContentBean.setBhv_type("click");
        CommonTrack.getInstance().shareClickTrack(trackContentBean);
        ShareBean shareBean = new ShareBean();
        shareBean.setContentType("3");
        shareBean.setTitle(this.shareInfo.shareTitle);
        shareBean.setDescription(this.shareInfo.shareSummary);
        // 分享出来的图片
        shareBean.setImageUrl(this.shareInfo.shareCoverUrl);
        // 新闻访问地址
        shareBean.setShareUrl(this.shareInfo.shareUrl);
        Integer[] shareType;
        // Waiting events offer share type 16 in addition to 5.
        String status = liveBean.getStatus();
        if (liveBean != null && "wait".equals(status)) {
            shareType = new Integer[]{5, 16};
        } else {
            shareType = new Integer[]{5};
        }
        // 显示分享弹框
        if (screenMode == AliyunScreenMode.Small) {
            //分享画中画
            shareBean.setPip(true);
            // Small mode uses the portrait dialog, whose PiP entry opens the floating window.
            shareDialog = new ShareDialogTools(LiveDetailActivityHorizontal.this);
            shareDialog.setPipCallBack(new SharePipCallBack() {
                @Override
                public void onPip() {
                    showFloatWindow(true);
                }
            });
            shareDialog.showDialog(shareBean, shareResultCallback, shareType);
        } else {
            // Other modes snapshot the frame first and open the landscape dialog from the snapshot
            // callback; without a player view or render view, the landscape dialog opens at once
            // with no backdrop.
            if (playFragment != null && playFragment.getPlayerView() != null) {
                if (playFragment.getPlayerView().getAliyunRenderView() != null) {
                    playFragment.getPlayerView().getAliyunRenderView().snapshot();
                    playFragment.getPlayerView().getAliyunRenderView().setOnSnapShotListener((bitmap, screenWidth, screenHeight) -> {
                        showLandShareDialog(shareBean, shareType, bitmap, screenWidth, screenHeight);
                    });
                } else {
                    shareLandDialog = new ShareLandTools(LiveDetailActivityHorizontal.this);
                    shareLandDialog.showDialog(shareBean, shareResultCallback, shareType);
                }
            } else {
                shareLandDialog = new ShareLandTools(LiveDetailActivityHorizontal.this);
                shareLandDialog.showDialog(shareBean, shareResultCallback, shareType);
            }
        }
    }
    
    /**
     * Opens the share UI for the player's current screen mode; it does nothing when no player view
     * exists.
     */
    private class ShareClickForwarder implements OnShareClickListener {
        @Override
        public void onShareClick() {
            VideoAndLivePlayerView playerView = getPlayerView2();
            if (playerView != null) {
                AliyunScreenMode screenMode = playerView.getScreenMode();
                showShareDialog(screenMode);
            }
        }
    }
    
    private class ScreenModeForwarder implements ScreenModeChangeListener {
        @Override
        public void onChangeToScreenMode(AliyunScreenMode screenMode) {
            // fullScreen is recorded before the null guard, so a PiP exit sees the latest mode
            // even when the fragments are missing.
            fullScreen = screenMode == AliyunScreenMode.Full;
            if (playFragment == null || playFragment.getVideoPlayerView() == null || bottomDataFragment == null) {
                return;
            }
            // Full mode drops the top inset and hides the details pane and channel row; other
            // modes bring the pane back and show the channel row only for template-6 events that
            // have sources.
            if (screenMode == AliyunScreenMode.Full) {
                applyTopMargin(0);
                if (bottomDataContainer.getVisibility() == View.VISIBLE) {
                    bottomDataContainer.setVisibility(View.GONE);
                }
                if (bottomDataFragment.getPlayerMultiple().getVisibility() == View.VISIBLE) {
                    bottomDataFragment.getPlayerMultiple().setVisibility(View.GONE);
                }
                horizontalScreenChange();
                TrackContentBean trackContentBean = new TrackContentBean(liveBean);
                CommonTrack.getInstance().fullScreenClickTrack(trackContentBean);
            } else {
                applyTopMargin(topMargin);
                if (bottomDataContainer.getVisibility() == View.GONE) {
                    bottomDataContainer.setVisibility(View.VISIBLE);
                }
                if (specialTemplate && CommonUtil.isNotEmpty(liveSourceList)) {
                    if (bottomDataFragment.getPlayerMultiple().getVisibility() == View.GONE) {
                        bottomDataFragment.getPlayerMultiple().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bottomDataFragment.getPlayerMultiple().getVisibility() == View.VISIBLE) {
                        bottomDataFragment.getPlayerMultiple().setVisibility(View.GONE);
                    }
                }
                verticalScreenChange();
            }
        }
    }
    
}
