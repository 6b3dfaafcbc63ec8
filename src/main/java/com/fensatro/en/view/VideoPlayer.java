/*
 * Embeds an ijk media player in a RelativeLayout. Video is drawn onto a TextureView, under a
 * danmaku overlay for scrolling chat text, a title bar, a control bar with seek bar and time
 * labels, and a full-screen switch. The constructor builds one GlobalListener first, then inflates
 * the layout and registers that object for click, surface, seek bar and danmaku events;
 * createPlayer registers the same object for player events. play() either resumes the current
 * player or calls load(), which discards any old player, builds a new one through createPlayer()
 * and setOption(), and prepares it asynchronously. While playing, a PlayerStateSyncThread polls
 * the position every 500 ms and posts progress or completion to the UI thread; two Timers post
 * panel hiding and a 20 s loading timeout the same way. playerState and currentProgress are shared
 * by all these paths, and release() frees the player on another thread and nulls it, so the next
 * play() loads again from mPath.
 */
package com.fensatro.en.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.video.view.NewsTextureView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.news.live.live.ChatMessage;
import com.fensatro.en.util.DeviceHelper;
import com.fensatro.en.util.StringUtil;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.SPUtil;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class VideoPlayer extends RelativeLayout {

    /**
     * Size from the last onMeasure, after the 16:9 adjustment. Both stay 0 until the first measure
     * and are returned by getScreenWidth and getScreenHeight.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Mobile-network tip layout. Its continue button (tv_net_continue) hides it and calls
     * play(false), which skips the network check.
     */
    private View netAlertView;


    /**
     * Source-only marker placed on the parameter of setPlayerStyle.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface style {
    }

    /**
     * Chooses which exact dimension onMeasure keeps: ALIGN_WIDTH derives the height as 9/16 of the
     * width, and ALIGN_HEIGHT derives the width as 16/9 of the height.
     */
    public static final int ALIGN_WIDTH = 1;
    public static final int ALIGN_HEIGHT = 2;

    /**
     * Read by setVideoParams when entering full screen. VERTICAL requests sensor portrait, and any
     * other value requests sensor landscape.
     */
    public static final int VIDEO_DIRECTION_HORIZONTAL = 0;
    public static final int VIDEO_DIRECTION_VERTICAL = 1;
    /**
     * All three delays are in milliseconds: panel auto-hide after 2 s, position polling every 0.5
     * s, and loading timeout after 20 s.
     */
    private static final int CONTROL_PANEL_HIDE_DELAY_TIME = 2000;
    private static final int PLAYER_STATE_UPDATE_INTERVAL_TIME = 500;
    private static final int LOADING_TIME_OUT_TIME = 20000;
    /**
     * Values held in playerState. STOP means played to the end or released. FORCE_PAUSE marks a
     * pause caused by the surface texture being destroyed, which onSurfaceTextureAvailable resumes
     * automatically.
     */
    private static final int STATE_NOT_START = 100;
    private static final int STATE_START = 101;
    private static final int STATE_PAUSE = 102;
    private static final int STATE_STOP = 103;
    private static final int STATE_FORCE_PAUSE = 104;
    private static final int STATE_LOADING_START = 701;
    private static final int STATE_LOADING_COMPLETE = 702;
    private static final int STATE_LOADING_ERROR = -100000;

    /**
     * Style values chosen through setPlayerStyle. They decide which bars configViews,
     * showControlPanel, hideControlPanel and setPlayerStyle make visible, and STYLE_LIVE also
     * switches setOption to live-stream options.
     */
    public static final int STYLE_VIDEO = 0;
    public static final int STYLE_LIVE = 1;
    public static final int STYLE_LIVE_FOLDING = 2;
    public static final int STYLE_LIVE_REPLAY = 3;
    public static final int STYLE_LIVE_UPNEXT = 4;

    private Context mContext = null;
    /**
     * Cast from the view's context in initViews, so constructing this view with a non-Activity
     * context throws ClassCastException. It is used for orientation, window flags and dp
     * conversion.
     */
    private Activity mActivity = null;

    private RelativeLayout mPlayerContainer = null;
    private NewsTextureView mTextureView = null;
    /**
     * Wraps the TextureView's current SurfaceTexture. load attaches it to a new player only if the
     * texture is already available; otherwise onSurfaceTextureAvailable attaches it later.
     */
    private Surface mSurface = null;
    private ImageView mPreviewImage = null;
    /**
     * Null before the first load and after release(). play() uses that null check to choose
     * between resuming with start() and building a new player through load().
     */
    private IMediaPlayer mMediaPlayer = null;
    private DanmakuView mBarrageView = null;
    private DanmakuContext mBarrageContext = null;
    /**
     * Returns an empty Danmakus, so the barrage view is prepared with nothing queued and only
     * shows what addBarrage adds later.
     */
    private BaseDanmakuParser parser = null;

    private ProgressBar mLoadingProgressBar = null, mPlayingProgressBar = null;
    private SeekBar mSeekBar = null;
    private TextView mCurrentTime = null;
    private TextView mTotalTime = null;
    private TextView mTitleText = null;
    private RelativeLayout mControlBar = null;
    private LinearLayout mTitleBar = null;
    private ImageView mPlayButton = null;
    private ImageView mSwitchScreenButton = null;
    private ImageView mBarrageButton = null;
    private ImageView mCommentButton = null;
    private ImageView mBackButton = null;
    private TextView iv_label_up_next = null;

    private CustomDialog mNetworkAlertDialog = null;
    /**
     * One object that implements every callback interface below. It must exist before configViews
     * and createPlayer register it, which is why the constructor calls initListener first.
     */
    private GlobalListener mListener = null;
    private PlayerStateChangedListener mPlayerStateChangedListener = null;
    /**
     * Each scheduling call cancels the previous Timer and creates a new one, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer mControlPanelHideTimer = null, mLoadingTimeOutTimer = null;
    private PlayerStateSyncThread mPlayerStateSyncThread = null;

    private int videoDirection = 0;
    /**
     * currentProgress and duration are in milliseconds of media time. The real screen sizes stay 0
     * until setRealScreenSize, and setVideoParams treats 0 as unset.
     */
    private int currentProgress = 0, duration = 0, mRealScreenWidth, mRealScreenHeight;
    /**
     * mAutoPlay is read from preferences by setVideoPath and compared in play(). mPath stays empty
     * until setVideoPath gets a non-empty path, and until then play() and load() do nothing.
     */
    private String mPath = "", mTitle = "", mAutoPlay = "", mPreviewImagePath = null;
    private boolean isShowTopBar = true;
    /**
     * isAlreadyAllow4GPlay is set once the user continues in the network dialog and stays set for
     * this view. isForceLayout turns off the 16:9 rule in onMeasure while in full screen.
     * isAllowBarrage gates addBarrage, and isShowBarrage decides whether setPlayerStyle shows the
     * barrage button.
     */
    private boolean isAlreadyAllow4GPlay = false, isControlPanelShown = false,
            isFullScreen = false, isAllowBarrage = true, isShowBarrage = false, isForceLayout = false;
    private int alignment = ALIGN_WIDTH, playerState = STATE_NOT_START, playerStyle = STYLE_VIDEO;


    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * initListener must run before initViews and configViews, because configViews hands mListener
     * to every view; reversing the order would register null listeners.
     */
    public VideoPlayer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initListener();
        initViews();
        configViews();
    }

    private void initViews() {
        mContext = getContext();
        // A ClassCastException is thrown here if the view was inflated with an application or
        // other non-Activity context.
        mActivity = (Activity) mContext;

        V.inflate(mContext, R.layout.video_player, this);
        mPlayerContainer = V.$(this, R.id.player_container);
        mTextureView = V.$(this, R.id.player_content);
        mPreviewImage = V.$(this, R.id.player_preview);
        mBarrageView = V.$(this, R.id.player_barrage);
        mLoadingProgressBar = V.$(this, R.id.player_progress_bar);
        mControlBar = V.$(this, R.id.player_control_bar);
        mTitleBar = V.$(this, R.id.player_title_bar);
        mTitleText = V.$(this, R.id.player_title_bar_title);
        mPlayButton = V.$(this, R.id.player_play_button);
        mSwitchScreenButton = V.$(this, R.id.player_control_bar_full_screen);
        mBarrageButton = V.$(this, R.id.player_control_bar_barrage);
        mCommentButton = V.$(this, R.id.player_control_bar_message);
        mPlayingProgressBar = V.$(this, R.id.player_bottom_progress);
        mSeekBar = V.$(this, R.id.player_control_bar_seek_bar);
        mCurrentTime = V.$(this, R.id.player_control_bar_time_now);
        mTotalTime = V.$(this, R.id.player_control_bar_time_total);
        mBackButton = V.$(this, R.id.player_title_bar_back);
        iv_label_up_next = V.$(this, R.id.iv_label_up_next);
        netAlertView = V.$(this, R.id.ll_mobile_net_tip);
    }

    /**
     * Only the constructor calls this. At that point playerStyle still holds STYLE_VIDEO and
     * mPreviewImagePath is still null, so the video visibility case is applied, and later styles
     * and previews come from setPlayerStyle.
     */
    private void configViews() {
        setBackgroundColor(Color.BLACK);

        mTextureView.setSurfaceTextureListener(mListener);
        mPlayerContainer.setOnClickListener(mListener);
        mBarrageView.enableDanmakuDrawingCache(true);
        mBarrageView.setCallback(mListener);

        mBarrageContext = DanmakuContext.create();
        parser = new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        // Once preparation finishes, the DrawHandler callback prepared() in mListener starts the
        // barrage view.
        mBarrageView.prepare(parser, mBarrageContext);

        switch (playerStyle) {
            case STYLE_VIDEO:
                mControlBar.setVisibility(GONE);
                mTitleBar.setVisibility(GONE);
                mPlayButton.setVisibility(VISIBLE);
                break;
            case STYLE_LIVE_FOLDING:
                mControlBar.setVisibility(GONE);
                mTitleBar.setVisibility(VISIBLE);
                mPlayButton.setVisibility(GONE);
                break;
            case STYLE_LIVE:
            case STYLE_LIVE_REPLAY:
                mControlBar.setVisibility(VISIBLE);
                mTitleBar.setVisibility(VISIBLE);
                mPlayButton.setVisibility(GONE);
                break;
        }

        mPlayButton.setOnClickListener(mListener);
        mSwitchScreenButton.setOnClickListener(mListener);
        mBarrageButton.setOnClickListener(mListener);
        mCommentButton.setOnClickListener(mListener);
        mSeekBar.setOnSeekBarChangeListener(mListener);
        mBackButton.setOnClickListener(mListener);

        V.$(this, R.id.tv_net_continue).setOnClickListener(mListener);

        if (mPreviewImagePath != null) {
            PDGlideLoader.loadImage(mContext, mPreviewImagePath, mPreviewImage);
            mPreviewImage.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        screenWidth = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        screenHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY && alignment == ALIGN_WIDTH && !isForceLayout) {
            // The int product is divided as a float and truncated. For example, width 1080 gives
            // 1080 * 9 = 9720, divided by 16 is 607.5, so height 607.
            screenHeight = (int) (screenWidth * 9 / 16f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.EXACTLY);
        } else if (heightSpecMode == MeasureSpec.EXACTLY && alignment == ALIGN_HEIGHT && !isForceLayout) {
            // The added 1 offsets truncation. For example, height 607 gives 607 * 16 / 9 = 1079.1,
            // plus 1 is 1080.1, so width 1080, which matches the width that produced 607.
            screenWidth = (int) (screenHeight * 16 / 9f + 1);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Host callbacks. The full-screen pair fires after setVideoParams has applied the new layout,
     * onBackButtonPressed and onCommentButtonPressed fire from the title and control bar buttons,
     * and onLivePlay fires at the end of every play() call.
     */
    public interface PlayerStateChangedListener {
        void onEnterFullScreen();

        void onExitFullScreen();

        void onBackButtonPressed();

        void onCommentButtonPressed();

        void onLivePlay();
    }

    public void setPlayerStateChangedListener(PlayerStateChangedListener l) {
        mPlayerStateChangedListener = l;
    }

    public void removePlayerStateChangedListener() {
        mPlayerStateChangedListener = null;
    }

    /**
     * Shows the spinner and starts the 20 s timeout before preparing, so a stream that never
     * prepares ends in LoadingTimeOutTask. An IOException from setDataSource is only logged, and
     * prepareAsync is still called. Because setOption sets start-on-prepared, playback begins by
     * itself once onPrepared fires.
     */
    private void load() {
        if (!StringUtil.isStringNullOrEmpty(mPath)) {
            mLoadingProgressBar.setVisibility(VISIBLE);
            loadingTimeOutDelay();
            createPlayer();
            try {
                mMediaPlayer.setDataSource(mPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.setScreenOnWhilePlaying(true);
            }
            mMediaPlayer.prepareAsync();
        }
    }

    /**
     * Any existing player is stopped, detached and released on this thread before the new one is
     * built. stop() can throw IllegalStateException when the player is not in a stoppable state,
     * which is why it is caught. The new player reports every event to mListener.
     */
    private void createPlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.setSurface(null);
            mMediaPlayer.release();
        }
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 100);
        // 重连设置
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        mMediaPlayer = ijkMediaPlayer;
        setOption();
        mMediaPlayer.setOnPreparedListener(mListener);
        mMediaPlayer.setOnInfoListener(mListener);
        mMediaPlayer.setOnSeekCompleteListener(mListener);
        mMediaPlayer.setOnBufferingUpdateListener(mListener);
        mMediaPlayer.setOnErrorListener(mListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mListener);
        mMediaPlayer.setOnTimedTextListener(mListener);
        mMediaPlayer.setOnCompletionListener(mListener);
    }

    /**
     * load calls this through createPlayer on a brand-new player, before setDataSource and
     * prepareAsync. The native log level call is static, so it applies to every ijk player in the
     * process.
     */
    private void setOption() {
        IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) mMediaPlayer;
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        // 跳帧处理
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 3000);

        // Only STYLE_LIVE gets the live-stream options. STYLE_LIVE_REPLAY and the other styles
        // take the else branch like ordinary video.
        if (playerStyle == STYLE_LIVE) {
            // 直播模式
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "live-streaming", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtmp_live", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtmp_buffer", 1000);
            // 超时时间，单位为微秒
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000);
            // 线程数
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "threads", "1");
        } else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "live-streaming", 0);
        }
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "get-av-frame-timeout", 10000000);
        // 1为硬解码，0为软解码
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        // 关闭opensles
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "delay-optimization", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "cache-buffer-duration", 2000);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-cache-buffer-duration", 4000);
        // 重连设置
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "audio-render-msg-cb", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-render-msg-cb", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "nodisp", 0);

        //清理DNS缓存
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 3);
        // 使用tcp连接直播流
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 1316);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1);
        // 精准seek
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0);
    }

    private void showLoadingProgressBar() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoadingProgressBar() {
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Taps are ignored before playback starts and after a stop. Otherwise the tap toggles the
     * panel, and onClick then schedules a 2 s auto-hide if the panel ended up shown.
     */
    private void handleSurfaceViewClick() {
        if (playerState == STATE_NOT_START || playerState == STATE_STOP) {
            return;
        }
        if (isControlPanelShown) {
            hideControlPanel();
        } else {
            showControlPanel();
        }
    }

    /**
     * The button's selected state mirrors playing. Pressing it to play goes through play(true), so
     * the mobile-network prompt can appear and leave the button unselected.
     */
    private void handlePlayButtonClick() {
        if (mPlayButton.isSelected()) {
            mPlayButton.setSelected(false);
            pause();
        } else {
            mPlayButton.setSelected(true);
            play(true);
        }
    }

    /**
     * Without a player it only leaves full screen. It toggles, so exitFullScreen leaves full
     * screen only when currently in it.
     */
    private void handleSwitchScreenButtonClick() {
        // The listener is told after setVideoParams, so the host sees the new size and orientation
        // request already applied.
        if (mMediaPlayer != null || isFullScreen) {
            if (isFullScreen) {
                setVideoParams(false);
                if (mPlayerStateChangedListener != null) {
                    mPlayerStateChangedListener.onExitFullScreen();
                }
            } else {
                setVideoParams(true);
                if (mPlayerStateChangedListener != null) {
                    mPlayerStateChangedListener.onEnterFullScreen();
                }
            }
        }
    }

    /**
     * The play button is always shown. STYLE_LIVE_UPNEXT matches no case, so only the play button
     * changes for it. In STYLE_VIDEO, the full control bar replaces the thin bottom progress bar.
     */
    private void showControlPanel() {
        mPlayButton.setVisibility(View.VISIBLE);
        switch (playerStyle) {
            case STYLE_VIDEO:
                mTitleBar.setVisibility(View.VISIBLE);
                mControlBar.setVisibility(View.VISIBLE);
                mPlayingProgressBar.setVisibility(View.GONE);
                break;
            case STYLE_LIVE:
            case STYLE_LIVE_REPLAY:
                mTitleBar.setVisibility(View.VISIBLE);
                mControlBar.setVisibility(View.VISIBLE);
                break;
            case STYLE_LIVE_FOLDING:
                mTitleBar.setVisibility(View.GONE);
                mControlBar.setVisibility(View.GONE);
                break;
        }
        // With the top bar hidden by hideTopBar, the title bar stays hidden outside full screen
        // whatever the style case set.
        if (!isShowTopBar && !isFullScreen) {
            mTitleBar.setVisibility(View.GONE);
        }
        isControlPanelShown = true;
    }

    /**
     * For the live styles after a stop, the play button and title bar stay visible so the user can
     * start again. STYLE_VIDEO swaps back to the thin bottom progress bar.
     */
    private void hideControlPanel() {
        mPlayButton.setVisibility(View.GONE);
        mTitleBar.setVisibility(View.GONE);
        switch (playerStyle) {
            case STYLE_VIDEO:
                mTitleBar.setVisibility(View.GONE);
                mControlBar.setVisibility(View.GONE);
                mPlayingProgressBar.setVisibility(View.VISIBLE);
                break;
            case STYLE_LIVE:
            case STYLE_LIVE_REPLAY:
                mControlBar.setVisibility(View.GONE);
                if (playerState == STATE_STOP) {
                    mPlayButton.setVisibility(VISIBLE);
                    mTitleBar.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
        if (!isShowTopBar && !isFullScreen) {
            mTitleBar.setVisibility(View.GONE);
        }
        isControlPanelShown = false;
    }

    /**
     * Called after each click while the panel is shown and after each seek. Every call restarts
     * the 2 s countdown, so the panel hides 2 s after the last interaction.
     */
    private void hideControlPanelDelay() {
        if (mControlPanelHideTimer != null) {
            mControlPanelHideTimer.cancel();
        }
        mControlPanelHideTimer = new Timer();
        mControlPanelHideTimer.schedule(new ControlPanelHideDelayTask(), CONTROL_PANEL_HIDE_DELAY_TIME);
    }

    private void cancelHideControlPanelDelay() {
        if (mControlPanelHideTimer != null) {
            mControlPanelHideTimer.cancel();
        }
    }

    /**
     * Started by load and by buffering start. It is cancelled by onPrepared, buffering end and
     * release, so it only fires when 20 s pass without any of those.
     */
    private void loadingTimeOutDelay() {
        if (mLoadingTimeOutTimer != null) {
            mLoadingTimeOutTimer.cancel();
        }
        mLoadingTimeOutTimer = new Timer();
        mLoadingTimeOutTimer.schedule(new LoadingTimeOutTask(), LOADING_TIME_OUT_TIME);
    }

    private void cancelLoadingTimeOutDelay() {
        if (mLoadingTimeOutTimer != null) {
            mLoadingTimeOutTimer.cancel();
        }
    }

    /**
     * Runs on the Timer's thread, so the view change is posted to the UI thread.
     */
    private class ControlPanelHideDelayTask extends TimerTask {


        @Override
        public void run() {
            post(() -> hideControlPanel());
        }
    }

    /**
     * On timeout, the stream is treated as finished: setVideoPlayCompletion releases the player,
     * and a network error toast is shown.
     */
    private class LoadingTimeOutTask extends TimerTask {

        @Override
        public void run() {
            post(() -> {
                setVideoPlayCompletion();
                ToastManager.showDefault(getContext().getResources().getString(R.string.live_room_network_error));
            });
        }
    }

    private void handleBackButtonClick() {
        if (mPlayerStateChangedListener != null) {
            mPlayerStateChangedListener.onBackButtonPressed();
        }
    }

    /**
     * Selected means barrages are off. The flag only gates future addBarrage calls, so barrages
     * already on screen keep scrolling.
     */
    private void handleBarrageButtonClick() {
        if (mBarrageButton.isSelected()) {
            isAllowBarrage = true;
            mBarrageButton.setSelected(false);
        } else {
            isAllowBarrage = false;
            mBarrageButton.setSelected(true);
        }
    }

    private void handleMessageButtonClick() {
        if (mPlayerStateChangedListener != null) {
            mPlayerStateChangedListener.onCommentButtonPressed();
        }
    }

    /**
     * Abstract so the anonymous subclass in initListener can supply every callback in one object.
     */
    private abstract class GlobalListener implements View.OnClickListener,
            TextureView.SurfaceTextureListener, DrawHandler.Callback, IMediaPlayer.OnBufferingUpdateListener,
            IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener,
            IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener,
            IMediaPlayer.OnTimedTextListener, SeekBar.OnSeekBarChangeListener {

    }

    /**
     * Turns a buffered percentage into milliseconds on the seek bar's scale. For example, duration
     * 200000 and percent 30 give 30 * 200000 / 100 = 60000.
     */
    private void setLoadingProgress(int progress) {
        mSeekBar.setSecondaryProgress(progress * duration / 100);
    }

    /**
     * After a stop, the progress snaps to the duration so both bars read full and the time label
     * shows the total.
     */
    private void setProgress() {
        if (playerState == STATE_STOP) {
            currentProgress = duration;
        }
        mPlayingProgressBar.setProgress(currentProgress);
        mSeekBar.setProgress(currentProgress);
        mCurrentTime.setText(getTimeText(currentProgress));
    }

    /**
     * stopRun only clears a flag, so the old thread ends after its current 500 ms sleep and may
     * post one more update first. The new thread is started only when isSync is true.
     */
    private void syncPlayerState(boolean isSync) {
        if (mPlayerStateSyncThread != null && mPlayerStateSyncThread.isAlive()) {
            mPlayerStateSyncThread.stopRun();
        }
        if (isSync) {
            mPlayerStateSyncThread = new PlayerStateSyncThread();
            mPlayerStateSyncThread.start();
        }
    }

    /**
     * Every 500 ms it reads the player's position into currentProgress and posts either
     * setProgress or, once playerState is STOP, setVideoPlayCompletion. That completion call
     * releases the player and stops this thread.
     */
    private class PlayerStateSyncThread extends Thread {

        private boolean isKeepUpdatingPlayerPosition = true;
        /**
         * sameProgressCount counts every tick whose position equals the previous one since this
         * thread started. It is not reset when the position moves again.
         */
        private int tempProgress = 0, sameProgressCount = 0;

        @Override
        public void run() {
            super.run();
            while (isKeepUpdatingPlayerPosition) {
                try {
                    Thread.sleep(PLAYER_STATE_UPDATE_INTERVAL_TIME);
                    // Local copy, because release() on the UI thread can null mMediaPlayer between
                    // the check and the calls below.
                    IMediaPlayer player = mMediaPlayer;
                    if (player != null) {
                        tempProgress = (int) player.getCurrentPosition();
                        if (tempProgress != currentProgress) {
                            currentProgress = tempProgress;
                        } else {
                            ++sameProgressCount;
                            // More than two unchanged ticks while the player is not playing ends
                            // the run. A started player is marked STOP, for example when it rests
                            // at 120000 of 120000 for three ticks. A force-paused one just stops
                            // this thread and waits for the surface to return.
                            if (!player.isPlaying() && sameProgressCount > 2) {
                                if (playerState == STATE_START) {
                                    playerState = STATE_STOP;
                                }
                                if (playerState == STATE_FORCE_PAUSE) {
                                    stopRun();
                                }
                            }
                        }
                        post(() -> {
                            if (playerState == STATE_STOP) {
                                setVideoPlayCompletion();
                            } else {
                                setProgress();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        void stopRun() {
            isKeepUpdatingPlayerPosition = false;
        }
    }

    /**
     * Reads the length in milliseconds and uses it as the max of both bars. onPrepared calls this
     * only when it is not resuming a saved position.
     */
    private void setDuration() {
        duration = (int) mMediaPlayer.getDuration();
        mPlayingProgressBar.setMax(duration);
        mSeekBar.setMax((int) mMediaPlayer.getDuration());
        mTotalTime.setText(getTimeText(duration));
    }

    /**
     * 将时间转换成format的形式
     *
     * @param timeMillis 毫秒数
     */
    private String getTimeText(long timeMillis) {
        // A result without a colon is prefixed with "00:" so times under a minute read as minutes
        // and seconds. For example, 5000 gives "05" and then "00:05", and 0 gives "00:00".
        String timeBuffer = calculateTimeText(timeMillis);
        if (!timeBuffer.contains(":")) {
            timeBuffer = "00:" + timeBuffer;
        }
        return timeBuffer;
    }

    /**
     * Builds the text from the largest unit down, recursing on the remainder. For example, 3723000
     * gives "1:02:03", 65000 gives "01:05" and 5000 gives "05". Anything under 1000 gives "00".
     * Exactly 3600000 gives "1:00:00".
     */
    private String calculateTimeText(long timeMillis) {
        String timeBuffer = "";
        if (timeMillis >= 60 * 60 * 1000) {
            long hours = timeMillis / (1000 * 60 * 60);
            timeBuffer = timeBuffer + hours + ":";
            // When the part past the hour is under a minute, the recursive call returns only
            // seconds, so "00:" supplies the minutes. For example, 3605000 gives "1:" + "00:" +
            // "05".
            timeBuffer = timeBuffer + (timeMillis % (1000 * 60 * 60) < 60 * 1000 ? "00:" : "")
                    + calculateTimeText((timeMillis % (1000 * 60 * 60)));
        } else if (timeMillis >= 60 * 1000) {
            long minutes = timeMillis / (1000 * 60);
            timeBuffer = timeBuffer + (minutes < 10 ? "0" + minutes : minutes) + ":";
            timeBuffer = timeBuffer + calculateTimeText((timeMillis % (1000 * 60)));
        } else if (timeMillis >= 1000) {
            long seconds = timeMillis / 1000;
            timeBuffer = timeBuffer + (seconds < 10 ? "0" + seconds : seconds);
        } else {
            timeBuffer = timeBuffer + "00";
        }
        return timeBuffer;
    }

    /**
     * The state is set to STOP here only within 1 s of the end, so setProgress then fills the
     * bars. For example, duration 120000 and position 119400 differ by 600, so the bars fill. At
     * position 30000 the bars keep showing 00:30, and release() sets STOP afterwards if a player
     * exists.
     */
    private void setVideoPlayCompletion() {
        if (duration - currentProgress < 1000) {
            playerState = STATE_STOP;
        }
        mPlayButton.setSelected(false);
        mPlayButton.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setVisibility(View.GONE);
        setProgress();
        release();
    }

    /**
     * Frees the native player off the UI thread. It keeps its own reference because release()
     * nulls mMediaPlayer right after starting it.
     */
    private class PlayerReleaseThread extends Thread {

        private IMediaPlayer mReleaseMediaPlayer;

        PlayerReleaseThread(IMediaPlayer mediaPlayer) {
            mReleaseMediaPlayer = mediaPlayer;
        }

        @Override
        public void run() {
            super.run();
            mReleaseMediaPlayer.release();
        }
    }

    //设置实体屏幕的宽度／高度
    public void setRealScreenSize(int screenWidth, int screenHeight) {
        mRealScreenWidth = screenWidth;
        mRealScreenHeight = screenHeight;
    }

    /**
     * Converts with the app's display metrics. For example, at density 3.0, 30 dp is 90 px.
     */
    private static float dp2Px(Context context, float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Expects the view to have layout params already, since it writes into getLayoutParams().
     * Entering sets isForceLayout so onMeasure keeps the given size, and leaving clears it so the
     * 16:9 rule applies again.
     */
    public void setVideoParams(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (isFullScreen) {
            if (videoDirection == VIDEO_DIRECTION_VERTICAL) {//竖屏
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                //针对miui设置实体屏幕高度
                if (DeviceHelper.isMIUI()) {
                    if (mRealScreenWidth != 0) {
                        params.width = mRealScreenWidth;
                        params.height = mRealScreenHeight;
                        mPlayerContainer.setPadding(0, 0, 0, (int) dp2Px(mActivity, 30));
                    } else {
                        params.width = AppInfo.getInstance().getScreenWidth();
                        params.height = AppInfo.getInstance().getScreenHeight();
                    }
                } else {
                    params.width = AppInfo.getInstance().getScreenWidth();
                    params.height = AppInfo.getInstance().getScreenHeight();
                }
            } else {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                //针对miui设置实体屏幕高度
                if (DeviceHelper.isMIUI() && mRealScreenWidth != 0) {
                    // For landscape, the stored width and height are swapped to match the rotated
                    // orientation being requested.
                    params.width = mRealScreenHeight;
                    params.height = mRealScreenWidth;

                    mControlBar.setPadding((int) dp2Px(mActivity, 15), 0,
                            (int) dp2Px(mActivity, 30), 0);
                } else {
                    params.width = AppInfo.getInstance().getScreenHeight();
                    params.height = AppInfo.getInstance().getScreenWidth();
                }
            }

            // The Activity window becomes full screen as well, not just this view, and the flag is
            // cleared when leaving.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (playerStyle != STYLE_LIVE && playerStyle != STYLE_LIVE_REPLAY) {
                mControlBar.setBackground(mContext.getResources().getDrawable(R.drawable.video_player_control_bar_shape));
            }
            ViewGroup.LayoutParams lpControlBar = mControlBar.getLayoutParams();
            lpControlBar.height = (int) mContext.getResources().getDimension(R.dimen.video_player_control_bar_height_fullscreen);
            mControlBar.setLayoutParams(lpControlBar);
            mSwitchScreenButton.setSelected(true);
            mBackButton.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.VISIBLE);
            isForceLayout = true;

        } else {

            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (playerStyle != STYLE_LIVE && playerStyle != STYLE_LIVE_REPLAY) {
                mControlBar.setBackground(null);
                mControlBar.setBackgroundColor(mContext.getResources().getColor(R.color.video_player_bar_background_normal));
            }
            ViewGroup.LayoutParams lpControlBar = mControlBar.getLayoutParams();
            lpControlBar.height = (int) mContext.getResources().getDimension(R.dimen.video_player_control_bar_height);
            mControlBar.setLayoutParams(lpControlBar);
            mSwitchScreenButton.setSelected(false);
            if (!isShowTopBar) {
                mBackButton.setVisibility(View.GONE);
                mTitleBar.setVisibility(View.GONE);
            }
            params.width = AppInfo.getInstance().getScreenWidth();
            // 0.5625 is 9/16. For example, width 1080 gives 607.5, truncated to 607, the same
            // height onMeasure derives.
            params.height = (int) (params.width * 0.5625f);

            if (DeviceHelper.isMIUI()) {
                mPlayerContainer.setPadding(0, 0, 0, 0);
                mControlBar.setPadding((int) dp2Px(mActivity, 15), 0,
                        (int) dp2Px(mActivity, 15), 0);
            }

            isForceLayout = false;
        }
        setLayoutParams(params);
        // The barrage button's icon set follows the screen mode.
        mBarrageButton.setImageDrawable(getResources().getDrawable(isFullScreen ? R.drawable.player_barrage_fullscreen_selector : R.drawable.player_barrage_halfscreen_selector));
    }

    /**
     * Each message becomes a right-to-left scrolling item stamped with the view's current time, so
     * it enters at once. Nothing is added while barrages are switched off.
     */
    public void addBarrage(String message) {
        if (isAllowBarrage) {
            BaseDanmaku barrage = mBarrageContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            barrage.text = message;
            barrage.padding = 5;
            barrage.textSize = 60f;
            barrage.textColor = Color.WHITE;
            barrage.textShadowColor = Color.LTGRAY;
            barrage.setTime(mBarrageView.getCurrentTime());
            mBarrageView.addDanmaku(barrage);
        }
    }

    /**
     * Each message goes through addBarrage, so the on/off switch applies to every one.
     */
    public void addBarrages(ArrayList<ChatMessage> messages) {
        for (ChatMessage message : messages) {
            addBarrage(message.message);
        }
    }

    /**
     * Sets or clears a flag on the whole Activity window, not just this view, so it affects
     * everything in that window.
     */
    private void setScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Continue marks mobile playback as allowed for the life of this view and calls play(false),
     * so later play(true) calls skip the prompt. Both buttons dismiss the dialog.
     */
    private void showAlertDialog() {
        View.OnClickListener listener = v -> {
            if (v.getId() == R.id.alert_continue) {
                isAlreadyAllow4GPlay = true;
                play(false);
            }
            if (mNetworkAlertDialog != null) {
                mNetworkAlertDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        mNetworkAlertDialog = new CustomDialog.Builder(getContext())
                .style(R.style.AlertDialog)
                .width(LinearLayout.LayoutParams.MATCH_PARENT)
                .height(LinearLayout.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.CENTER)
                .view(R.layout.dialog_alert_network)
                .addViewOnclick(R.id.alert_continue, listener)
                .addViewOnclick(R.id.alert_stop, listener)
                .build();
        mNetworkAlertDialog.show();
    }

    private void initListener() {
        mListener = new GlobalListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                    if (playerState == STATE_FORCE_PAUSE) {
                        try {
                            mMediaPlayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        playerState = STATE_START;
                        syncPlayerState(true);
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mMediaPlayer != null) {
                    if (playerState == STATE_START && mMediaPlayer.isPlaying()) {
                        playerState = STATE_FORCE_PAUSE;
                        mMediaPlayer.pause();
                    }
                    mMediaPlayer.setSurface(null);
                }
                surface.release();
                // Returning true tells TextureView that no more rendering will happen on this
                // texture.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the whole handler, including
                // the auto-hide restart below.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.player_container:
                        handleSurfaceViewClick();
                        break;
                    case R.id.player_play_button:
                        handlePlayButtonClick();
                        break;
                    case R.id.player_control_bar_full_screen:
                        handleSwitchScreenButtonClick();
                        break;
                    case R.id.player_title_bar_back:
                        handleBackButtonClick();
                        break;
                    case R.id.player_control_bar_barrage:
                        handleBarrageButtonClick();
                        break;
                    case R.id.player_control_bar_message:
                        handleMessageButtonClick();
                        break;
                    case R.id.tv_net_continue:
                        netAlertView.setVisibility(GONE);
                        play(false);
                        break;
                    default:
                        break;
                }
                // Any click, not just a tap on the video, restarts the 2 s auto-hide while the
                // panel is shown.
                if (isControlPanelShown) {
                    hideControlPanelDelay();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                setLoadingProgress(percent);
            }

            @Override
            public void onCompletion(IMediaPlayer mp) {
                setVideoPlayCompletion();
            }

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // pause() sets PAUSE and stops polling. release() then stops and frees the player
                // and sets STOP.
                pause();
                release();
                return false;
            }

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    // While buffering, the spinner shows, the 20 s timeout restarts and
                    // keep-screen-on is cleared. Buffering end reverses all three.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        showLoadingProgressBar();
                        loadingTimeOutDelay();
                        setScreenOn(false);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        hideLoadingProgressBar();
                        cancelLoadingTimeOutDelay();
                        setScreenOn(true);
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                        if (mTextureView != null) {
                            // extra carries the rotation in degrees, applied to the texture view.
                            mTextureView.setRotation(extra);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onPrepared(IMediaPlayer mp) {
                cancelLoadingTimeOutDelay();
                mLoadingProgressBar.setVisibility(View.GONE);
                // A position kept from before a reload is restored if it lies inside the known
                // duration. For example, after a release at 30000 of 120000, the next prepare
                // seeks to 30000. With no saved position, the duration is read fresh.
                if (currentProgress > 0 && currentProgress < duration) {
                    mMediaPlayer.seekTo(currentProgress);
                } else {
                    setDuration();
                }
                setScreenOn(true);
                syncPlayerState(true);
            }

            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                // If the player is already running, play(false) re-marks it as started without the
                // network prompt. Polling then resumes, having been stopped when the drag began.
                if (mMediaPlayer.isPlaying()) {
                    play(false);
                }
                syncPlayerState(true);
                hideControlPanelDelay();
            }

            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                if (mTextureView != null) {
                    mTextureView.adaptVideoSize(width, height);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change currentProgress. The polling thread's own
                // setProgress calls arrive with fromUser false.
                if (fromUser) {
                    currentProgress = progress;
                    mCurrentTime.setText(getTimeText(currentProgress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Polling stops so it cannot overwrite the dragged position, and auto-hide is
                // cancelled so the panel stays up during the drag.
                syncPlayerState(false);
                cancelHideControlPanelDelay();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Without a player, the dragged position stays in currentProgress, and the next
                // onPrepared seeks there if it is inside the duration.
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(currentProgress);
                }
            }

            @Override
            public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
            }

            @Override
            public void prepared() {
                // Danmaku callback fired once the view prepared in configViews is ready, so
                // drawing starts only then.
                mBarrageView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
            }
        };
    }

    /**
     * Each style sets its own visibility. STYLE_VIDEO has no branch and only gets the shared rules
     * at the end. STYLE_LIVE also hides the seek bar and both time labels.
     */
    public void setPlayerStyle(@style int style) {
        int previousStyle = playerStyle;
        playerStyle = style;
        if (style == STYLE_LIVE) {
            mControlBar.setBackground(mContext.getApplicationContext().getResources().getDrawable(R.drawable.video_player_control_bar_shape));
            if (isShowBarrage) {
                mBarrageButton.setVisibility(View.VISIBLE);
            }
            mBarrageView.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(GONE);
            mTotalTime.setVisibility(GONE);
            mCurrentTime.setVisibility(GONE);
            mTitleBar.setVisibility(View.VISIBLE);
            mTextureView.setVisibility(View.VISIBLE);
        } else if (style == STYLE_LIVE_REPLAY) {
            mControlBar.setBackground(mContext.getApplicationContext().getResources().getDrawable(R.drawable.video_player_control_bar_shape));
            if (isShowBarrage) {
                mBarrageButton.setVisibility(View.VISIBLE);
            }
            mBarrageView.setVisibility(View.VISIBLE);
            mTextureView.setVisibility(View.VISIBLE);
        } else if (style == STYLE_LIVE_FOLDING) {
            mControlBar.setVisibility(GONE);
            mTitleBar.setVisibility(GONE);
            mBarrageView.setVisibility(View.GONE);
            // Folding straight from up-next before playback has started keeps the preview image
            // and up-next label. Otherwise the video surface is shown instead.
            if (previousStyle == STYLE_LIVE_UPNEXT && playerState == STATE_NOT_START) {
                iv_label_up_next.setVisibility(View.VISIBLE);
                mPreviewImage.setVisibility(View.VISIBLE);
            } else {
                mTextureView.setVisibility(View.VISIBLE);
                mPreviewImage.setVisibility(View.GONE);
                iv_label_up_next.setVisibility(View.GONE);
            }
        } else if (style == STYLE_LIVE_UPNEXT) {
            mTitleBar.setVisibility(GONE);
            mPreviewImage.setVisibility(View.VISIBLE);
            mPlayButton.setVisibility(GONE);
            mTextureView.setVisibility(View.GONE);
            iv_label_up_next.setVisibility(View.VISIBLE);
            if (mPreviewImagePath != null) {
                PDGlideLoader.loadImage(mContext, mPreviewImagePath, mPreviewImage);
            }
        }
        if (!isShowTopBar && !isFullScreen) {
            mTitleBar.setVisibility(View.GONE);
        }
        // A panel that is currently shown is redrawn so it matches the new style.
        if (isControlPanelShown) {
            showControlPanel();
        }
    }

    /**
     * A null or empty path is ignored and the previous path is kept. The preference defaults to
     * the Wi-Fi-only value.
     */
    public void setVideoPath(String path) {
        if (!StringUtil.isStringNullOrEmpty(path)) {
            mPath = path;
            mAutoPlay = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
            if (playerStyle == STYLE_LIVE || playerStyle == STYLE_LIVE_REPLAY) {
                // Since && binds tighter than ||, this reads as Wi-Fi-only with Wi-Fi connected,
                // or both with any connection. In either case play(true) passes its own check, so
                // auto-start never shows the mobile prompt.
                if (mAutoPlay.equals(SpValueConst.type_video_wifi) && NetworkUtils.isWifiConnected() || mAutoPlay.equals(SpValueConst.type_video_both) && NetworkUtils.isConnected()) {///网络判断
                    play(true);
                }
            }
        }
    }

    /**
     * Only stores the URL. setPlayerStyle loads it into the preview when the style becomes
     * STYLE_LIVE_UPNEXT.
     */
    public void setPreviewImage(String url) {
        mPreviewImagePath = url;
    }

    public void setVideoTitle(String title) {
        mTitle = title;
        // A null or empty title leaves the current text unchanged.
        if (!StringUtil.isStringNullOrEmpty(mTitle) && mTitleText != null) {
            mTitleText.setText(mTitle);
        }
    }

    /**
     * The mobile data prompt appears only when the caller asks for the check, the user has not
     * already accepted, the saved preference is not "both" and the network is not Wi-Fi.
     * onLivePlay fires on every call, even when the path is empty or there is no network.
     */
    public void play(boolean isCheckAllowList) {
        if (!StringUtil.isStringNullOrEmpty(mPath)) {
            if (NetworkUtils.isConnected()) {
                if (!isAlreadyAllow4GPlay && isCheckAllowList && !mAutoPlay.equals(SpValueConst.type_video_both)
                        && !NetworkUtils.isWifiConnected()) {
                    showAlertDialog();
                    mPlayButton.setSelected(false);
                    return;
                } else {
                    // The state is set to START before either path. An existing player is resumed
                    // directly. Without one, the play button hides and load builds a new player,
                    // which starts on its own once prepared.
                    playerState = STATE_START;
                    mPlayButton.setSelected(true);
                    mPreviewImage.setVisibility(GONE);
                    iv_label_up_next.setVisibility(GONE);
                    if (mMediaPlayer != null) {
                        try {
                            mMediaPlayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        setScreenOn(true);
                        syncPlayerState(true);
                    } else {
                        mPlayButton.setVisibility(View.GONE);
                        load();
                    }
                }
            } else {
                // With no network, nothing loads, the button is unselected and a toast explains
                // why.
                mPlayButton.setSelected(false);
                ToastManager.showDefault(getContext().getResources().getString(R.string.live_room_no_network));
            }

        }
        if (mPlayerStateChangedListener != null) {
            mPlayerStateChangedListener.onLivePlay();
        }
    }

    /**
     * Does nothing without a player. Polling stops, so the frozen position is not later read as
     * the end of the video.
     */
    public void pause() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            playerState = STATE_PAUSE;
            syncPlayerState(false);
            mPlayButton.setSelected(false);
            setScreenOn(false);
        }
    }

    /**
     * Safe to call repeatedly. The player steps run only when one exists, while the barrage view
     * is released on every call. After this, play() builds a new player through load().
     */
    public void release() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.setSurface(null);
            new PlayerReleaseThread(mMediaPlayer).start();
            mMediaPlayer = null;
            cancelLoadingTimeOutDelay();
            playerState = STATE_STOP;
            syncPlayerState(false);
            setScreenOn(false);
        }
        if (mBarrageView != null) {
            mBarrageView.release();
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Takes effect at the next measure pass; no layout is requested here.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void exitFullScreen() {
        handleSwitchScreenButtonClick();
    }

    /**
     * The flag is also kept so later setPlayerStyle calls for the live styles know whether to show
     * the button.
     */
    public void setBarrageVisible(boolean isShow) {
        isShowBarrage = isShow;
        mBarrageButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Read only when setVideoParams enters full screen.
     */
    public void setVideoDirection(int videoDirection) {
        this.videoDirection = videoDirection;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * isShowTopBar is rechecked by the panel, style and full-screen code, which still show the
     * title bar in full screen. No method here sets it back to true.
     */
    public void hideTopBar() {
        isShowTopBar = false;
        mBackButton.setVisibility(View.GONE);
        mTitleBar.setVisibility(View.GONE);
    }
}
