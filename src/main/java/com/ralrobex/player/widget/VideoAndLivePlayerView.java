/*
 * Wraps an AliPlayer-backed AliyunRenderView in a RelativeLayout that stacks a cover image, a
 * gesture layer, tips, a control bar, a mobile-data warning layer and two subtitle views over the
 * video. Source setters clear the other sources, reset state and store one source, preparing it in
 * most cases. Public sourceVideoPlayer* methods take player events (prepared, state, info, error,
 * completion, seek, loading) and update mPlayerState, the overlays and outside listeners.
 * changeScreenMode keeps orientation, lock and screen mode in step, and network watchers feed the
 * data-usage warning. The host must forward onResume, onStop and onDestroy, because pausing,
 * stopping and releasing happen only there and on detach.
 */
package com.ralrobex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;
import com.aliyun.subtitle.SubtitleView;
import com.cicada.player.utils.ass.AssHeader;
import com.cicada.player.utils.ass.AssSubtitleView;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.R;
import com.ralrobex.player.constant.GlobalPlayerConfig;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.function.MarqueeView;
import com.ralrobex.player.gesture.GestureDialogManager;
import com.ralrobex.player.gesture.GestureView;
import com.ralrobex.player.gesture.NetChangeLayoutView;
import com.ralrobex.player.gesturedialog.OrientationWatchDog;
import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.listener.OnBackClickListener;
import com.ralrobex.player.listener.OnOrientationChangeListener;
import com.ralrobex.player.listener.OnPipClickListener;
import com.ralrobex.player.listener.OnPlayStateBtnClickListener;
import com.ralrobex.player.listener.OnScreenBrightnessListener;
import com.ralrobex.player.listener.OnScreenModeClickListener;
import com.ralrobex.player.listener.OnSeekListener;
import com.ralrobex.player.listener.OnSeekStartListener;
import com.ralrobex.player.listener.OnShareClickListener;
import com.ralrobex.player.listener.OnStoppedListener;
import com.ralrobex.player.listener.OnTimeExpiredErrorListener;
import com.ralrobex.player.listener.VideoPlayerCompletionListener;
import com.ralrobex.player.listener.VideoPlayerErrorListener;
import com.ralrobex.player.listener.VideoPlayerInfoListener;
import com.ralrobex.player.listener.VideoPlayerLoadingStatusListener;
import com.ralrobex.player.listener.VideoPlayerOnSeekCompleteListener;
import com.ralrobex.player.listener.VideoPlayerPreparedListener;
import com.ralrobex.player.listener.VideoPlayerRenderingStartListener;
import com.ralrobex.player.listener.VideoPlayerStateChangedListener;
import com.ralrobex.player.playerutil.NetWatchdog;
import com.ralrobex.player.playerutil.VodPlayerLoadEndHandler;
import com.ralrobex.player.tipsview.TipsView;
import com.ralrobex.toolset.NetWatchdogUtils;
import com.ralrobex.toolset.NumberUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Also implements NetWatchdogUtils.NetChangeListener, so the watcher started in initNetWatchdogs
 * reports Wi-Fi and cellular changes straight to onWifiTo4G and the other overrides below.
 */
public class VideoAndLivePlayerView extends RelativeLayout implements NetWatchdogUtils.NetChangeListener {
    /**
     * 日志TAG
     */
    private static final String logTag = VideoAndLivePlayerView.class.getSimpleName();
    /**
     * Public so callers can inspect the data-usage warning layer; most touch and control callbacks
     * return early while it is showing, so it acts as a gate until the user taps it.
     */
    public NetChangeLayoutView mNetChangeLayoutView;
    /**
     * The player view; onDestroy, onDetachedFromWindow and showLiveEndView release it and set it
     * to null, after which source setters and most controls return early.
     */
    private AliyunRenderView aliyunRenderView;
    /**
     * Cover image shown before playback; sourceVideoPlayerOnVideoRenderingStart and
     * showErrorTipView hide it.
     */
    private ImageView coverView;
    //播放源
    private VidAuth vidAuth;
    /**
     * Each source setter assigns its own field among these five; the stored object is reused by
     * rePlay and the continue action rather than rebuilt.
     */
    private VidSts vidSts;
    private UrlSource urlSource;
    private VidMps vidMps;
    private LiveSts liveSts;
    //控制栏
    private ControlView controlView;
    private GestureView gestureView;
    private GestureDialogManager gestureDialogManager;

    // 活动方向
    private int activityOrientation;
    /**
     * 视频大屏小屏模式
     */
    public AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    /**
     * 跑马灯
     */
    private MarqueeView marqueeView;
    /**
     * 跑马灯区域,默认顶部
     */
    private final static MarqueeView.MarqueeRegion marqueeRegion = MarqueeView.MarqueeRegion.TOP;

    /**
     * 提示界面，如网络提示、错误提示
     */
    private TipsView tipsView;
    /**
     * Keys are MediaInfo objects recorded by sourceVideoPlayerLoadingEnd once loading has
     * finished; resetPlayerState stops the player only when the render view's current MediaInfo
     * has an entry, and then removes it. The map is a raw type, so lookups accept any Object.
     */
    private Map readyMediaInfoMap = new HashMap<MediaInfo, Boolean>();
    /**
     * 是否已经静音，默认为false
     */
    private boolean muted = false;
    /**
     * 是否锁屏
     */
    private boolean screenLocked = false;

    /**
     * 加载结束后接收消息的Handler
     */
    private VodPlayerLoadEndHandler loadEndHandler = new VodPlayerLoadEndHandler(this);

    /***********************播放相关变量********************/
    /**
     * 亮度当前值
     */
    private int screenBrightness;
    /**
     * 视频时长，单位ms
     */
    private long durationMs;
    /**
     * 已缓冲位置，单位ms
     */
    private long bufferedPositionMs = 0;
    /**
     * 当前播放位置，单位ms
     */
    private long currentPositionMs = 0;
    private long lastPositionMs = 0;
    private long positionBaseMs;
    /**
     * 当前播放音量
     */
    private float currentVolume;
    /**
     * 当前播放速度
     */
    private float currentSpeed;
    /**
     * 播放器状态
     */
    public int mPlayerState = AliPlayer.idle;
    /**
     * Set together with playResourceType by setPlayResourceType and passed to the control bar
     * there.
     */
    private boolean isLocalSource = false;
    /**
     * When true, onResume does not resume playback, pause leaves the play icon alone, double tap
     * is ignored and a successful VOD track change only restores the bar position instead of
     * starting.
     */
    private boolean suppressUi = false;

    /**
     * 当前媒体信息
     */
    private MediaInfo mediaInfo;
    private int sourceKind;

    /***********************监听器相关定义********************/
    private IPlayer.OnInfoListener infoListener = null;
    private IPlayer.OnErrorListener errorListener = null;
    private IPlayer.OnTrackReadyListener trackReadyListener = null;
    private IPlayer.OnPreparedListener preparedListener = null;
    private IPlayer.OnCompletionListener playerCompletionListener = null;
    private IPlayer.OnSeekCompleteListener seekCompleteListener = null;
    private IPlayer.OnTrackChangedListener trackChangedListener = null;
    private IPlayer.OnRenderingStartListener renderingStartListener = null;
    private OnScreenBrightnessListener screenBrightnessListener = null;
    private OnTimeExpiredErrorListener timeExpiredListener = null;
    private IPlayer.OnSeiDataListener seiDataListener = null;
    private AliPlayer.OnVerifyTimeExpireCallback verifyCallback = null;
    private OnSeekStartListener seekStartListener;
    private TipsView.OnTipClickListener tipClickListener = null;
    private OnOrientationChangeListener orientationListener;
    private VideoPlayerCompletionListener videoCompletionListener;
    private OnPlayStateBtnClickListener playStateClickListener;
    private OnShareClickListener shareClickListener;
    private SubtitleView subtitleView;
    private long seekPositionMs;
    /**
     * Set by sourceVideoPlayerCompletion when not looping and cleared by the started state,
     * rePlay, reTry and resetPlayback; while set, releasing the seek bar does not seek.
     */
    private boolean completed;
    private OnStoppedListener stoppedListener;
    private long lastSeekMs;
    private NetConnectedListener netConnectedListener;
    private int timeScale = 0;
    private long seekBaseMs;
    private NetWatchdog netWatchdog;
    /**
     * True from the start of a seek-bar drag or seekTo until sourceVideoPlayerSeekComplete,
     * completion or a reset; while true, CurrentPosition info does not move the seek bar, so the
     * thumb stays where the user put it.
     */
    private boolean seeking = false;
    private int bufferPercentage = 0;
    private boolean preparing = false;
    private boolean resetPending = false;
    private boolean stopped = false;
    private OnPipClickListener pipClickListener;
    private boolean multiWindow;
    private boolean fullScreenOnly;
    /**
     * Permission to play on cellular data; isMobileDataBlocked blocks only when this is false, and
     * the tips view's continue action sets it back to true.
     */
    private boolean operatorPlay = true;
    /**
     * Values for playResourceType; the literals compared against it elsewhere match these, with 1
     * and 2 being the two middle constants and 3 being LIVE, which selects the paths that stop and
     * re-prepare instead of pausing.
     */
    public static final int NORMAL = 0, REVIEW = 1, PREVIEW = 2, LIVE = 3;
    /**
     * Maps subtitle track index to AssHeader.SubtitleType; only tracks whose header arrived
     * non-empty get an entry, and showSubtitle and dismissSubtitle route those to the ASS view.
     */
    private Map subtitleTypes = new HashMap<Integer, AssHeader.SubtitleType>();
    private AssSubtitleView assSubtitleView;
    private int seekStartPosition;
    /**
     * Speed label passed to the buffering tip with each loading-percent update; it starts as
     * 0KB/s.
     */
    private String bufferSpeedText = "0KB/s";
    private NetWatchdogUtils netWatchdogUtils;
    private OrientationWatchDog orientationWatchDog;
    private ImageView muteView;
    /**
     * Blank child whose system UI flags request sticky immersive mode with hidden navigation; it
     * is attached on entering landscape full screen and removed on returning to portrait.
     */
    private View orientationAnchorView;

    //标记当前播放类型
    private int playResourceType;

    /**
     * Forwards network loss and reconnection reported by netWatchdog to the outside
     * NetConnectedListener when one is set, and does nothing otherwise.
     */
    private class WeakNetConnectedListener implements NetWatchdog.NetConnectedListener {

        private WeakReference viewRef;

        public WeakNetConnectedListener(VideoAndLivePlayerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void onNetUnConnected() {
            if (VideoAndLivePlayerView.this.netConnectedListener != null) {
                VideoAndLivePlayerView.this.netConnectedListener.onNetUnConnected();
            }
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            if (VideoAndLivePlayerView.this.netConnectedListener != null) {
                VideoAndLivePlayerView.this.netConnectedListener.onReNetConnected(isReconnect);
            }
        }
    }

