/*
 * Draws the on-screen controls over a video player and keeps them in step with it. The base
 * controller reports play states and modes, and onChangePlayViewState and onPlayModeChanged toggle
 * views and the shared VideoConstant flags; updateProgress fills the seek bar and time labels from
 * the player. Taps come back through onClick and the SeekBar callbacks, which drive the player in
 * iNewsVideoPlayer and notify the optional listeners. Auto-hide posts HideAllPanelRunnable with a
 * delay and removes it whenever the controls are forced shown, hidden or reset. Both constructors
 * look up the views before attaching any listener, so callbacks find the fields filled.
 */
package cn.britenor.library.video.controler;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoPlayerController;
import cn.britenor.library.video.callback.INewsVideoPlayer;
import cn.britenor.library.video.callback.PlayModeListener;
import cn.britenor.library.video.callback.PlayNextListener;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.callback.PlayViewClick;
import cn.britenor.library.video.utils.TimeUtil;
import cn.britenor.library.video.utils.VideoConstant;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.britenor.pdvideolibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 控制器的一些逻辑与接口回调，主要用到多布局化的控制器的实现
 */
public class NewsVideoControlView2 extends NewsVideoPlayerController implements View.OnClickListener , SeekBar.OnSeekBarChangeListener {
    String TAG = NewsVideoControlView2.class.getSimpleName();
    /**
     * Delay in milliseconds, the unit View.postDelayed takes, before HideAllPanelRunnable hides
     * the overlay; the playing and buffering-playing states post the same 3000 as a literal.
     */
    private static final int CONTROL_PANEL_HIDE_DELAY_TIME = 3000;
    /**
     * Written by setControlPanelVisible and set back to true by reset; a tap on the view itself
     * passes its negation to setAllControlVisible, so it decides whether the next tap shows or
     * hides the controls.
     */
    private boolean isControlPanelShown = true;
    /**
     * Read in full screen to decide whether the next-video button appears, and updated by
     * setNextPlayShow.
     */
    private boolean isShowPlayNext = true;
    //底部控制器栏
    private RelativeLayout mControlBar;
    //隐藏控制栏
    Runnable HidePanelRunnable = new Runnable() {
        @Override
        public void run() {
            // Goes through setControlPanelVisible, so only the bottom bar and the full-screen
            // title, back and next views change; the center button and the thin progress bar are
            // left as they are.
            setControlPanelVisible(false);
        }
    };

    //region  ====================进入全屏播放控制操作区================
    private boolean isShowCenterButton = true;//是否显示中间按钮播放和暂停
    //-----顶部导航栏-----
    private boolean isNormalBackShow = false;//普通模式下是否显示返回键

    /**
     * Its selected state mirrors VideoConstant.isMute and is re-synced on every panel toggle and
     * reset.
     */
    private ImageView mVolumeButton;//控制音量的控件
    /**
     * Never set to true in this class, so initViews always hides the volume button with GONE.
     */
    private boolean isVolumeButtonShow = false;

    //------底部操作栏-------
    private ImageView mCenterPlayButton;//中央播放按钮
    /**
     * Null-checked everywhere it is used, so a custom layout may leave this view out.
     */
    private ImageView iv_left_next_news_video_player;//播放下一个视频
    private TextView mCurrentTime;//当前播放进度
    private SeekBar mSeekBar;//拖动播放的控件
    private TextView mTotalTime;//视频总时长
    private ImageView mFullScreen;//全屏显示
    private ProgressBar mLoadingProgressBar;//视频缓冲条
    /**
     * Thin progress line that setAllControlVisible shows while the full controls are hidden and
     * hides while they are shown.
     */
    private ProgressBar mPlayingProgressBar;//视频播放进度
    /**
     * Handed out by imageView() for callers to load a cover image; shown when idle and hidden once
     * prepared or playing.
     */
    private ImageView mPreviewImage;

    private LinearLayout ll_error_tip;
    //-----顶部导航栏end-------