    /**
     * 网络连接监听
     */
    private static class ViewNetChangeListener implements NetWatchdog.NetChangeListener {

        private WeakReference viewRef;

        public ViewNetChangeListener(VideoAndLivePlayerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void on4GToWifi() {
            VideoAndLivePlayerView controlView = (VideoAndLivePlayerView) this.viewRef.get();
        }

        @Override
        public void onNetDisconnected() {
            VideoAndLivePlayerView controlView = (VideoAndLivePlayerView) this.viewRef.get();
        }

        @Override
        public void onWifiTo4G() {
            VideoAndLivePlayerView controlView = (VideoAndLivePlayerView) this.viewRef.get();
        }
    }

    /**
     * Called by netWatchdogUtils when the network moves from Wi-Fi to cellular. changeNetWorkView
     * first gets the chance to show the blocking warning for playResourceType 1 or 2; for the live
     * type 3 with the playback setting at 1, a toast is shown instead, and the static
     * Constants.isShowNetTips flag keeps both warnings from repeating.
     */
    @Override
    public void onWifiTo4G() {
        changeNetWorkView();
        if (playResourceType == 3 && SpUtils.getVideoPlayback() == 1 && !Constants.isShowNetTips) {
            double aspectRatio = NumberUtil.divNum(16.0, 9.0);
            // Divides the real screen width by the 16:9 ratio through NumberUtil.divNum; in
            // portrait half of that is the toast's top offset, e.g. a 1080 px wide screen gives
            // 607, so the offset is 303.
            int realWidth = (int) NumberUtil.divNum(ScreenUtils.getRealWidth(), aspectRatio);

            // 当前是竖屏状态
            if (activityOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ToastNightUtil.showTopShort("You are not connected to any Wi-Fi networks. Please pay attention to your celluar data usage. ",
                        realWidth / 2);
            } else {
                ToastNightUtil.showShort("You are not connected to any Wi-Fi networks. Please pay attention to your celluar data usage. ");
            }
            // Set only after the toast is shown, so later switches to cellular in the same process
            // stay silent.
            Constants.isShowNetTips = true;
        }
    }

    @Override
    public void on4GToWifi() {

    }

    @Override
    public void onReNetConnected(boolean isReconnect) {

    }

    @Override
    public void onNetUnConnected() {

    }

    /**
     * Outside hook for connectivity loss and regain, fed by WeakNetConnectedListener from
     * netWatchdog and set through setNetConnectedListener.
     */
    public interface NetConnectedListener {
        void onNetUnConnected();

        void onReNetConnected(boolean isReconnect);
    }

    public VideoAndLivePlayerView(Context context) {
        this(context, null);
    }

    public VideoAndLivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads playResourceType from the XML attribute, defaulting to 0, before initAllViews, because
     * initControlView passes that value to the ControlView constructor; later changes go through
     * setPlayResourceType.
     */
    public VideoAndLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.VideoAndLivePlayerView);
        playResourceType = attr.getInt(R.styleable.VideoAndLivePlayerView_playResourceType, 0);
        attr.recycle();
        initAllViews();
    }

    /**
     * Builds every child in a fixed order, and later addView calls draw above earlier ones: the
     * render view is at the bottom, then cover, gesture layer, tips, control bar and warning
     * layer, with the subtitle views on top. hideOverlays then hides the gesture, control and
     * warning layers until playback code shows them.
     */
    private void initAllViews() {
        orientationAnchorView = new View(getContext());
        orientationAnchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        //设置view
        initRenderView();
        initCoverView();
        initGestureView();
        initTipsView();
        initControlView();
        initNetWatchdogs();
        initNetChangeLayout();
        initGestureDialog();
        hideOverlays();
        initSubtitleViews();
    }

    private void addFullSizeView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void addCenteredView(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(view, params);
    }

    /**
     * Called first by every source setter, before resetPlayback and before the new source is
     * stored.
     */
    private void clearSources() {
        vidAuth = null;
        vidSts = null;
        urlSource = null;
        vidMps = null;
        liveSts = null;
    }

    /**
     * Creates two subtitle layers: a full-size SubtitleView for plain text, configured with
     * location 64 and color #e7e7e7, and a centered AssSubtitleView for tracks that send an ASS
     * header.
     */
    private void initSubtitleViews() {
        subtitleView = new SubtitleView(getContext());
        subtitleView.setId(R.id.alivc_player_subtitle);
        SubtitleView.DefaultValueBuilder builder = new SubtitleView.DefaultValueBuilder();
        builder.setLocation(64);
        builder.setColor("#e7e7e7");
        subtitleView.setDefaultValue(builder);
        addFullSizeView(subtitleView);

        assSubtitleView = new AssSubtitleView(getContext());
        assSubtitleView.setId(R.id.cicada_player_ass_subtitle);
        addCenteredView(assSubtitleView);
    }

    /**
     * GestureDialogManager needs an Activity; with any other context it stays null, and
     * onGestureEnd then skips dismissing dialogs and reopening the bar's auto-hide.
     */
    private void initGestureDialog() {
        Context context = getContext();
        if (context instanceof Activity) {
            gestureDialogManager = new GestureDialogManager((Activity) context);
        }
    }

    /**
     * netWatchdog reports connection state through the two listener objects; netWatchdogUtils is
     * created and started only once, guarded by the null check, with this view as its listener,
     * which drives onWifiTo4G.
     */
    private void initNetWatchdogs() {
        Context context = getContext();
        //网络监听
        netWatchdog = new NetWatchdog(context);
        netWatchdog.setNetChangeListener(new VideoAndLivePlayerView.ViewNetChangeListener(this));
        netWatchdog.setNetConnectedListener(new VideoAndLivePlayerView.WeakNetConnectedListener(this));

        if (netWatchdogUtils == null) {
            netWatchdogUtils = new NetWatchdogUtils(getContext());
            netWatchdogUtils.setNetChangeListener(this);
            netWatchdogUtils.startWatch();
        }
    }

    private void initNetChangeLayout() {
        NetChangeLayoutView netChangeLayout = new NetChangeLayoutView(getContext());
        addFullSizeView(netChangeLayout);
        mNetChangeLayoutView = netChangeLayout;
        this.mNetChangeLayoutView.hide(ViewAction.HideType.Normal);
    }

    /**
     * Answers the player's auth and STS expiry checks through verifyAuth and verifySts; if the
     * view has been collected it reports Status.Valid.
     */
    private static class WeakVerifyTimeExpireCallback implements AliPlayer.OnVerifyTimeExpireCallback {

        private WeakReference viewRef;

        public WeakVerifyTimeExpireCallback(VideoAndLivePlayerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
            VideoAndLivePlayerView view = (VideoAndLivePlayerView) this.viewRef.get();
            return view != null ? view.verifyAuth(vidAuth) : AliPlayer.Status.Valid;
        }

        @Override
        public AliPlayer.Status onVerifySts(StsInfo stsInfo) {
            VideoAndLivePlayerView view = (VideoAndLivePlayerView) this.viewRef.get();
            return view != null ? view.verifySts(stsInfo) : AliPlayer.Status.Valid;
        }
    }

    /**
     * Holds the view weakly so the player keeping this listener does not keep the view alive; once
     * the view is collected the callback does nothing. Track-ready media info goes to
     * onTrackReady2 and on to the outside trackReadyListener.
     */
    private static class WeakTrackReadyListener implements IPlayer.OnTrackReadyListener {
        public WeakReference viewRef;

        public WeakTrackReadyListener(VideoAndLivePlayerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void onTrackReady(MediaInfo info) {
            VideoAndLivePlayerView playerView = (VideoAndLivePlayerView) this.viewRef.get();
            if (playerView != null) {
                playerView.onTrackReady2(info);
            }
        }
    }

    /**
     * Routes track-switch results to onTrackChangeSucceeded or onTrackChangeFailed, doing nothing
     * once the view is collected.
     */
    private static class WeakTrackChangedListener implements IPlayer.OnTrackChangedListener {
        private WeakReference viewRef;

        public WeakTrackChangedListener(VideoAndLivePlayerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void onChangedSuccess(TrackInfo info) {
            VideoAndLivePlayerView view = (VideoAndLivePlayerView) this.viewRef.get();
            if (view != null) {
                view.onTrackChangeSucceeded(info);
            }
        }

        @Override
        public void onChangedFail(TrackInfo info, ErrorInfo error) {
            VideoAndLivePlayerView view = (VideoAndLivePlayerView) this.viewRef.get();
            if (view != null) {
                view.onTrackChangeFailed(info, error);
            }
        }
    }

    /**
     * Forwards SEI payloads unchanged to the outside seiDataListener through onSeiData2.
     */
    private static class WeakSeiDataListener implements IPlayer.OnSeiDataListener {
        private WeakReference viewRef;

        public WeakSeiDataListener(VideoAndLivePlayerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void onSeiData(int type, byte[] bytes, byte[] bytes1) {
            VideoAndLivePlayerView view = (VideoAndLivePlayerView) this.viewRef.get();
            //回调第三方sei数据
            if (view != null) {
                view.onSeiData2(type, bytes, bytes1);
            }
        }
    }

    /**
     * Routes subtitle events: external subtitle tracks are selected as soon as they load, headers
     * decide between ASS and plain rendering, and show and hide calls go to the matching view.
     */
    private static class WeakSubtitleDisplayListener implements IPlayer.OnSubtitleDisplayListener {
        private final WeakReference viewRef;

        public WeakSubtitleDisplayListener(VideoAndLivePlayerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void onSubtitleExtAdded(int trackIndex, String url) {
            // 外挂字幕加载成功
            VideoAndLivePlayerView playerView = (VideoAndLivePlayerView) this.viewRef.get();
            if (playerView != null) {
                playerView.aliyunRenderView.selectExtSubtitle(trackIndex, true);
            }
        }

        @Override
        public void onSubtitleShow(int i, long id, String data) {
            VideoAndLivePlayerView view = (VideoAndLivePlayerView) this.viewRef.get();
            //回调第三方字幕show数据
            if (view != null) {
                view.showSubtitle(i, id, data);
            }
        }

        @Override
        public void onSubtitleHide(int i, long id) {
            VideoAndLivePlayerView view = (VideoAndLivePlayerView) this.viewRef.get();
            //回调第三方字幕hide数据
            if (view != null) {
                view.dismissSubtitle(i, id);
            }
        }

        @Override
        public void onSubtitleHeader(int index, String header) {
            VideoAndLivePlayerView view = (VideoAndLivePlayerView) this.viewRef.get();
            //回调第三方字幕header
            if (view != null) {
                view.handleSubtitleHeader(index, header);
            }
        }
    }

    private void onTrackReady2(MediaInfo info) {
        if (trackReadyListener != null) {
            trackReadyListener.onTrackReady(info);
        }
    }

    /**
     * A non-empty header marks the track as ASS and hands the header to the ASS view; an empty or
     * null header leaves the track on the plain SubtitleView path.
     */
    private void handleSubtitleHeader(int trackIndex, String header) {
        if (!TextUtils.isEmpty(header)) {
            subtitleTypes.put(trackIndex, AssHeader.SubtitleType.SubtitleTypeAss);
            assSubtitleView.setAssHeader(header);
        }
    }

    private void showSubtitle(int trackIndex, long id, String data) {
        // The size check skips the lookup when no ASS header has arrived; a track without an entry
        // gets null and falls to the plain view, which takes the numeric id as a string, e.g. id 7
        // becomes "7".
        if (subtitleTypes.size() > 0 && subtitleTypes.get(trackIndex) == AssHeader.SubtitleType.SubtitleTypeAss) {
            assSubtitleView.show(id, data);
        } else {
            SubtitleView.Subtitle subtitle = new SubtitleView.Subtitle();
            subtitle.id = String.valueOf(id);
            subtitle.content = data;
            subtitleView.show(subtitle);
        }
    }

    /**
     * Routes exactly as showSubtitle does, so a cue is dismissed in the view that showed it; the
     * plain view matches by the same string id.
     */
    private void dismissSubtitle(int trackIndex, long id) {
        if (subtitleTypes.size() > 0 && subtitleTypes.get(trackIndex) == AssHeader.SubtitleType.SubtitleTypeAss) {
            assSubtitleView.dismiss(id);
        } else {
            subtitleView.dismiss(String.valueOf(id));
        }
    }

    private void onSeiData2(int type, byte[] data, byte[] extra) {
        if (this.seiDataListener != null) {
            this.seiDataListener.onSeiData(type, data, extra);
        }
    }

    private void onTrackChangeSucceeded(TrackInfo info) {
        // Only VOD tracks, a definition switch, restart playback and drop the loading tip here;
        // other track types just reach the outside listener.
        if (info.getType() == TrackInfo.Type.TYPE_VOD) {
            if (this.suppressUi) {
                if (this.controlView != null) {
                    this.controlView.setVideoPosition((int) this.currentPositionMs);
                }
            } else {
                //切换清晰度成功启动播放
                start();
            }
            if (this.tipsView != null) {
                this.tipsView.hideNetLoadingTipView();
            }
        }
        //回调给第三方切换成功
        if (this.trackChangedListener != null) {
            this.trackChangedListener.onChangedSuccess(info);
        }
    }

    /**
     * Hides the loading tip and stops the player if its media had finished loading, so a failed
     * switch leaves it stopped with the play icon reset before the outside listener hears of it.
     */
    private void onTrackChangeFailed(TrackInfo info, ErrorInfo error) {
        if (this.tipsView != null) {
            this.tipsView.hideNetLoadingTipView();
        }
        resetPlayerState();
        //回调给第三方切换失败
        if (this.trackChangedListener != null) {
            this.trackChangedListener.onChangedFail(info, error);
        }
    }

    /**
     * Without an outside verifyCallback every expiry check reports Valid.
     */
    private AliPlayer.Status verifyAuth(VidAuth vidAuth) {
        return this.verifyCallback != null ? this.verifyCallback.onVerifyAuth(vidAuth) : AliPlayer.Status.Valid;
    }

    private AliPlayer.Status verifySts(StsInfo stsInfo) {
        return this.verifyCallback != null ? this.verifyCallback.onVerifySts(stsInfo) : AliPlayer.Status.Valid;
    }

    /**
     * 播放/暂停切换，播放完成时重新播放
     */
    private void togglePlayPause() {
        // Started pauses; paused, prepared or stopped starts; completion replays from the stored
        // source; any other state changes nothing.
        if (mPlayerState == AliPlayer.started) {
            pause();
        } else if (mPlayerState == AliPlayer.paused || mPlayerState == AliPlayer.prepared
                || mPlayerState == AliPlayer.stopped) {
            start();
        } else if (mPlayerState == AliPlayer.completion) {
            rePlay();
        }
        // The listener receives mPlayerState as read after the call above.
        if (playStateClickListener != null) {
            playStateClickListener.onPlayBtnClick(mPlayerState);
        }
    }

    /**
     * The gesture callbacks below read mNetChangeLayoutView, which initNetChangeLayout creates
     * later in initAllViews; they only run on touches, after construction has finished.
     */
    private void initGestureView() {
        GestureView gestureView = new GestureView(getContext());
        addFullSizeView(gestureView);
        this.gestureView = gestureView;
        this.gestureView.setMultiWindow(this.multiWindow);
        GestureView.GestureListener gestureListener = new GestureView.GestureListener() {

            @Override
            public void onHorizontalDistance(float px, float total) {
                mNetChangeLayoutView.isShow();
            }

            @Override
            public void onLeftVerticalDistance(float px, float total) {
                mNetChangeLayoutView.isShow();
            }

            @Override
            public void onRightVerticalDistance(float px, float total) {
                mNetChangeLayoutView.isShow();
            }

            // Toggles the control bar, unless the data-usage warning is showing.
            @Override
            public void onSingleTap() {
                if (mNetChangeLayoutView.isShow()) {
                    return;
                }
                if (controlView != null) {
                    if (!controlView.getControlBarIsShow()) {
                        controlView.show();
                    } else {
                        controlView.hide(ViewAction.HideType.Normal);
                    }
                }
            }

            @Override
            public void onDoubleTap() {
                if (mNetChangeLayoutView.isShow()) {
                    return;
                }
                // Double tap toggles play and pause, except for the live type 3, suppressed UI or
                // trailer mode.
                if (playResourceType == 3) {
                    return;
                }
                if (suppressUi) {
                    return;
                }
                //试看双击不响应
                if (GlobalPlayerConfig.IS_TRAILER || ((GlobalPlayerConfig.IS_TRAILER && (sourceKind == 3)))) {
                    return;
                }
                togglePlayPause();
            }

            // Reopens the control bar's auto-hide and closes the brightness and volume dialogs,
            // but only when a gesture dialog manager exists, that is, with an Activity context.
            @Override
            public void onGestureEnd() {
                if (mNetChangeLayoutView.isShow()) {
                    return;
                }
                if (gestureDialogManager != null) {
                    if (controlView != null) {
                        controlView.openAutoHide();
                    }
                    gestureDialogManager.dismissBrightnessDialog();
                    gestureDialogManager.dismissVolumeDialog();
                }
            }
        };
        gestureView.setOnGestureListener(gestureListener);
    }

    private void initCoverView() {
        coverView = new ImageView(getContext());
        coverView.setId(R.id.custom_id_min);
        addFullSizeView(coverView);
    }

    /**
     * 初始化control view,包含bar图片和播放按钮等等
     */
    private void initControlView() {
        // Receives playResourceType as read from XML in the constructor.
        this.controlView = new ControlView(getContext(), playResourceType);
        addFullSizeView(this.controlView);
        //播放状态点击事件
        this.controlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                if (mNetChangeLayoutView.isShow()) {
                    return;
                }
                togglePlayPause();
            }
        });
        //seek拖动事件
        this.controlView.setOnSeekListener(new OnSeekListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (mNetChangeLayoutView.isShow()) {
                    return;
                }
                onUnusedEvent(progress);
            }

            @Override
            public void onSeekStart(int progress) {
                if (mNetChangeLayoutView.isShow()) {
                    return;
                }
                // Records that a drag is under way and where it began, so CurrentPosition updates
                // stop moving the thumb.
                seeking = true;
                seekStartPosition = progress;
            }