    //-----整个界面操作区-----
    private ImageView iv_back;//返回按钮
    /**
     * Only asked for onBack, when back is tapped in normal mode.
     */
    PlayViewClick playViewClick;//播放视图点击时的回调
    private TextView tv_title;

    /**
     * Calls setAllControlVisible(false), which also brings the thin progress line back. It is
     * posted after a seek, when playback or playing-buffering starts, and on every show.
     */
    Runnable HideAllPanelRunnable = new Runnable() {
        @Override
        public void run() {
            setAllControlVisible(false);
        }
    };
    /**
     * When false, normal mode keeps the title hidden; full screen still shows it with the panel.
     */
    private boolean isNormalTitleShow = true;//普通模式下是否显示标题
    /**
     * When false, the error state hides the controls without showing the retry tip.
     */
    private boolean isShowError = true;
    //------整个界面操作区end------
    //endregion

    private LinearLayout ll_mobile_net_tip;//手机网络播放提示
    /**
     * Receives onIdle, onPlaying and onCompleted from the state switch and from reset.
     */
    PlayStateListener playStateListener;
    /**
     * Told when onPlayModeChanged enters or leaves full screen.
     */
    PlayModeListener playModeListener;

    /**
     * initViews must run before configViews, which dereferences the views it looks up.
     */
    public NewsVideoControlView2(Context context) {
        super(context);
        initViews();
        configViews();
    }

    /**
     * Called only from a tap on the next-video button.
     */
    PlayNextListener playNextListener;//播放下一个视频的回调


    /**
     * The given layout must contain every id looked up in initViews. Apart from the next-video
     * button, configViews uses each of those views without a null check.
     */
    public NewsVideoControlView2(Context context, int videoControlerResId) {
        super(context);
        initViews(videoControlerResId);
        configViews();
    }

    /**
     * Inflating with this as root attaches the layout directly under this controller, so
     * findViewById searches that inflated tree.
     */
    private void initViews(int res) {
        inflate(getContext(), res, this);
        mLoadingProgressBar = findViewById(R.id.pb_loading_news_video_player);
        mCenterPlayButton = findViewById(R.id.iv_play_news_video_player);
        ll_error_tip = findViewById(R.id.ll_error_tip);
        mPlayingProgressBar = findViewById(R.id.pb_playing_news_video_player);
        mControlBar = findViewById(R.id.rl_control_news_video_player);

        mVolumeButton = findViewById(R.id.iv_voice_news_video_player);
        mVolumeButton.setVisibility(isVolumeButtonShow ? VISIBLE : GONE);
        iv_left_next_news_video_player = findViewById(R.id.iv_left_next_news_video_player);
        mCurrentTime = findViewById(R.id.tv_time_now_news_video_player);
        mSeekBar = findViewById(R.id.sb_play_seek_news_video_player);
        mTotalTime = findViewById(R.id.tv_time_total_news_video_player);
        mFullScreen = findViewById(R.id.iv_full_screen_news_video_player);
        mPreviewImage = findViewById(R.id.iv_preview_news_video_player);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);

        ll_mobile_net_tip = findViewById(R.id.ll_mobile_net_tip);

    }

    private void initViews() {
        // Default layout used by the one-argument constructor.
        initViews(R.layout.layout_news_video_controler2);
    }

    private void configViews() {
        mVolumeButton.setSelected(false);
        if (!isShowPlayNext && iv_left_next_news_video_player != null) {
            iv_left_next_news_video_player.setVisibility(GONE);
        }
        // Only ever makes the button visible; with the flag false the layout's own visibility
        // stands.
        if (isShowCenterButton)
            mCenterPlayButton.setVisibility(VISIBLE);

        mCenterPlayButton.setSelected(false);
        ll_error_tip.setVisibility(GONE);
        // The title starts hidden until setNormalShowTitle or a full-screen panel show reveals it.
        tv_title.setVisibility(GONE);
        iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
        mPlayingProgressBar.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
        ll_mobile_net_tip.setVisibility(GONE);

        mCenterPlayButton.setOnClickListener(this);//播放暂停控制
        mFullScreen.setOnClickListener(this);//全屏控制
        mSeekBar.setOnSeekBarChangeListener(this);//播放进度控制
        mVolumeButton.setOnClickListener(this);//音量控制按钮
        if (iv_left_next_news_video_player != null) {
            iv_left_next_news_video_player.setOnClickListener(this);//播放下一个操作
        }
        ll_error_tip.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Registering on the root makes taps anywhere on the video reach onClick with v == this,
        // which toggles the controls or starts playback.
        setOnClickListener(this);
        // The tip text is looked up here without a null check, so the layout must contain
        // tv_mobile_net_tip; tapping it starts playback like the tip container.
        this.findViewById(R.id.tv_mobile_net_tip).setOnClickListener(this);
    }

    /**
     * 手动数据控制
     **/
    //进度条手动拖动控制的回调
    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {

    }

    //让父布局下的其它控件不在消费已经触摸了的速度条
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops parent views such as a scrolling list from taking over the drag;
        // onStopTrackingTouch turns this back off.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    //当手指松开是让进度条继续滚动播放
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        getParent().requestDisallowInterceptTouchEvent(false);
        // Without a player the drag is only reported to tracking, and nothing seeks.
        if (iNewsVideoPlayer == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            return;
        }
        // A paused or buffering-paused player is restarted first, so releasing the bar both seeks
        // and resumes.
        if (iNewsVideoPlayer.isBufferingPaused() || iNewsVideoPlayer.isPaused()) {
            iNewsVideoPlayer.restart();
        }
        // The bar runs 0 to 100, so for a duration of 200000 and progress 40 the seek target is
        // 200000 * 40 / 100 = 80000.
        long positionLong = (long) (iNewsVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        iNewsVideoPlayer.seekTo(positionLong);
        postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);//3秒后隐藏所有布局
        // Both exit paths report the seek bar to click tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * 对外公开使用的接口回调
     **/
    public NewsVideoControlView2 setVideoTitle(String title) {
        AppLog.d(TAG,"title " + title);
        // A null or empty title keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        return this;
    }

    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public NewsVideoControlView2 setPlayViewClick(PlayViewClick playViewClick) {
        this.playViewClick = playViewClick;
        return this;
    }

    public NewsVideoControlView2 setPlayNextListener(PlayNextListener playNextListener) {
        this.playNextListener = playNextListener;
        return this;
    }

    public void setPlayModeListener(PlayModeListener playModeListener) {
        this.playModeListener = playModeListener;
    }


    @Override
    public void setViewVideoPlayer(INewsVideoPlayer iNewsVideoPlayer) {
        // Only stores the player through the base class; nothing here refreshes the views for it.
        super.setViewVideoPlayer(iNewsVideoPlayer);


    }

    /**
     * 对外公开修改的一些状态、注意，对外设置方法要保证不在C端有的时候去经常调用多次刷新界面的情况出现
     **/
    @Override
    public ImageView imageView() {
        return mPreviewImage;
    }

    @Override
    public void setNormalShowTitle(boolean isShow) {
        isNormalTitleShow = isShow;
        // Applies at once and is also read by onPlayModeChanged when returning to normal mode.
        tv_title.setVisibility(isNormalTitleShow ? VISIBLE : GONE);
    }

    @Override
    public void setShowError(boolean isShowError) {
        // Stored only; the error state reads it when it arrives.
        this.isShowError = isShowError;
    }

    @Override
    public void isNormalBackShow(boolean isShow) {
        isNormalBackShow = isShow;
        // Shown at once and re-applied by reset, configViews and the normal-mode branches.
        iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
    }

    @Override
    public void setNextPlayShow(boolean isShowPlayNext) {
        this.isShowPlayNext = isShowPlayNext;
        // Updates the view immediately, even outside full screen, until the next mode or panel
        // change overrides it.
        if (iv_left_next_news_video_player != null)
            iv_left_next_news_video_player.setVisibility(isShowPlayNext ? VISIBLE : GONE);
    }

    @Override
    public void setCenterPlaySelector(int resid) {
        // Zero or negative ids are ignored, leaving the current image; the same guard holds for
        // the other selector setters.
        if (resid > 0)
            mCenterPlayButton.setImageResource(resid);
    }

    @Override
    public void setFullScreenSelector(int resId) {
        if (resId > 0)
            mFullScreen.setImageResource(resId);
    }

    @Override
    public void setNextPlaySelector(int resId) {
        if (resId > 0 && iv_left_next_news_video_player != null)
            iv_left_next_news_video_player.setImageResource(resId);
    }

    @Override
    public void setProgressImage(int resImageId) {
        // A non-positive id keeps the current progress drawable.
        if (resImageId > 0)
            mSeekBar.setProgressDrawable(getResources().getDrawable(resImageId));
    }

    @Override
    public void setShowCenterButton(boolean isShowCenterButton) {
        // Does not change visibility now; reset, pause, buffering-paused, completion and
        // setAllControlVisible read it later.
        this.isShowCenterButton = isShowCenterButton;
    }


    //播放中央的按钮图标
    @Override
    public void setImage(int resId) {

    }

    @Override
    public void setLenght(long videoDuration) {

    }

    /**
     * The gesture feedback hooks below are empty, so brightness, volume and position changes show
     * nothing in this controller.
     */
    @Override
    protected void hideChangePosition() {

    }

    @Override
    public void setTitle(String title) {

    }


    @Override
    protected void hideChangeBrightness() {
    }


    @Override
    protected void hideChangeVolume() {

    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {

    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress) {

    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch handling is left entirely to the base controller.
        return super.onTouch(v, event);
    }

    //region ===================布局状态变换处理===============

    //需要界面修改的播放状态
    @Override
    protected void onPlayStateChanged(final int playState) {
        // Every play state change goes through onChangePlayViewState.
        onChangePlayViewState(playState);
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        // Values other than the three mode codes fall through and change nothing.
        switch (playMode) {
            case 10://普通模式
                if (iv_back != null) {
                    iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
                }
                if (mFullScreen != null) {
                    mFullScreen.setSelected(false);
                }

                // In normal mode the title is only hidden, never shown here, so with
                // isNormalTitleShow true it keeps its current visibility.
                if (tv_title != null && !isNormalTitleShow) {
                    tv_title.setVisibility(GONE);
                }

                if (playModeListener != null)
                    playModeListener.exitFullScreen();
                // The next-video button is hidden in normal mode whatever isShowPlayNext says.
                if (iv_left_next_news_video_player != null)
                    iv_left_next_news_video_player.setVisibility(GONE);


                break;
            case 11://全屏模式

                if (iv_back != null) {
                    iv_back.setVisibility(VISIBLE);
                }
                if (mFullScreen != null) {
                    mFullScreen.setSelected(true);
                }
                if (playModeListener != null)
                    playModeListener.enterFullScreen();
                if (iv_left_next_news_video_player != null)
                    iv_left_next_news_video_player.setVisibility(isShowPlayNext ? VISIBLE : GONE);
                break;
            case 12://小窗模式
                // The tiny window always shows the back button, ignoring isNormalBackShow, and
                // uses it without a null check.
                iv_back.setVisibility(VISIBLE);
                break;
        }
    }

    //释放掉任何在界面存在的对象
    @Override
    protected void reset() {
        AppLog.d(TAG,"reset" );
        // These are class-level flags on VideoConstant that the state switch sets; clearing them
        // here gives the next video a fresh start.
        VideoConstant.isPrepared = false;
        VideoConstant.isPaused = false;
        VideoConstant.isPreparing = false;
        VideoConstant.isBufferingPlaying = false;
        VideoConstant.isBufferingPaused = false;
        isControlPanelShown = true;

        // The progress timer is stopped before the bars are zeroed, then any pending full hide is
        // removed.
        cancelUpdateProgressTimer();
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mPlayingProgressBar.setProgress(0);
        mPlayingProgressBar.setSecondaryProgress(0);
        removeCallbacks(HideAllPanelRunnable);

        if (mCenterPlayButton != null && isShowCenterButton)
            mCenterPlayButton.setVisibility(VISIBLE);
        mCenterPlayButton.setSelected(false);
        ll_error_tip.setVisibility(GONE);

        // Hides the bottom panel only, so the center button shown just above stays visible.
        setControlPanelVisible(false);//让所有布局控件、控制器隐藏
        iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
        mPlayingProgressBar.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
        if (playStateListener != null)//播放空闲状态
            playStateListener.onIdle();
        // Keeps the volume button's selected state matching the shared mute flag after a reset.
        mVolumeButton.setSelected(VideoConstant.isMute);
    }

    @Override
    public void prepareControler() {
        // Prepares for playback by clearing the center and next buttons and the panel.
        if (mCenterPlayButton != null)
            mCenterPlayButton.setVisibility(GONE);
        if (iv_left_next_news_video_player != null) {
            iv_left_next_news_video_player.setVisibility(GONE);
        }
        setControlPanelVisible(false);
    }

    @Override
    protected void updateProgress() {
        // Without a player there is nothing to read, so the bars keep their last values.
        if (null == iNewsVideoPlayer) {
            return;
        }

        long position = iNewsVideoPlayer.getCurrentPosition();
        long duration = iNewsVideoPlayer.getDuration();
        int bufferPercentage = iNewsVideoPlayer.getBufferPercentage();
        mSeekBar.setSecondaryProgress(bufferPercentage);
        mPlayingProgressBar.setSecondaryProgress(bufferPercentage);

        //播放位置超出总时长时释放播放器
        if (position - duration > 1) {
            iNewsVideoPlayer.release();
            position = duration;
        }
        // Example: position 30000 of 120000 gives 25 on the 0 to 100 scale that
        // onStopTrackingTouch converts back.
        int progress = (int) (100f * position / duration);
        mSeekBar.setProgress(progress);
        mPlayingProgressBar.setProgress(progress);
        mCurrentTime.setText(TimeUtil.getTimeText(position));
        mTotalTime.setText(TimeUtil.getTimeText(duration));
    }
    //endregion

    //region ==================状态进度播放、缓冲、暂停等动作==================

    private void onChangePlayViewState(final int playState) {
        AppLog.d(TAG,"onChangePlayViewState playState" + playState);
        switch (playState) {
            case 0://空闲
                if (playStateListener != null)//播放空闲状态
                    playStateListener.onIdle();
                if (mPreviewImage != null)
                    mPreviewImage.setVisibility(VISIBLE);
                if (mCenterPlayButton != null)
                    mCenterPlayButton.setVisibility(VISIBLE);//显示播放按钮
                cancelUpdateProgressTimer();
                removeCallbacks(HideAllPanelRunnable);
                break;
            case 1://准备中
                // Set here and cleared only by reset, as are the other VideoConstant flags this
                // switch sets.
                VideoConstant.isPreparing = true;
                if (ll_mobile_net_tip != null)
                    ll_mobile_net_tip.setVisibility(GONE);
                if (mLoadingProgressBar != null)
                    mLoadingProgressBar.setVisibility(VISIBLE);//准备中布局显示，加载等待缓冲条显示
                if (mCenterPlayButton != null)
                    mCenterPlayButton.setVisibility(GONE);
                if (ll_error_tip != null)
                    ll_error_tip.setVisibility(GONE);
                // The panel is hidden while loading, so only the loading spinner is shown.
                setControlPanelVisible(false);
                break;
            case 2://准备完成
                VideoConstant.isPrepared = true;
                // The progress timer starts once prepared, which keeps updateProgress running
                // while playback goes on.
                startUpdateProgressTimer();
                if (ll_mobile_net_tip != null)
                    ll_mobile_net_tip.setVisibility(GONE);
                if (mPreviewImage != null)
                    mPreviewImage.setVisibility(GONE);
                if (mLoadingProgressBar != null)
                    mLoadingProgressBar.setVisibility(GONE);
                if (mCenterPlayButton != null)
                    mCenterPlayButton.setVisibility(GONE);//隐藏播放按钮
                if (ll_error_tip != null)
                    ll_error_tip.setVisibility(GONE);
                break;
            case 3://播放中
                startUpdateProgressTimer();
                if (ll_error_tip != null)
                    ll_error_tip.setVisibility(GONE);
                if (ll_mobile_net_tip != null)
                    ll_mobile_net_tip.setVisibility(GONE);

                if (mPreviewImage != null)
                    mPreviewImage.setVisibility(GONE);
                // Used here without the null check the neighbouring lines apply.
                mCenterPlayButton.setVisibility(GONE);//隐藏播放按钮
                if (mLoadingProgressBar != null)
                    mLoadingProgressBar.setVisibility(GONE);
                if (mCenterPlayButton != null)
                    mCenterPlayButton.setSelected(true);
                // Once playing, the overlay hides itself after three seconds unless a tap or state
                // change removes the post.
                postDelayed(HideAllPanelRunnable, 3000);
                if (playStateListener != null)//播放中
                    playStateListener.onPlaying();
                break;
            case 4://暂停
                VideoConstant.isPaused = true;
                // One refresh so the bar and time labels show the exact paused position.
                updateProgress();
                if (mCenterPlayButton != null && isShowCenterButton)
                    mCenterPlayButton.setVisibility(VISIBLE);
                if (mCenterPlayButton != null)
                    mCenterPlayButton.setSelected(false);
                // While paused the panel stays up, and removing the pending hide keeps it from
                // disappearing.
                setControlPanelVisible(true);
                removeCallbacks(HideAllPanelRunnable);
                break;
            case 5://缓冲中（播放）
                // Only playing buffering sets this flag.
                VideoConstant.isBufferingPlaying = true;
                if (mLoadingProgressBar != null)
                    mLoadingProgressBar.setVisibility(VISIBLE);
                if (mCenterPlayButton != null)
                    mCenterPlayButton.setSelected(true);
                postDelayed(HideAllPanelRunnable, 3000);
                break;
            case 6://缓冲中（暂停）
                // Paused buffering sets the shared paused flag.
                VideoConstant.isPaused = true;
                if (mLoadingProgressBar != null)
                    mLoadingProgressBar.setVisibility(VISIBLE);
                if (mCenterPlayButton != null)
                    mCenterPlayButton.setSelected(false);
                if (mCenterPlayButton != null && isShowCenterButton)
                    mCenterPlayButton.setVisibility(VISIBLE);
                removeCallbacks(HideAllPanelRunnable);
                break;
            case -1://出错
                cancelUpdateProgressTimer();
                // setAllControlVisible(false) makes the thin progress line visible, so it has to
                // run before the line below hides it again.
                setAllControlVisible(false);//隐藏全部控制器
                if (mLoadingProgressBar != null)
                    mLoadingProgressBar.setVisibility(GONE);
                if (ll_error_tip != null && isShowError)
                    ll_error_tip.setVisibility(VISIBLE);
                if (mPlayingProgressBar != null)
                    mPlayingProgressBar.setVisibility(GONE);
                break;
            case 7://播放完成
                // Completion stops progress updates and any auto-hide, shows the center button as
                // a play button and notifies the listener; the panel is left as it was.
                cancelUpdateProgressTimer();
                removeCallbacks(HideAllPanelRunnable);
                if (mPlayingProgressBar != null)
                    mPlayingProgressBar.setVisibility(GONE);
                if (mCenterPlayButton != null && isShowCenterButton)
                    mCenterPlayButton.setVisibility(VISIBLE);
                if (mCenterPlayButton != null)
                    mCenterPlayButton.setSelected(false);
                if (playStateListener != null)//播放结束
                    playStateListener.onCompleted();
                break;
        }
    }

    private void setControlPanelVisible(boolean isShow) {
        // Removing any queued HidePanelRunnable keeps a stale hide from undoing this call.
        removeCallbacks(HidePanelRunnable);
        // Every panel toggle re-syncs the volume button with VideoConstant.isMute, so mute changes
        // made elsewhere show up here.
        mVolumeButton.setSelected(VideoConstant.isMute);
        if (mControlBar != null)
            mControlBar.setVisibility(isShow ? VISIBLE : GONE);
        // In full screen the back button and title follow the panel, while the next button follows
        // isShowPlayNext.
        if (iNewsVideoPlayer != null && iNewsVideoPlayer.isFullScreen()) {
            if (iv_back != null)
                iv_back.setVisibility(isShow ? VISIBLE : GONE);
            if (tv_title != null)
                tv_title.setVisibility(isShow ? VISIBLE : GONE);

            if (iv_left_next_news_video_player != null)
                iv_left_next_news_video_player.setVisibility(isShowPlayNext ? VISIBLE : GONE);
        } else if (iNewsVideoPlayer != null && iNewsVideoPlayer.isNormal()) {
            if (tv_title != null)
                tv_title.setVisibility(GONE);
            if (iv_left_next_news_video_player != null)
                iv_left_next_news_video_player.setVisibility(GONE);
        }
        // Recorded last, after the views are updated, for onClick and fullscreen entry to read.
        isControlPanelShown = isShow;
    }

    /**
     * 设置所有控制器的显示状态
     *
     * @param isShow 是否显示
     */
    private void setAllControlVisible(boolean isShow) {
        // This removes any pending auto-hide and, when showing, reposts it at the end, so every
        // show restarts the CONTROL_PANEL_HIDE_DELAY_TIME timer. A hide schedules nothing further.
        removeCallbacks(HideAllPanelRunnable);
        // With isShowCenterButton false the center button is left untouched in both directions.
        if (mCenterPlayButton != null && isShowCenterButton)
            mCenterPlayButton.setVisibility(isShow ? VISIBLE : GONE);
        setControlPanelVisible(isShow);
        // The thin progress line is the inverse of the full controls, so some progress is always
        // visible.
        mPlayingProgressBar.setVisibility(isShow ? GONE : VISIBLE);

        //普通模式下返回键按设置显示
        if (iNewsVideoPlayer != null && iNewsVideoPlayer.isNormal())
            iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
        // Shows repost the full hide, while hides schedule none.
        if (isShow)
            postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);
    }
    //endregion

    //region ==================监听事件==================
    //界面的一些控件的点击事件区域
    @Override
    public void onClick(View v) {
        // Each return path below calls the matching exit hook, keeping the click instrumentation
        // paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AppLog.d(TAG,"onClick " + v);
        // The mobile-network tip and its text both start playback, completing the confirm flow
        // that showConfirm opens.
        if (v.getId() == R.id.ll_mobile_net_tip || v.getId() == R.id.tv_mobile_net_tip) {
            if (iNewsVideoPlayer != null)
                iNewsVideoPlayer.start();
        } else if (v.getId() == R.id.iv_play_news_video_player) {
            handlePlayButton();
        } else if (v.getId() == R.id.iv_full_screen_news_video_player) {
            if (iNewsVideoPlayer == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // When entering full screen from normal or tiny window, the title follows the current
            // panel state and the next button follows isShowPlayNext.
            if (iNewsVideoPlayer.isNormal() || iNewsVideoPlayer.isTinyWindow()) {
                iNewsVideoPlayer.enterFullScreen();
                if (tv_title != null)
                    tv_title.setVisibility(isControlPanelShown ? VISIBLE : GONE);

                if (iv_left_next_news_video_player != null)
                    iv_left_next_news_video_player.setVisibility(isShowPlayNext ? VISIBLE : GONE);
            } else if (iNewsVideoPlayer.isFullScreen()) {
                iNewsVideoPlayer.exitFullScreen();
            }
        } else if (v.getId() == R.id.iv_voice_news_video_player) {
            // Toggles the shared mute flag and the player together; setControlPanelVisible and
            // reset read that flag to keep the button's selected state in step.
            if (VideoConstant.isMute) {
                mVolumeButton.setSelected(false);
                if (iNewsVideoPlayer != null)
                    iNewsVideoPlayer.setMute(false);
                VideoConstant.isMute = false;
            } else {
                mVolumeButton.setSelected(true);
                if (iNewsVideoPlayer != null)
                    iNewsVideoPlayer.setMute(true);
                VideoConstant.isMute = true;
            }
        } else if (v.getId() == R.id.ll_error_tip) {
            // The error tip retries by restarting the player.
            if (iNewsVideoPlayer != null) {
                iNewsVideoPlayer.restart();//重新开始播放
            }
        } else if (v.getId() == R.id.iv_back) {
            if (iNewsVideoPlayer == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Back leaves full screen or the tiny window first; only in normal mode does it reach
            // the host through playViewClick.
            if (iNewsVideoPlayer.isFullScreen()) {
                iNewsVideoPlayer.exitFullScreen();

            } else if (iNewsVideoPlayer.isTinyWindow()) {
                iNewsVideoPlayer.exitTinyWindow();
            } else if (iNewsVideoPlayer.isNormal()) {
                if (this.playViewClick != null) {
                    this.playViewClick.onBack();
                }
            }
        } else if (v.getId() == R.id.iv_left_next_news_video_player) {
            // Does nothing if no listener is set.
            if (playNextListener != null) {
                playNextListener.onPlayNext();
            }
        }
        // This check is separate from the id chain above and runs only for taps on the controller
        // itself.
        if (v == this) {
            // During any playing, paused or buffering state a tap flips the whole overlay.
            if (iNewsVideoPlayer != null && (iNewsVideoPlayer.isPlaying() || iNewsVideoPlayer.isPaused() || iNewsVideoPlayer.isBufferingPlaying() || iNewsVideoPlayer.isBufferingPaused())) {
                setAllControlVisible(!isControlPanelShown);//设置所有控制布局隐藏或者显示
                AppLog.d(TAG, "iNewsVideoPlayer" + iNewsVideoPlayer.isPlaying());
            } else if (iNewsVideoPlayer != null && iNewsVideoPlayer.isIdle()) {
                // When idle and iVideoConfig needs confirmation, the mobile-network tip is shown
                // instead of starting, and the method returns early after tracking.
                if (iVideoConfig.isNeedConfirm()) {
                    showConfirm();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (iNewsVideoPlayer != null) {
                    iNewsVideoPlayer.start();
                }
            }
        }
        // Shared exit for every path that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Turns the center button into a three-way toggle: resume, pause, or first start.
     */
    private void handlePlayButton() {
        if (iNewsVideoPlayer == null)
            return;

        // Both paused states resume through restart.
        if (iNewsVideoPlayer.isPaused() || iNewsVideoPlayer.isBufferingPaused()) {
            iNewsVideoPlayer.restart();
            // isManualPause records whether the last pause came from the user's tap.
            VideoConstant.isManualPause = false;
        } else if (iNewsVideoPlayer.isPlaying() || iNewsVideoPlayer.isBufferingPlaying()) {
            iNewsVideoPlayer.pause();
            VideoConstant.isManualPause = true;
        } else if (iNewsVideoPlayer.isIdle()) {
            // Same confirm gate as a tap on an idle view: the tip appears and start waits for a
            // tap on it.
            if (iVideoConfig.isNeedConfirm()) {
                showConfirm();
                return;
            }

            if (iNewsVideoPlayer != null) {
                iNewsVideoPlayer.start();
            }
        }
    }
    //endregion

    /**
     * 显示移动网络播放警告
     */
    @Override
    public void showConfirm() {
        // Showing the tip hides the center button; a tap on the tip reaches onClick, which calls
        // start.
        ll_mobile_net_tip.setVisibility(VISIBLE);
        mCenterPlayButton.setVisibility(GONE);
    }
}