            @Override
            public void onSeekEnd(int progress) {
                //跳拖播放
                if (mNetChangeLayoutView.isShow()) {
                    return;
                }
                // Moves the thumb to the release point first; after completion only the seeking
                // flag is cleared, otherwise seekTo seeks and starts playback and then the outside
                // seek-start listener is told.
                if (controlView != null) {
                    controlView.setVideoPosition(progress);
                }
                if (completed) {
                    seeking = false;
                } else {
                    seekTo(progress);
                    if (seekStartListener != null) {
                        seekStartListener.onSeekStart(progress);
                    }
                }
            }
        });
        // Mutes the render view only; the muted flag and icon that setMute manages are left
        // unchanged, so isMute does not reflect this button.
        this.controlView.setOnMuteClickListener((boolean isMute) -> {
            setMuteInternal(isMute);
        });
        this.controlView.setOnShareClickListener(() -> {
            if (mNetChangeLayoutView.isShow()) {
                return;
            }
            // 点击了分享
            if (shareClickListener != null) {
                shareClickListener.onShareClick();
            }
        });
        this.controlView.setOnScreenModeClickListener(new OnScreenModeClickListener() {
            @Override
            public void onClick() {
                if (mNetChangeLayoutView.isShow()) {
                    return;
                }
                // Small switches to landscape full screen and hides the more button; full returns
                // to portrait and shows it.
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    changedToLandForwardScape(true);
                    controlView.hideMoreButton();
                } else {
                    changedToPortrait(true);
                    controlView.showMoreButton();
                }
            }
        });
        this.controlView.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onClick() {
                if (mNetChangeLayoutView.isShow()) {
                    return;
                }
                // In full screen, when isUrlSourceInvalid is true only the orientation listener is
                // told to go small; otherwise the view returns to portrait. In small mode a
                // picture-in-picture listener returning true consumes the press, and otherwise the
                // hosting Activity finishes.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    if (isUrlSourceInvalid()) {
                        if (orientationListener != null) {
                            orientationListener.orientationChange(false, AliyunScreenMode.Small);
                        }
                    } else {
                        changedToPortrait(true);
                    }
                } else {
                    controlView.hideMoreButton();
                    if (pipClickListener != null) {
                        boolean flag = pipClickListener.onClick();
                        if (flag) {
                            return;
                        }
                    }
                    Context ctx = getContext();
                    if (ctx instanceof Activity) {
                        ((Activity) ctx).finish();
                    }
                }
            }
        });

        this.controlView.setOnPipClickListener(() -> onPipClick());
    }

    /**
     * Returns the picture-in-picture listener's answer, or false when the warning layer is showing
     * or no listener is set.
     */
    private boolean onPipClick() {
        if (mNetChangeLayoutView.isShow()) {
            return false;
        }
        if (pipClickListener != null) {
            return pipClickListener.onClick();
        }
        return false;
    }

    private void setMuteInternal(boolean isMute) {
        if (mNetChangeLayoutView.isShow()) {
            return;
        }
        if (aliyunRenderView != null) {
            aliyunRenderView.setMute(isMute);
        }
    }

    /**
     * 强制锁定为全屏
     *
     * @param fullScreenOnly
     */
    public void needOnlyFullScreenPlay(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
    }

    /**
     * 切换屏幕模式
     *
     * @param mode          模式
     * @param isLandFlipped 是否反向横屏
     */
    public void changeScreenMode(AliyunScreenMode mode, boolean isLandFlipped) {
        // screenLocked forces a Full target whatever mode is asked for. mCurrentScreenMode changes
        // only when the requested mode differs from it, while the control bar and marquee always
        // get the target.
        AliyunScreenMode targetIsFull = mode;
        if (screenLocked) {
            targetIsFull = AliyunScreenMode.Full;
        }
        if (mode != this.mCurrentScreenMode) {
            this.mCurrentScreenMode = targetIsFull;
        }
        if (gestureDialogManager != null) {
            gestureDialogManager.setCurrentScreenMode(this.mCurrentScreenMode);
        }
        if (controlView != null) {
            controlView.setScreenModeStatus(targetIsFull);
        }
        //屏幕模式改变,跑马灯状态更新
        if (marqueeView != null) {
            marqueeView.setScreenMode(targetIsFull);
        }
        // With an Activity context, Full requests landscape, reversed when isLandFlipped, and
        // Small requests portrait and pauses the marquee.
        Context context = this.getContext();
        if (context instanceof Activity) {
            if (targetIsFull == AliyunScreenMode.Full) {
                if (isLandFlipped) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (targetIsFull == AliyunScreenMode.Small) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (marqueeView != null) {
                    marqueeView.pause();
                }
            }
        }
    }

    /**
     * Does nothing unless fromPort is true. The anchor is removed before it is added because
     * addView throws when a view already has a parent, so repeated calls are allowed; the listener
     * then gets the resulting mode.
     */
    public void changedToLandForwardScape(boolean fromPort) {
        if (!fromPort) {
            return;
        }
        removeView(orientationAnchorView);
        addView(orientationAnchorView);
        changeScreenMode(AliyunScreenMode.Full, false);
        if (orientationListener != null) {
            orientationListener.orientationChange(fromPort, mCurrentScreenMode);
        }
    }

    /**
     * Same flow as changedToLandForwardScape, but requests reverse landscape.
     */
    public void changedToLandReverseScape(boolean fromPort) {
        if (!fromPort) {
            return;
        }
        removeView(orientationAnchorView);
        addView(orientationAnchorView);
        changeScreenMode(AliyunScreenMode.Full, true);
        if (orientationListener != null) {
            orientationListener.orientationChange(fromPort, mCurrentScreenMode);
        }
    }

    /**
     * A locked screen stays as it is and the listener is not told. Otherwise only Full mode with
     * fromLand true switches back to Small and drops the anchor, and the listener is told in every
     * unlocked case with the current mode.
     */
    public void changedToPortrait(boolean fromLand) {
        if (screenLocked) {
            return;
        }
        if (mCurrentScreenMode == AliyunScreenMode.Full && fromLand) {
            removeView(orientationAnchorView);
            changeScreenMode(AliyunScreenMode.Small, false);
        }
        if (orientationListener != null) {
            orientationListener.orientationChange(fromLand, mCurrentScreenMode);
        }
    }

    //隐藏所有View
    private void hideOverlays() {
        // Hides the gesture, control and warning layers; the tips view and cover keep their state.
        if (gestureView != null) {
            gestureView.hide(ViewAction.HideType.Normal);
        }
        if (controlView != null) {
            controlView.hide(ViewAction.HideType.Normal);
        }
        if (mNetChangeLayoutView != null) {
            mNetChangeLayoutView.hide(ViewAction.HideType.Normal);
        }
    }

    // 设置View沉浸式
    private void setImmersiveUi() {
        // Applied by setmDanmaku: hides the status and navigation bars in sticky immersive mode
        // and lays the view out as if they were absent.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 初始化renderView，添加到当前布局
     */
    private void initRenderView() {
        //初始化播放器
        AliyunRenderView aliyunRenderView = new AliyunRenderView(getContext());
        addFullSizeView(aliyunRenderView);
        this.aliyunRenderView = aliyunRenderView;
        aliyunRenderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        //初始化监听
        this.aliyunRenderView.setOnPreparedListener(new VideoPlayerPreparedListener(this));
        this.aliyunRenderView.setOnErrorListener(new VideoPlayerErrorListener(this));
        this.aliyunRenderView.setOnLoadingStatusListener(new VideoPlayerLoadingStatusListener(this));
        this.aliyunRenderView.setOnTrackReadyListenenr(new WeakTrackReadyListener(this));
        this.aliyunRenderView.setOnStateChangedListener(new VideoPlayerStateChangedListener(this));
        this.aliyunRenderView.setOnCompletionListener(new VideoPlayerCompletionListener(this));
        this.aliyunRenderView.setOnInfoListener(new VideoPlayerInfoListener(this));
        this.aliyunRenderView.setOnRenderingStartListener(new VideoPlayerRenderingStartListener(this));
        this.aliyunRenderView.setOnTrackChangedListener(new WeakTrackChangedListener(this));
        this.aliyunRenderView.setOnSubtitleDisplayListener(new WeakSubtitleDisplayListener(this));
        this.aliyunRenderView.setOnSeekCompleteListener(new VideoPlayerOnSeekCompleteListener(this));
        this.aliyunRenderView.setOnSeiDataListener(new WeakSeiDataListener(this));
        this.aliyunRenderView.setOnVerifyTimeExpireCallback(new VideoAndLivePlayerView.WeakVerifyTimeExpireCallback(this));
    }

    public void setNetConnectedListener(NetConnectedListener netConnectedListener) {
        this.netConnectedListener = netConnectedListener;
    }

    /**
     * Sets a click listener on the plain subtitle layer, a full-size child added after the others.
     */
    public void getControlViewClick(BaseClickListener listener) {
        subtitleView.setOnClickListener(listener);
    }

    /**
     * 多路直播切换
     */
    public void initMultichannelLiveBroadcastChange(BaseClickListener listener) {
        if (controlView != null)
            controlView.multichannelLiveBroadcastChange(listener);
    }

    /**
     * 初始化提示界面，如网络提示、错误提示
     */
    private void initTipsView() {
        this.tipsView = new TipsView(getContext());
        addFullSizeView(this.tipsView);
        //tipviews按钮响应对应方法在这里
        this.tipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                // Grants operatorPlay first, so isMobileDataBlocked no longer holds back a URL
                // source.
                operatorPlay = true;
                tipsView.hideAll();
                // With GlobalPlayerConfig.IS_VIDEO set, the render view is started directly and
                // the overlays restored; the state-based path below is skipped.
                if (GlobalPlayerConfig.IS_VIDEO) {
                    if (aliyunRenderView != null) {
                        aliyunRenderView.start();
                    }
                    if (controlView != null) {
                        controlView.setHideType(ViewAction.HideType.Normal);
                    }
                    if (gestureView != null) {
                        gestureView.setVisibility(VISIBLE);
                        gestureView.setHideType(ViewAction.HideType.Normal);
                    }
                    if (mNetChangeLayoutView != null) {
                        mNetChangeLayoutView.hide(ViewAction.HideType.Normal);
                    }
                    return;
                }
                // Without a prepared stream (idle, stopped, error, completion) the stored source
                // is applied again with autoplay.
                if (mPlayerState == AliPlayer.idle || mPlayerState == AliPlayer.stopped
                        || mPlayerState == AliPlayer.error || mPlayerState == AliPlayer.completion) {
                    applyStoredSource();
                } else {
                    start();
                }
            }

            // Stops loaded media, then finishes the hosting Activity when the context is one.
            @Override
            public void onStopPlay() {
                tipsView.hideAll();
                resetPlayerState();
                Context ctx = getContext();
                if (ctx instanceof Activity) {
                    ((Activity) ctx).finish();
                }
            }

            // The outside listener is told before reTry re-prepares at the current bar position.
            @Override
            public void onRetryPlay(int num) {
                if (tipClickListener != null) {
                    tipClickListener.onRetryPlay(num);
                }
                reTry();
            }

            @Override
            public void onReplay() {
                rePlay();
            }

            @Override
            public void onExit() {
                tipsView.hideAll();
                if (tipClickListener != null) {
                    tipClickListener.onExit();
                }
            }

            // Leaves refreshing credentials to the outside time-expired listener; nothing is
            // replayed here.
            @Override
            public void onRefreshSts() {
                if (timeExpiredListener != null) {
                    timeExpiredListener.onTimeExpiredError();
                }
            }

            // Swaps every tip for the network loading tip.
            @Override
            public void onWait() {
                tipsView.hideAll();
                tipsView.showNetLoadingTipView();
            }
        });
    }

    /**
     * Host-driven teardown: stops loaded media, releases the render view, detaches network and
     * orientation watchers and clears the handler queue. Release is null-guarded, so this can
     * follow onDetachedFromWindow, which also releases.
     */
    public void onDestroy() {
        resetPlayerState();
        if (aliyunRenderView != null) {
            aliyunRenderView.release();
            aliyunRenderView = null;
        }
        if (gestureView != null) {
            gestureView = null;
        }

        if (controlView != null) {
            controlView = null;
        }
        if (coverView != null) {
            coverView = null;
        }
        if (gestureDialogManager != null) {
            gestureDialogManager.clearContent();
            gestureDialogManager = null;
        }
        if (tipsView != null) {
            tipsView = null;
        }
        if (mediaInfo != null) {
            mediaInfo = null;
        }
        if (orientationWatchDog != null) {
            orientationWatchDog.destroy();
        }
        orientationWatchDog = null;
        if (readyMediaInfoMap != null) {
            readyMediaInfoMap.clear();
        }

        if (netWatchdogUtils != null) {
            netWatchdogUtils.stopWatch();
            netWatchdogUtils.clearContent();
            netWatchdogUtils.setNetChangeListener(null);
        }

        if (netWatchdog != null) {
            netWatchdog.stopWatch();
            netWatchdog.clearContent();
            netWatchdog.setNetChangeListener(null);
            netWatchdog.setNetConnectedListener(null);
        }

        if (marqueeView != null) {
            marqueeView.clearContent();
            marqueeView = null;
        }

        // removeCallbacksAndMessages(null) drops every pending message and runnable from the
        // load-end handler before the reference is dropped.
        if (loadEndHandler != null) {
            loadEndHandler.removeCallbacksAndMessages(null);
            loadEndHandler = null;
        }
    }

    /**
     * Clears outside listeners, releases the render view and drops child references; public
     * methods that null-check these fields then return early.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onListerClear();
        if (mNetChangeLayoutView != null) {
            mNetChangeLayoutView = null;
        }
        if (tipsView != null) {
            tipsView = null;
        }
        if (controlView != null) {
            controlView = null;
        }
        if (aliyunRenderView != null) {
            aliyunRenderView.release();
            aliyunRenderView = null;
        }
        if (subtitleView != null) {
            subtitleView = null;
        }

        if (assSubtitleView != null) {
            assSubtitleView = null;
        }

        if (gestureView != null) {
            gestureView = null;
        }
    }

    /**
     * Nulls the outside listeners listed below so later callbacks reach none of them;
     * netConnectedListener and pipClickListener are not among them.
     */
    public void onListerClear() {
        if (infoListener != null) {
            infoListener = null;
        }
        if (screenBrightnessListener != null) {
            screenBrightnessListener = null;
        }
        if (renderingStartListener != null) {
            renderingStartListener = null;
        }
        if (trackChangedListener != null) {
            trackChangedListener = null;
        }
        if (seekCompleteListener != null) {
            seekCompleteListener = null;
        }
        if (playerCompletionListener != null) {
            playerCompletionListener = null;
        }
        if (preparedListener != null) {
            preparedListener = null;
        }
        if (trackReadyListener != null) {
            trackReadyListener = null;
        }
        if (seekStartListener != null) {
            seekStartListener = null;
        }
        if (errorListener != null) {
            errorListener = null;
        }
        if (tipClickListener != null) {
            tipClickListener = null;
        }
        if (verifyCallback != null) {
            verifyCallback = null;
        }
        if (seiDataListener != null) {
            seiDataListener = null;
        }
        if (timeExpiredListener != null) {
            timeExpiredListener = null;
        }
        if (orientationListener != null) {
            orientationListener = null;
        }
        if (videoCompletionListener != null) {
            videoCompletionListener = null;
        }
        if (playStateClickListener != null) {
            playStateClickListener = null;
        }
        if (shareClickListener != null) {
            shareClickListener = null;
        }
        if (stoppedListener != null) {
            stoppedListener = null;
        }
    }

    public void onResume() {
        stopped = false;
        // While locked, the screen mode is set again from the current configuration's orientation
        // before playback resumes.
        if (screenLocked) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeScreenMode(AliyunScreenMode.Small, false);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeScreenMode(AliyunScreenMode.Full, false);
            }
        }
        startOrientationWatchDog();
        if (!suppressUi) {
            resumePlayback();
        }
    }

    private void resumePlayback() {
        if (aliyunRenderView == null) {
            return;
        }
        // A live stream stopped by onStop must be prepared again; other types are simply started.
        if (playResourceType == 3 && mPlayerState == AliPlayer.stopped) {
            aliyunRenderView.prepare();
        } else {
            start();
        }
    }

    /**
     * Stops the orientation watcher, then pauses or stops playback through pauseOrStop.
     */
    public void onStop() {
        stopped = true;
        stopOrientationWatchDog();
        pauseOrStop();
    }

    private void pauseOrStop() {
        if (aliyunRenderView == null) {
            return;
        }
        // Live streams are stopped, not paused. mPlayerState is set to stopped before the stop
        // call, so resumePlayback and start choose prepare even before a state callback arrives.
        if (playResourceType == 3) {
            mPlayerState = AliPlayer.stopped;
            aliyunRenderView.stop();
        } else {
            pause();
        }
    }

    public void start() {
        // The play icon is set first, even when there is no render view.
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.Playing);
        }
        if (aliyunRenderView == null) {
            return;
        }
        // sourceKind 3 with IS_VIDEO only resets the bars' hide type; otherwise both bars are
        // shown.
        if (sourceKind == 3 && GlobalPlayerConfig.IS_VIDEO) {
            controlView.setHideType(ViewAction.HideType.Normal);
            gestureView.setHideType(ViewAction.HideType.Normal);
        } else {
            gestureView.show();
            controlView.show();
        }
        // A stopped live stream cannot simply start, so it is prepared again.
        if (playResourceType == 3 && mPlayerState == AliPlayer.stopped) {
            aliyunRenderView.prepare();
        } else {
            aliyunRenderView.start();
        }
        // The marquee flips only in full screen and only if it was already started.
        if (marqueeView != null && marqueeView.isStart()) {
            if (mCurrentScreenMode == AliyunScreenMode.Full) {
                marqueeView.startFlip();
            }
        }
    }

    public void pause() {
        // The icon changes to not-playing even when the state check below skips the pause.
        if (controlView != null && !suppressUi) {
            controlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (aliyunRenderView == null) {
            return;
        }
        // Only started or prepared players are paused; any other state returns here.
        if (!(mPlayerState == AliPlayer.started || mPlayerState == AliPlayer.prepared)) {
            return;
        }
        aliyunRenderView.pause();
        if (marqueeView != null) {
            marqueeView.pause();
        }
    }

    /**
     * 重新播放，清空之前的状态
     */
    public void rePlay() {
        // Clears completion and seek flags and resets every overlay before loading starts again.
        completed = false;
        seeking = false;
        if (tipsView != null) {
            tipsView.hideAll();
        }
        if (controlView != null) {
            controlView.reset();
        }
        if (mNetChangeLayoutView != null) {
            mNetChangeLayoutView.reset();
        }
        if (gestureView != null) {
            gestureView.reset();
        }
        if (aliyunRenderView != null) {
            if (tipsView != null) {
                tipsView.showNetLoadingTipView();
            }
            // Always re-prepares from the stored source with autoplay, so playback restarts
            // from the beginning.
            applyStoredSource();
        }
    }

    /**
     * Applies the stored source again with autoplay. Only one source is non-null at a time, and
     * the order is auth, sts, mps, url, live.
     */
    private void applyStoredSource() {
        // Autoplay is forced so the re-applied source starts as soon as it is prepared;
        // aliyunRenderView must be non-null. A source stored by setVidSts is first prepared here,
        // since setVidSts itself only stops.
        aliyunRenderView.setAutoPlay(true);
        if (vidAuth != null) {
            applyAuthSource(vidAuth);
        } else if (vidSts != null) {
            applyStsSource(vidSts);
        } else if (vidMps != null) {
            applyMpsSource(vidMps);
        } else if (urlSource != null) {
            applyUrlSource(urlSource);
        } else if (liveSts != null) {
            applyLiveSource(liveSts);
        }
    }

    /**
     * 重试，直接获取当前进度，重新播放
     */
    public void reTry() {
        completed = false;
        seeking = false;
        // The bar position is read before anything else; the bar is not reset, so the retry
        // resumes from the same point.
        int currPos = controlView.getVideoPosition();
        if (tipsView != null) {
            tipsView.hideAll();
        }
        if (controlView != null) {
            controlView.setVideoPosition(currPos);
        }
        if (gestureView != null) {
            gestureView.reset();
        }
        if (aliyunRenderView != null) {
            if (tipsView != null) {
                tipsView.showNetLoadingTipView();
            }
            // Re-prepares the current source, seeks to the saved position, e.g. a bar at 42000 ms
            // is sought to 42000, and arms the 10-second error check.
            aliyunRenderView.prepare();
            seekRender(currPos);
            countdownPlayerError();
        }
    }

    /**
     * 重新加载资源
     */
    public void reload() {
        if (aliyunRenderView != null) {
            aliyunRenderView.reload();
        }
    }

    /**
     * 停止已加载的媒体并重置播放状态
     */
    private void resetPlayerState() {
        // Stops only media that finished loading: the render view's current MediaInfo is looked up
        // in readyMediaInfoMap, and without an entry the player is not stopped. The play icon is
        // reset either way and the entry is removed.
        MediaInfo currentMediaInfo = null;
        Boolean b = null;
        if (aliyunRenderView != null && readyMediaInfoMap != null) {
            currentMediaInfo = aliyunRenderView.getMediaInfo();
            b = (Boolean) readyMediaInfoMap.get(currentMediaInfo);
        }
        if (aliyunRenderView != null && b != null) {
            // mPlayerState is set ahead of the stop call, as in pauseOrStop.
            mPlayerState = AliPlayer.stopped;
            aliyunRenderView.stop();
        }
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (readyMediaInfoMap != null) {
            readyMediaInfoMap.remove(currentMediaInfo);
        }
    }

    /* 重置变量 */
    private void resetPlayback() {
        // Zeroes position bookkeeping and flags, resets all overlays and stops loaded media; every
        // source setter calls this before storing its new source.
        completed = false;
        seeking = false;
        currentPositionMs = 0;
        lastPositionMs = 0;
        positionBaseMs = 0;
        bufferedPositionMs = 0;
        resetPending = false;
        if (tipsView != null) {
            tipsView.hideAll();
        }
        if (controlView != null) {
            controlView.reset();
        }
        if (mNetChangeLayoutView != null) {
            mNetChangeLayoutView.reset();
        }
        if (gestureView != null) {
            gestureView.reset();
        }
        resetPlayerState();
    }

    /**
     * 10秒后若播放器仍处于初始化状态，显示错误提示
     */
    public void countdownPlayerError() {
        // Posts a check on the render view's queue for 10000 ms later; if mPlayerState then equals
        // 1, the loading tip is swapped for the error tip.
        if (aliyunRenderView != null) {
            aliyunRenderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerState == 1) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        if (tipsView != null) {
                            tipsView.hideNetLoadingTipView();
                        }
                        showErrorTipView(0, "errorEvent", "errorMsg");
                    }
                }
            }, 10000);
        }
    }

    /**
     * 设置屏幕亮度
     *
     * @param screenBrightness 亮度
     */
    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    /**
     * 关闭本地日志
     */
    public void disableNativeLog() {
        com.cicada.player.utils.Logger.getInstance(getContext()).enableConsoleLog(false);
    }

    /**
     * 开启本地日志
     */
    public void enableNativeLog() {
        com.cicada.player.utils.Logger.getInstance(getContext()).enableConsoleLog(true);
        com.cicada.player.utils.Logger.getInstance(getContext())
                .setLogLevel(com.cicada.player.utils.Logger.LogLevel.AF_LOG_LEVEL_DEBUG);
    }

    /**
     * 根据错误码提示用户
     */
    public void errorInfoJudgment(ErrorInfo errorInfo) {
        // Picks one of three toasts by error-code group; codes outside these groups show nothing.
        // Only sourceVideoPlayerError calls it here, and only when an outside error listener is
        // set.
        switch (errorInfo.getCode()) {
            case ERROR_CODEC_UNKNOWN:
            case ERROR_DEMUXER_OPENURL:
            case ERROR_DEMUXER_NO_VALID_STREAM:
            case ERROR_DEMUXER_OPENSTREAM:
            case ERROR_DATASOURCE_EMPTYURL:
            case ERROR_DECODE_VIDEO:
            case ERROR_DECODE_AUDIO:
            case ERROR_NETWORK_UNSUPPORTED:
            case ERROR_NETWORK_RESOLVE:
            case ERROR_NETWORK_HTTP_403:
            case ERROR_NETWORK_HTTP_404:
            case ERROR_NETWORK_HTTP_4XX:
            case ERROR_NETWORK_HTTP_400:
            case ERROR_CODEC_VIDEO_NOT_SUPPORT:
            case ERROR_CODEC_AUDIO_NOT_SUPPORT:
            case ERROR_GENERAL_UNKNOWN:
            case ERROR_GENERAL_EPERM:
            case ERROR_GENERAL_ENOENT:
                ToastNightUtil.showShort(ResUtils.getString(R.string.tips_end_of_live_broadcast));
                break;
            case ERROR_UNKNOWN_ERROR:
            case ERROR_NETWORK_HTTP_5XX:
            case ERROR_NETWORK_HTTP_RANGE:
            case ERROR_GENERAL_EIO:
            case ERROR_UNKNOWN:
            case ERROR_INERNAL_EXIT:
                ToastNightUtil.showShort(ResUtils.getString(R.string.tips_live_load_exception));
                break;
            case ERROR_LOADING_TIMEOUT:
            case ERROR_NETWORK_UNKNOWN:
            case ERROR_NETWORK_CONNECT_TIMEOUT:
                ToastNightUtil.showShort(ResUtils.getString(R.string.tips_check_network));
                break;
            default:
                break;
        }
    }

    /**
     * Warns about mobile data for playResourceType 1 or 2 when the playback setting is 1 and the
     * warning has not been accepted yet; the network itself is not checked here, the callers do
     * that. The warning layer is shown, the control bar hidden, and playback paused one second
     * later.
     */
    public void changeNetWorkView() {
        // 回看或预告播放且处于非WiFi网络时，显示流量提示并暂停播放
        if ((playResourceType == 1 || playResourceType == 2) && SpUtils.getVideoPlayback() == 1 && !Constants.isShowNetTips) {
            if (mNetChangeLayoutView == null) {
                return;
            }

            View controlView = this.controlView;
            if (controlView != null && controlView.getVisibility() == VISIBLE) {
                this.controlView.hide(ViewAction.HideType.Normal);
            }
            //进行提示控件显示
            mNetChangeLayoutView.show();

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            }, 1000);
            // Tapping the warning accepts it for the process through Constants.isShowNetTips,
            // hides it and starts playback.
            mNetChangeLayoutView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Constants.isShowNetTips = true;
                    mNetChangeLayoutView.hide(ViewAction.HideType.Normal);
                    start();
                }
            });
        }
    }

    public void endShowNetSpeed() {
    }

    /**
     * Clamps to the range 0 to 1 before storing and applying, e.g. -0.2 becomes 0 and 1.5 becomes
     * 1.
     */
    public void setCurrentVolume(float currentVolume) {
        if (currentVolume <= 0) {
            currentVolume = 0.0f;
        }
        if (currentVolume >= 1.0f) {
            currentVolume = 1.0f;
        }
        this.currentVolume = currentVolume;
        if (aliyunRenderView != null) {
            aliyunRenderView.setVolume(currentVolume);
        }
    }

    /**
     * 设置循环播放
     *
     * @param isLoop true: 循环播放
     *               false: 不循环
     */
    public void setLoop(boolean isLoop) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setLoop(isLoop);
        }
    }

    /**
     * 设置源
     *
     * @param path 本地源路径
     */
    public void setLocalSource(String path) {
        // Wraps the path in a UrlSource; isUrlSourceInvalid later treats a path without a scheme
        // as local.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(path);
        setLocalSource(urlSource);
    }

    /**
     * Runs when the player reports prepared: caches MediaInfo, copies the duration into it, fills
     * the control bar and removes the loading tips. A missing render view or MediaInfo ends it
     * early, after preparing has been cleared.
     */
    public void sourceVideoPlayerPrepared() {
        preparing = false;
        if (aliyunRenderView == null) {
            return;
        }
        mediaInfo = aliyunRenderView.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }

        this.durationMs = aliyunRenderView.getDuration();
        // The duration is cast to int, which holds up to Integer.MAX_VALUE ms, about 24.8 days.
        mediaInfo.setDuration((int) durationMs);

        //同步最新清晰度
        if (!GlobalPlayerConfig.IS_VIDEO) {
            // The definition of the current VOD track is shown; without one the bar gets "FD".
            if (aliyunRenderView != null && aliyunRenderView.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal()) != null) {
                controlView.setMediaInfo(mediaInfo, aliyunRenderView.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal()).getVodDefinition());
            } else {
                controlView.setMediaInfo(mediaInfo, "FD");
            }
            controlView.setScreenModeStatus(mCurrentScreenMode);
            controlView.show();
            gestureView.show();
        }

        controlView.setHideType(ViewAction.HideType.Normal);
        gestureView.setHideType(ViewAction.HideType.Normal);
        if (tipsView != null) {
            tipsView.hideNetLoadingTipView();
            tipsView.hideBufferLoadingTipView();
        }
        // The outside prepared listener runs only after the overlays have been updated.
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (controlView != null) {
            controlView.hideAndMultiChannelHiding(false);
        }
    }

    /**
     * Stores the new state first, so every later check in this view reads it; stopped notifies the
     * stopped listener, while started clears completion and sets both play icons.
     */
    public void sourceVideoPlayerStateChanged(int newState) {

        //对播放器状态进行区分
        mPlayerState = newState;
        if (mPlayerState == AliPlayer.stopped) {
            if (stoppedListener != null) {
                stoppedListener.onStop();
            }
        } else if (mPlayerState == AliPlayer.started) {
            completed = false;
            if (controlView != null) {
                controlView.setPlayState(ControlView.PlayState.Playing);
            }
            if (mNetChangeLayoutView != null) {
                mNetChangeLayoutView.setPlayState(ControlView.PlayState.Playing);
            }
            // 判断当前网络是否是WiFi  如果不是显示
            if (NetworkUtils.isNetAvailable(AppContext.getContext()) && !NetworkUtils.isWifi(AppContext.getContext())) {
                // Checked on every entry into started, so resuming on cellular can raise the
                // warning again until it has been accepted.
                changeNetWorkView();
            }
        }
        //隐藏提示和控制界面
        if (mPlayerState == AliPlayer.started || mPlayerState == AliPlayer.prepared || mPlayerState == AliPlayer.paused ||
                mPlayerState == AliPlayer.stopped) {
            // All four settled states clear tips and the bar's multichannel hiding.
            if (tipsView != null) {
                tipsView.hideAll();
            }
            if (controlView != null) {
                controlView.hideAndMultiChannelHiding(false);
            }
        }
    }

    /**
     * BufferedPosition and CurrentPosition carry milliseconds in getExtraValue; every info event,
     * handled or not, reaches the outside info listener.
     */
    public void sourceVideoPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (controlView != null) {
                controlView.setPlayState(ControlView.PlayState.Playing);
                mNetChangeLayoutView.setPlayState(ControlView.PlayState.Playing);
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            bufferedPositionMs = infoBean.getExtraValue();
            controlView.setVideoBufferPosition((int) bufferedPositionMs);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            currentPositionMs = infoBean.getExtraValue();
            // The thumb follows playback only while started and not seeking.
            if (controlView != null && !seeking && mPlayerState == AliPlayer.started) {
                this.controlView.setVideoPosition((int) currentPositionMs);
            }
        }
        //其他信息的回调
        if (infoListener != null) {
            infoListener.onInfo(infoBean);
        }
    }

    /**
     * Unlocks the screen, shows the error tip with the code's hex form as its event text, e.g.
     * code 255 gives "ff", tells the outside listener and toasts, and always posts the error on
     * the "pybk_error" bus channel.
     */
    public void sourceVideoPlayerError(ErrorInfo errorInfo) {
        if (tipsView != null) {
            tipsView.hideAll();
        }
        lockScreen(false);
        this.showErrorTipView(
                errorInfo.getCode().getValue(),
                Integer.toHexString(errorInfo.getCode().getValue())
                , errorInfo.getMsg());
        if (errorListener != null) {
            errorListener.onError(errorInfo);
            errorInfoJudgment(errorInfo);
        }

        LiveDataBus.getInstance().with("pybk_error").postValue(errorInfo);

    }

    /**
     * Posts true on "video_end_pybk" before anything else. The replay tip appears only when
     * isUrlSourceInvalid is true and, inside showReplay, only in portrait. Without looping,
     * completed is set, which makes a seek-bar release skip seeking.
     */
    public void sourceVideoPlayerCompletion() {
        LiveDataBus.getInstance().with("video_end_pybk", Boolean.class).postValue(true);

        seeking = false;
        if (tipsView != null) {
            if (isUrlSourceInvalid()) {
                showReplay();
                mNetChangeLayoutView.hide(ViewAction.HideType.End);
            }
        }
        if (playerCompletionListener != null) {
            playerCompletionListener.onCompletion();
        }
        if (!isLoop()) {
            completed = true;
            controlView.setPlayState(ControlView.PlayState.NotPlaying);
            controlView.updateAllViews();
        }
    }

    /**
     * 播放SEEK完成
     */
    public void sourceVideoPlayerSeekComplete() {
        // Ends the seeking window opened by seekTo or a drag, letting CurrentPosition move the
        // thumb again.
        seeking = false;
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete();
        }
    }

    /**
     * 首帧渲染开始
     */
    public void sourceVideoPlayerOnVideoRenderingStart() {
        // The first rendered frame hides the cover.
        coverView.setVisibility(GONE);
        //提供用户首帧监听
        if (renderingStartListener != null) {
            renderingStartListener.onRenderingStart();
        }
    }

    /**
     * 播放器加载开始
     */
    public void sourceVideoPlayerLoadingBegin() {
        if (tipsView != null) {
            // With IS_VIDEO and sourceKind 3 no buffering tip is shown; otherwise the net loading
            // tip gives way to the buffer tip at 0%.
            if (GlobalPlayerConfig.IS_VIDEO && sourceKind == 3) {

            } else {
                tipsView.hideNetLoadingTipView();
                tipsView.showBufferLoadingTipView();
                tipsView.updateLoadingPercent(0, bufferSpeedText);
            }
        }
        if (controlView != null) {
            controlView.hideAndMultiChannelHiding(false);
        }
    }

    /**
     * 播放器加载进度
     *
     * @param percent 进度
     */
    public void sourceVideoPlayerLoadingProgress(int percent) {
        if (tipsView != null) {
            if (GlobalPlayerConfig.IS_VIDEO && sourceKind == 3) {

            } else {
                tipsView.updateLoadingPercent(percent, bufferSpeedText);
            }
            // A report of 100 hides the buffer tip, whichever branch ran.
            if (percent == 100) {
                tipsView.hideBufferLoadingTipView();
            }
        }
    }

    /**
     * Restores the overlays' hide types once buffering ends; the error tip is hidden only when
     * already started.
     */
    public void sourceVideoPlayerLoadingEnd() {
        if (tipsView != null) {
            if (isPlaying()) {
                tipsView.hideErrorTipView();
            }
            tipsView.hideBufferLoadingTipView();
        }
        if (controlView != null) {
            controlView.setHideType(ViewAction.HideType.Normal);
        }
        if (gestureView != null) {
            gestureView.setHideType(ViewAction.HideType.Normal);
            gestureView.show();
        }
        if (mNetChangeLayoutView != null) {
            mNetChangeLayoutView.setHideType(ViewAction.HideType.Normal);
        }
        // Marks the current MediaInfo as loaded so resetPlayerState may stop it later, then sends
        // message 1 to loadEndHandler.
        readyMediaInfoMap.put(mediaInfo, true);
        loadEndHandler.sendEmptyMessage(1);
    }

    /**
     * Stops loaded media and shows the error tip with the given code and event; the tip text is a
     * fixed English message rather than errorMsg, and the current activity orientation is passed
     * along.
     */
    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        resetPlayerState();
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (tipsView != null) {
            controlView.hideAndMultiChannelHiding(true);
            coverView.setVisibility(GONE);
            tipsView.showErrorTipView(errorCode, errorEvent, "Sorry, video playback failed", activityOrientation);
        }
    }

    public void showReplay() {

        // Any orientation other than portrait returns without a tip, including the initial 0
        // before setActivityLandscape has been called.
        if (activityOrientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }

        if (tipsView != null) {

            gestureView.hide(ViewAction.HideType.End);
            controlView.hide(ViewAction.HideType.End);

            tipsView.showReplayTipView();
        }
    }

    /**
     * Ends the live session: the render view is hidden and released for good, so source setters
     * and playback controls return early afterwards, and the bar switches to its end state.
     */
    public void showLiveEndView() {
        if (aliyunRenderView != null) {
            aliyunRenderView.setVisibility(GONE);
            aliyunRenderView.release();
            aliyunRenderView = null;
        }
        if (controlView != null) {
            controlView.hideScreenModeBtnInSmallScreenMode();
            controlView.hideLiveAndVideoTagView();
            controlView.setHideType(ViewAction.HideType.End);
            controlView.setMoreBtnVisible(true);
        }

        if (tipsView != null) {
            tipsView.showLiveEndView();
        }
    }

    /**
     * Hides the video and runs onStop, which stops a live type and pauses others, then shows the
     * shim for the URL.
     */
    public void showLiveShimView(String videoUrl) {
        if (tipsView == null) return;

        if (aliyunRenderView != null) {
            aliyunRenderView.setVisibility(GONE);
            onStop();
        }
        tipsView.showLiveShimView(videoUrl, activityOrientation);
    }

    /**
     * Only makes the render view visible again; playback is not restarted here.
     */
    public void hideLiveShimView(String videoUrl) {
        if (tipsView == null) return;

        if (aliyunRenderView != null && aliyunRenderView.getVisibility() == GONE) {
            aliyunRenderView.setVisibility(VISIBLE);
        }
        tipsView.hideLiveShimView(videoUrl, activityOrientation);
    }

    /**
     * 设置直播STS源
     */
    public void setLiveStsDataSource(LiveSts liveSts) {
        if (aliyunRenderView == null) {
            return;
        }
        // Clearing all sources before storing one keeps at most one non-null, which the priority
        // order in applyStoredSource depends on.
        clearSources();
        resetPlayback();
        this.liveSts = liveSts;
        applyLiveSource(liveSts);
    }

    /**
     * 设置VidAuth源
     */
    public void setAuthInfo(VidAuth vidAuth) {
        // Same flow as the live setter, preparing the auth source at once.
        if (aliyunRenderView == null) {
            return;
        }
        clearSources();
        resetPlayback();
        this.vidAuth = vidAuth;
        applyAuthSource(vidAuth);
    }

    /**
     * 按配置选择精准或非精准seek
     *
     * @param position 时间坐标
     */
    private void seekRender(long position) {
        // The accurate-seek flag in GlobalPlayerConfig decides between accurate and inaccurate
        // seeking.
        if (GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule) {
            aliyunRenderView.seekTo(position, IPlayer.SeekMode.Accurate);
        } else {
            aliyunRenderView.seekTo(position, IPlayer.SeekMode.Inaccurate);
        }
    }

    private void seekAndStart(long position) {
        if (GlobalPlayerConfig.IS_VIDEO) {
            // With IS_VIDEO, timeScale times seekBaseMs is subtracted first; timeScale starts at
            // 0, so then 5000 stays 5000. Playback always starts after the seek.
            seekRender(position - timeScale * seekBaseMs);
        } else {
            seekRender(position);
        }
        aliyunRenderView.start();
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.Playing);
        }
    }

    /**
     * 是否正在播放
     *
     * @return true：正在播放；false：没有播放
     */
    public boolean isPlaying() {
        boolean isPlaying = mPlayerState == AliPlayer.started;
        return isPlaying;
    }

    /**
     * 设置LoadingListener
     *
     * @param listener
     */
    public void setOnLoadingListener(IPlayer.OnLoadingStatusListener listener) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setOnLoadingStatusListener(listener);
        }
    }

    /**
     * 获取缓冲百分比
     *
     * @return
     */
    public int getBufferPercentage() {
        // Returns the stored bufferPercentage while a render view exists and 0 after release.
        if (aliyunRenderView != null) {
            return bufferPercentage;
        }
        return 0;
    }

    private void onUnusedEvent(int position) {
    }

    /**
     * 设置播放源(本地、网络视频)
     *
     * @param urlSource
     */
    public void setLocalSource(UrlSource urlSource) {
        if (aliyunRenderView == null) {
            return;
        }
        clearSources();
        resetPlayback();
        this.urlSource = urlSource;
        // The source is stored even when mobile data blocks it, so the continue action or rePlay
        // can apply it later.
        if (!isMobileDataBlocked()) {
            applyUrlSource(urlSource);
        }
    }

    /**
     * Stops the player, marking mPlayerState ahead of the state callback, and shows the native
     * seek bar; setVidSts uses this instead of preparing.
     */
    private void stopAndShowSeekBar() {
        if (aliyunRenderView != null) {
            mPlayerState = AliPlayer.stopped;
            aliyunRenderView.stop();
        }
        if (controlView != null) {
            controlView.showNativeSeekBar();
        }
    }

    /**
     * 是否是移动数据流量，是则不进行播放
     *
     * @return true:已阻塞播放操作
     */
    private boolean isMobileDataBlocked() {
        // Blocks only when isUrlSourceInvalid is false, 4G is connected and operatorPlay has been
        // turned off.
        if (isUrlSourceInvalid()) {
            return false;
        }
        if (NetWatchdog.is4GConnected(getContext())) {
            return !operatorPlay;
        }
        return false;
    }

    private boolean isUrlSourceInvalid() {
        if (GlobalPlayerConfig.PLAYTYPE.STS.equals(GlobalPlayerConfig.mCurrentPlayType)
                || GlobalPlayerConfig.PLAYTYPE.MPS.equals(GlobalPlayerConfig.mCurrentPlayType)
                || GlobalPlayerConfig.PLAYTYPE.AUTH.equals(GlobalPlayerConfig.mCurrentPlayType)
                || GlobalPlayerConfig.PLAYTYPE.DEFAULT.equals(GlobalPlayerConfig.mCurrentPlayType)) {
            return false;
        }

        //本地源处理
        if (urlSource == null || TextUtils.isEmpty(urlSource.getUri())) {
            return false;
        }
        String scheme = null;
        if (GlobalPlayerConfig.PLAYTYPE.URL.equals(GlobalPlayerConfig.mCurrentPlayType)) {
            Uri uri = Uri.parse(urlSource.getUri());
            scheme = uri.getScheme();
        }
        return scheme == null;
    }

    /**
     * 当前媒体信息
     *
     * @return MediaInfo
     */
    public MediaInfo getCurrentMediaInfo() {
        // Returns the MediaInfo cached at prepare time; getMediaInfo below asks the render view
        // each time.
        return mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        if (aliyunRenderView != null) {
            return aliyunRenderView.getMediaInfo();
        }
        return null;
    }

    /**
     * Shows the loading tip, marks the bar as non-MTS, then sets and prepares the source; autoplay
     * keeps whatever was last set on the render view.
     */
    private void applyLiveSource(LiveSts sts) {
        if (tipsView != null) {
            tipsView.showNetLoadingTipView();
        }
        if (controlView != null) {
            controlView.setIsMtsSource(false);
        }
        if (aliyunRenderView != null) {
            aliyunRenderView.setDataSource(sts);
            aliyunRenderView.prepare();
        }
    }

    /**
     * Unlike the live variant, dereferences aliyunRenderView without a check, so it must be
     * non-null.
     */
    private void applyAuthSource(VidAuth vidAuth) {
        if (tipsView != null) {
            tipsView.showNetLoadingTipView();
        }
        if (controlView != null) {
            controlView.setIsMtsSource(false);
        }
        aliyunRenderView.setDataSource(vidAuth);
        aliyunRenderView.prepare();
    }

    /**
     * 云端配置源
     *
     * @param vidSts {@link VidSts}
     */
    public void setVidSts(VidSts vidSts) {
        // Stores the STS source without preparing it: the player is stopped and the native seek
        // bar shown, and the source is first prepared by rePlay or the continue action through
        // applyStoredSource.
        if (aliyunRenderView == null) {
            return;
        }
        clearSources();
        resetPlayback();
        this.vidSts = vidSts;
        stopAndShowSeekBar();
    }

    /**
     * 云端配置源
     *
     * @param vidMps {@link VidMps}
     */
    public void setVidMps(VidMps vidMps) {
        if (aliyunRenderView == null) {
            return;
        }
        clearSources();
        resetPlayback();
        this.vidMps = vidMps;
        applyMpsSource(vidMps);
    }

    /**
     * 具体源的实现播放
     *
     * @param urlSource {@link UrlSource}
     */
    private void applyUrlSource(UrlSource urlSource) {
        if (tipsView != null) {
            tipsView.showNetLoadingTipView();
        }
        if (controlView != null) {
            controlView.setIsMtsSource(false);
            controlView.hideMoreButton();
        }
        // When isUrlSourceInvalid is true and fullScreenOnly is set, the view switches to full
        // screen before preparing.
        if (isUrlSourceInvalid()) {
            if (this.fullScreenOnly) {
                changeScreenMode(AliyunScreenMode.Full, false);
            }
        }
        // URIs beginning with "artc" get their own buffer values, max delay 1000 and high and
        // start buffers of 10, written back into the render view's config.
        if (urlSource != null && urlSource.getUri().startsWith("artc")) {
            Logger.t(logTag).e("artc setPlayerConfig");
            PlayerConfig config = aliyunRenderView.getPlayerConfig();
            config.mMaxDelayTime = 1000;
            config.mHighBufferDuration = 10;
            config.mStartBufferDuration = 10;
            aliyunRenderView.setPlayerConfig(config);
        }
        // Autoplay is always on for URL sources.
        aliyunRenderView.setAutoPlay(true);
        aliyunRenderView.setDataSource(urlSource);
        aliyunRenderView.prepare();
    }

    private void applyMpsSource(VidMps vidMps) {
        if (tipsView != null) {
            tipsView.showNetLoadingTipView();
        }
        if (controlView != null) {
            controlView.setIsMtsSource(false);
        }
        aliyunRenderView.setDataSource(vidMps);
        aliyunRenderView.prepare();
    }

    // 设置播放类型
    public void setCurrentPlayType(GlobalPlayerConfig.PLAYTYPE currentPlayType) {
        // Writes a static global, so it affects every reader of
        // GlobalPlayerConfig.mCurrentPlayType, including isUrlSourceInvalid here.
        GlobalPlayerConfig.mCurrentPlayType = currentPlayType;
    }

    private void applyStsSource(VidSts vidSts) {
        if (tipsView != null) {
            tipsView.showNetLoadingTipView();
        }
        if (controlView != null) {
            controlView.setIsMtsSource(false);
        }
        if (aliyunRenderView != null) {
            aliyunRenderView.setDataSource(vidSts);
            aliyunRenderView.prepare();
        }

    }

    public float getCurrentVolume() {
        float volume = 0;
        if (aliyunRenderView != null) {
            volume = aliyunRenderView.getVolume();
        }
        return volume;
    }

    /**
     * 获取渲染View的截图
     */
    public void snapShot() {
        if (aliyunRenderView != null) {
            aliyunRenderView.snapshot();
        }
    }

    /**
     * 获取当前播放状态
     *
     * @return
     */
    public int getPlayerState() {
        return mPlayerState;
    }

    public String getSDKVersion() {
        return AliPlayerFactory.getSdkVersion();
    }

    /**
     * 设置是否使用硬件解码
     *
     * @param enable true: 使用硬件解码器
     *               false: 不使用硬件解码器
     */
    public void setEnableHardwareDecoder(boolean enable) {
        if (aliyunRenderView != null) {
            aliyunRenderView.enableHardwareDecoder(enable);
        }
    }

    /**
     * 是否循环
     *
     * @return boolean
     */
    public boolean isLoop() {
        if (aliyunRenderView != null) {
            return aliyunRenderView.isLoop();
        }
        return false;
    }

    public void setTitleBarCanShow(boolean isCan) {
        if (controlView != null) {
            controlView.setTitleBarCanShow(isCan);
        }
    }

    public void setControlBarCanShow(boolean controlBarCanShow) {
        if (controlView != null) {
            controlView.setControlBarCanShow(controlBarCanShow);
        }
    }

    public void setIvMore(boolean show) {
        if (controlView != null) {
            controlView.setIvMore(show);
        }
    }

    public void setTitle(String title) {
        if (controlView == null) {
            return;
        }
        controlView.setTitle(title);
    }

    public void setScreenModeBtnVisible(boolean visible) {
        controlView.setScreenModeBtnVisible(visible);
    }

    public void updateAuthInfo(VidAuth vidAuth) {
        if (aliyunRenderView != null) {
            aliyunRenderView.updateAuthInfo(vidAuth);
        }
    }

    public void updateStsInfo(StsInfo stsInfo) {
        if (aliyunRenderView != null) {
            aliyunRenderView.updateStsInfo(stsInfo);
        }
    }

    public AliyunRenderView getAliyunRenderView() {
        return aliyunRenderView;
    }

    public AliyunRenderView getmAliyunRenderView() {
        return aliyunRenderView;
    }

    public void registerStateChangedListener(IPlayer.OnStateChangedListener listener) {
        if (aliyunRenderView != null) {
            aliyunRenderView.addOnStateChangedListener(listener);
        }
    }

    public void unRegisterStateChangedListener(IPlayer.OnStateChangedListener listener) {
        if (aliyunRenderView != null) {
            aliyunRenderView.removeOnStateChangedListener(listener);
        }
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mode) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setMirrorMode(mode);
        }
    }

    public void setRenderRotate(IPlayer.RotateMode mode) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setRotateModel(mode);
        }
    }

    public void setScaleMode(IPlayer.ScaleMode mode) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setScaleModel(mode);
        }
    }

    public IPlayer.ScaleMode getScaleMode() {
        // Falls back to aspect-fit after release.
        IPlayer.ScaleMode mode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
        if (aliyunRenderView != null) {
            mode = aliyunRenderView.getScaleModel();
        }
        return mode;
    }

    /**
     * 加载封面图片
     *
     * @param url 封面地址
     */
    public void setCoverUrl(String url) {
        // Empty URLs are ignored; the cover is visible only when the player is not started.
        if (coverView != null && !TextUtils.isEmpty(url)) {
            ImageUtils.getInstance().loadImageHighLev(coverView, url);
            coverView.setVisibility(isPlaying() ? GONE : VISIBLE);
        }
    }

    /**
     * 设置封面图片资源
     *
     * @param res 图片资源
     */
    public void setCoverResource(int res) {
        if (coverView != null) {
            coverView.setImageResource(res);
            coverView.setVisibility(isPlaying() ? GONE : VISIBLE);
        }
    }

    /**
     * 设置播放器配置
     *
     * @param config 播放器配置
     */
    public void setPlayerConfig(PlayerConfig config) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setPlayerConfig(config);
        }
    }

    /**
     * 获取播放器配置
     *
     * @return PlayerConfig
     */
    public PlayerConfig getPlayerConfig() {
        if (aliyunRenderView != null) {
            return aliyunRenderView.getPlayerConfig();
        }
        return null;
    }

    /**
     * 设置播放器停止时是否清空画面
     */
    public void clearFrameWhenStop(boolean clearFrame) {
        if (aliyunRenderView != null) {
            // Reads, changes and writes back the render view's config, keeping its other settings.
            PlayerConfig config = aliyunRenderView.getPlayerConfig();
            config.mClearFrameWhenStop = clearFrame;
            aliyunRenderView.setPlayerConfig(config);
        }

    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setCacheConfig(cacheConfig);
        }
    }

    /**
     * 设置自动播放
     */
    public void setAutoPlay(boolean autoPlay) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setAutoPlay(autoPlay);
        }
    }

    /**
     * 设置播放错误监听
     *
     * @param listener 错误监听
     */
    public void setmOutErrorListener(IPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * 设置第三方SEI监听
     *
     * @param listener 获取监听
     */
    public void setOutOnSeiDataListener(IPlayer.OnSeiDataListener listener) {
        seiDataListener = listener;
    }

    public void setOutOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback callback) {
        verifyCallback = callback;
    }

    /**
     * 设置默认带宽
     *
     * @param bandWidth
     */
    public void setDefaultBandWidth(int bandWidth) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setDefaultBandWidth(bandWidth);
        }
    }

    /**
     * Stores the orientation used by toasts, error tips, replay and shim views. Landscape hides
     * the control, gesture and warning layers for the live type; portrait changes nothing here, so
     * they are not shown again by this method.
     */
    public void setActivityLandscape(int orientation) {
        activityOrientation = orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (playResourceType == 3) {
                if (controlView != null) {
                    controlView.setVisibility(GONE);
                }
                if (gestureView != null) {
                    gestureView.setVisibility(GONE);
                }
                if (mNetChangeLayoutView != null) {
                    mNetChangeLayoutView.setVisibility(GONE);
                }
            }

        } else {
            return;
        }
    }

    /**
     * 设置当前的显示模式(全屏、小屏)
     */
    public void setScreenMode(AliyunScreenMode mode) {
        // Sets the mode field only, without touching orientation or the control bar as
        // changeScreenMode does.
        this.mCurrentScreenMode = mode;
    }

    /**
     * 获取播放速度
     *
     * @return
     */
    public float getCurrentSpeed() {
        return currentSpeed;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isMute() {
        return muted;
    }

    /**
     * Updates muted and the mute icon only while a render view exists; after release nothing
     * changes.
     */
    public void setMute(boolean isMute) {
        if (aliyunRenderView != null) {
            muted = isMute;
            if (muteView != null) {
                muteView.setImageResource(isMute ? R.mipmap.banner_player_mute_close : R.mipmap.banner_player_mute_open);
            }
            aliyunRenderView.setMute(isMute);
            setMuteAliyunRenderView(isMute);
        }
    }

    public void setMuteAliyunRenderView(boolean isMute) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setMute(isMute);
        }
    }

    /**
     * 锁定屏幕
     */
    public void lockScreen(boolean lockScreen) {
        // Locking makes changeScreenMode force full screen, changedToPortrait ignore requests and
        // onKeyDown report keys other than HOME as unhandled.
        screenLocked = lockScreen;
        if (controlView != null) {
            controlView.setScreenLockStatus(lockScreen);
        }
        if (gestureView != null) {
            gestureView.setScreenLockStatus(screenLocked);
        }
    }

    /**
     * 设置返回按钮是否可见
     */
    public void setBackVisible(boolean visible) {
        controlView.setBackVisible(visible);
    }


    public void setOnScreenBrightnessListener(OnScreenBrightnessListener listener) {
        this.screenBrightnessListener = listener;
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        this.seekStartListener = listener;
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        tipClickListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        this.orientationListener = listener;
    }

    public void setOnPipClickListener(OnPipClickListener listener) {
        this.pipClickListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.shareClickListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        this.stoppedListener = listener;
    }

    /**
     * Setting false makes isMobileDataBlocked hold back playback on 4G until the continue action
     * sets it true again.
     */
    public void setOperatorPlay(boolean operatorPlay) {
        this.operatorPlay = operatorPlay;
    }

    /**
     * Stores the target even without a render view, then marks seeking so position updates leave
     * the thumb alone until the seek completes; seekAndStart always resumes playback.
     */
    public void seekTo(long positionMs) {
        this.seekPositionMs = positionMs;
        if (aliyunRenderView == null) {
            return;
        }
        this.seeking = true;
        lastSeekMs = seekPositionMs;
        seekAndStart(seekPositionMs);
    }

    public int getDuration() {
        int duration = 0;
        if (null != aliyunRenderView) {
            duration = (int) aliyunRenderView.getDuration();
        }
        return duration;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen any key except HOME and the volume keys drops to portrait and is reported
        // unhandled. Otherwise the result is true unless locked, when only HOME returns true.
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (keyCode != KeyEvent.KEYCODE_HOME
                    && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                    && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                changedToPortrait(true);
                return false;
            }
        }
        return !screenLocked || keyCode == KeyEvent.KEYCODE_HOME;
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        if (aliyunRenderView != null) {
            aliyunRenderView.setOnVideoSizeChangedListener(listener);
        }
    }

    public void setPipLayout(boolean setShow) {
        // Shows the control bar or makes it invisible while keeping its layout space; no other
        // layer changes.
        controlView.setVisibility(setShow ? VISIBLE : INVISIBLE);
    }

    /**
     * Updates the type used by the live and warning checks, then passes it to the control bar if
     * one exists.
     */
    public void setPlayResourceType(int type, boolean isLocal) {
        this.playResourceType = type;
        this.isLocalSource = isLocal;
        if (controlView == null) {
            return;
        }
        controlView.setPlayResourceType(type, isLocal);
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public AliyunScreenMode getScreenMode() {
        return this.mCurrentScreenMode;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        this.playStateClickListener = listener;
    }

    public void setVideoPlayerCompletionListener(VideoPlayerCompletionListener completionListener) {
        this.videoCompletionListener = completionListener;
    }

    /**
     * Starts the render view and applies the immersive flags to this view.
     */
    public void setmDanmaku(String s) {
        if (aliyunRenderView != null) {
            aliyunRenderView.start();
        }
        setImmersiveUi();
    }

    public void startOrientationWatchDog() {
        if (orientationWatchDog != null)
            orientationWatchDog.startWatch();
    }

    public void stopOrientationWatchDog() {
        if (orientationWatchDog != null)
            orientationWatchDog.stopWatch();
    }
}
