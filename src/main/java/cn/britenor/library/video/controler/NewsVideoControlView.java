/*
 * Builds the on-screen controls for a video player and keeps them in step with the player passed
 * in through setViewVideoPlayer. The base controller reports state and mode codes to
 * onPlayStateChanged and onPlayModeChanged. These show or hide the preview, loading spinner,
 * center button, error or replay tip, bottom bar and thin progress bar. Input flows the other way:
 * clicks and seek-bar drags call start, pause, restart, seekTo, mute and full-screen methods on
 * the player, and a timer-driven updateProgress refreshes the times and bars. Delayed runnables
 * hide the panels after three seconds, and playback flags live in static VideoConstant fields that
 * every instance shares.
 */
package cn.britenor.library.video.controler;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.callback.PlayViewClick;
import cn.britenor.library.video.callback.PlayerOtherListener;
import cn.britenor.library.video.utils.TimeUtil;
import cn.britenor.library.video.utils.VideoConstant;

import com.britenor.pdvideolibrary.R;

/**
 * 基础video的控制器
 */

public class NewsVideoControlView extends NewsVideoPlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Log tag used by every AppLog call in this class.
     */
    String TAG = NewsVideoControlView.class.getSimpleName();
    /**
     * 加载framelayout,显示缩略图，加载hui
     */
    private ImageView mCenterPlayButton;
    /**
     * Spinner shown while preparing or buffering and hidden again once prepared, playing, failed
     * or reset.
     */
    private ProgressBar mLoadingProgressBar;

    /**
     * 底部播放底部的控制器视图
     */
    private RelativeLayout mControlBar;
    /**
     * Back button. In normal mode it follows isNormalBackShow; in full-screen and tiny-window
     * modes it is forced visible.
     */
    private ImageView iv_back;

    /**
     * 底部console控制
     **/
    private ImageView mVolumeButton;
    private TextView mCurrentTime;
    private SeekBar mSeekBar;
    private TextView mTotalTime;
    /**
     * Selected state marks full screen: onPlayModeChanged sets it true for mode 11 and false for
     * mode 10, so a selector drawable can swap icons.
     */
    private ImageView mFullScreen;

    /**
     * 前置封面
     **/
    private ImageView mPreviewImage;
    /**
     * Thin progress bar shown while the bottom control bar is hidden. setAllControlVisible always
     * sets it to the opposite visibility of the controls.
     */
    private ProgressBar mPlayingProgressBar;

    /**
     * 顶部返回按钮 标题
     **/
    private TextView tv_title;
    /**
     * The "more" button. It is only shown in normal mode when isNormalBackShow is true, and
     * setControlPanelVisible always hides it in full screen.
     */
    private View moreView;

    /**
     * 操作提示，移动网络，错误显示，错误点击按钮，图标，回滚
     **/
    private LinearLayout ll_mobile_net_tip;
    private LinearLayout ll_error_tip;
    private View errorTitleTv;
    private TextView errorBtn;
    /**
     * Replay icon. loadErrorTip shows it, instead of the error title, when playback has completed.
     */
    private View replayIv;

    /**
     * Delay in milliseconds passed to postDelayed before the panels auto-hide, here three seconds.
     */
    private static final int CONTROL_PANEL_HIDE_DELAY_TIME = 3000;
    /**
     * 下面的控制条和顶部返回栏是否显示中
     **/
    private boolean isControlPanelShown = true;

    /**
     * Hides only the bottom panel. setControlPanelVisible removes any pending post of this
     * runnable before it changes visibility, so a stale hide cannot override a newer show.
     */
    Runnable HidePanelRunnable = new Runnable() {
        @Override
        public void run() {
            setControlPanelVisible(false);
        }
    };

    /**
     * Receiver for taps on the "more" button; when it is null those taps do nothing.
     */
    private PlayerOtherListener mOtherListener;

    private boolean isShowCenterButton = true;//是否显示初始按键
    private boolean isNormalBackShow = false;//返回按钮可以显示出来
    private boolean isVolumeButtonShow = true;//声音按钮是否显示

    /**
     * Hides every control, including the center button. setAllControlVisible posts this runnable
     * again at its end, so once it runs it keeps rescheduling every three seconds until a
     * removeCallbacks call cancels it.
     */
    Runnable HideAllPanelRunnable = new Runnable() {
        @Override
        public void run() {
            setAllControlVisible(false);
        }
    };
    /**
     * When false, switching back to normal mode hides the title. setNormalShowTitle also applies
     * it to the title at once.
     */
    private boolean isNormalTitleShow = true;
    /**
     * When false, an error state (-1) hides the controls without showing the error tip.
     */
    private boolean isShowError = true;

    /**
     * initViews must run before configViews, because configViews uses the view fields that
     * initViews looks up.
     */
    public NewsVideoControlView(Context context) {
        super(context);
        initViews();
        configViews();
    }

    /**
     * Inflates the layout into this view and caches each child. The volume button's visibility is
     * read from isVolumeButtonShow here, so that flag only matters before construction.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_news_video_controler, this);

        mLoadingProgressBar = findViewById(R.id.pb_loading_news_video_player);
        mCenterPlayButton = findViewById(R.id.iv_play_news_video_player);
        ll_error_tip = findViewById(R.id.ll_error_tip);
        errorTitleTv = findViewById(R.id.tv_error_tip);
        errorBtn = findViewById(R.id.tv_error_retry);
        replayIv = findViewById(R.id.iv_error_replay_icon);
        mPlayingProgressBar = findViewById(R.id.pb_playing_news_video_player);
        mControlBar = findViewById(R.id.rl_control_news_video_player);
        mVolumeButton = findViewById(R.id.iv_voice_news_video_player);
        mVolumeButton.setVisibility(isVolumeButtonShow ? VISIBLE : GONE);
        mCurrentTime = findViewById(R.id.tv_time_now_news_video_player);
        mSeekBar = findViewById(R.id.sb_play_seek_news_video_player);
        mTotalTime = findViewById(R.id.tv_time_total_news_video_player);
        mFullScreen = findViewById(R.id.iv_full_screen_news_video_player);
        mPreviewImage = findViewById(R.id.iv_preview_news_video_player);
        moreView = findViewById(R.id.iv_more);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        ll_mobile_net_tip = findViewById(R.id.ll_mobile_net_tip);

    }


    /**
     * Sets the starting UI: everything but the center button and the bottom bar hidden, and this
     * class registered as the listener for every clickable child, for the whole view and for the
     * seek bar.
     */
    private void configViews() {
        mVolumeButton.setSelected(false);
        if (isShowCenterButton) {
            mCenterPlayButton.setVisibility(VISIBLE);
        }
        mCenterPlayButton.setSelected(false);
        ll_error_tip.setVisibility(GONE);
        tv_title.setVisibility(GONE);
        // At construction isNormalBackShow is still false, so the back and "more" buttons start
        // hidden until isNormalBackShow(true) is called.
        iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
        moreView.setVisibility(isNormalBackShow ? VISIBLE : GONE);
        mPlayingProgressBar.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
        ll_mobile_net_tip.setVisibility(GONE);
        mCenterPlayButton.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mVolumeButton.setOnClickListener(this);
        findViewById(R.id.ll_replay_btn).setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Registering on this view lets a tap anywhere on the video reach onClick with v == this,
        // which toggles the controls.
        setOnClickListener(this);
        findViewById(R.id.tv_net_continue).setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    /**
     * Shows the shared tip panel in one of two forms. With b true (playback completed) it hides
     * the error title and shows the replay icon with "Replay"; with false (error) it shows the
     * title with "Retry". Both buttons go to ll_replay_btn, which restarts the player.
     */
    private void loadErrorTip(boolean b) {

        ll_error_tip.setVisibility(VISIBLE);
        if (b) {
            errorTitleTv.setVisibility(GONE);
            replayIv.setVisibility(VISIBLE);
            errorBtn.setText("Replay");
        } else {
            errorTitleTv.setVisibility(VISIBLE);
            replayIv.setVisibility(GONE);
            errorBtn.setText("Retry");
        }
    }

    /**
     * Cancels the pending auto-hide so the controls stay up while the user drags.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeCallbacks(HideAllPanelRunnable);

        // Keeps a parent such as a scrolling list from taking over the drag gesture while the
        // thumb moves.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Gives the touch stream back to the parent and seeks to the dropped position. A paused or
     * buffering-paused player is restarted first, so a seek always resumes playback.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        getParent().requestDisallowInterceptTouchEvent(false);
        if (iNewsVideoPlayer == null) return;

        if (iNewsVideoPlayer.isBufferingPaused() || iNewsVideoPlayer.isPaused()) {
            iNewsVideoPlayer.restart();
        }
        long duration = iNewsVideoPlayer.getDuration();
        // Progress is treated as a 0..100 percentage: with duration 200000 and progress 40,
        // newPosition is 200000 * 40 / 100 = 80000.
        long newPosition = (long) (duration * seekBar.getProgress() / 100f);
        iNewsVideoPlayer.seekTo(newPosition);
        //重新计时隐藏控制视图
        postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Sets the title text and returns this for chaining. A null or empty title leaves the previous
     * text in place.
     */
    public NewsVideoControlView setVideoTitle(String title) {
        AppLog.d(TAG, "title " + title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        return this;
    }

    @Override
    public void setImage(int resId) {

    }


    /**
     * Told when the player goes idle (state 0 or reset), starts playing (state 3) or completes
     * (state 7).
     */
    PlayStateListener playStateListener;

    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    /**
     * Used only by the back button in normal mode, where there is no full screen or tiny window to
     * leave.
     */
    PlayViewClick playViewClick;

    public NewsVideoControlView setPlayViewClick(PlayViewClick playViewClick) {
        this.playViewClick = playViewClick;
        return this;
    }

    /**
     * Told when the mode changes to full screen (11) or back to normal (10).
     */
    PlayModeListener playModeListener;

    @Override
    public void setNextPlaySelector(int imageView) {

    }

    @Override
    public void setNextPlayShow(boolean isShow) {

    }

    public void setPlayModeListener(PlayModeListener playModeListener) {
        this.playModeListener = playModeListener;
    }

    public void setOtherListener(PlayerOtherListener otherListener) {
        this.mOtherListener = otherListener;
    }

    /**
     * Returning false leaves the touch unconsumed, so click handling and other listeners still
     * receive it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void setViewVideoPlayer(INewsVideoPlayer iNewsVideoPlayer) {
        super.setViewVideoPlayer(iNewsVideoPlayer);

    }

    @Override
    public void setLenght(long length) {

    }

    /**
     * Exposes the preview image view so callers can load a cover picture into it; it is shown when
     * idle or completed and hidden once prepared or playing.
     */
    @Override
    public ImageView imageView() {
        return mPreviewImage;
    }

    @Override
    public void setNormalShowTitle(boolean isShow) {
        isNormalTitleShow = isShow;
        tv_title.setVisibility(isNormalTitleShow ? VISIBLE : GONE);
    }

    @Override
    public void setShowError(boolean isShowError) {
        this.isShowError = isShowError;
    }

    /**
     * Updates the flag and the back button now. setControlPanelVisible and setAllControlVisible
     * read the same flag later for the back and "more" buttons.
     */
    @Override
    public void isNormalBackShow(boolean isNormalBackShow) {
        this.isNormalBackShow = isNormalBackShow;
        iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
    }


    /**
     * A resource id of 0 or less leaves the current image unchanged; the two setters below use the
     * same guard.
     */
    @Override
    public void setCenterPlaySelector(int res) {
        if (res > 0) {
            mCenterPlayButton.setImageResource(res);
        }
    }

    @Override
    public void setFullScreenSelector(int res) {
        if (res > 0) {
            mFullScreen.setImageResource(res);
        }
    }

    @Override
    public void setProgressImage(int res) {
        if (res > 0) {
            mSeekBar.setProgressDrawable(getResources().getDrawable(res));
        }
    }

    /**
     * Only stores the flag. It takes effect the next time reset, a state change or
     * setAllControlVisible shows the center button.
     */
    @Override
    public void setShowCenterButton(boolean isShowCenterButton) {
        this.isShowCenterButton = isShowCenterButton;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        onChangePlayViewState(playState);
    }

    /**
     * Mode codes: 10 normal, 11 full screen, 12 tiny window. Other values change nothing. Normal
     * mode also restores the short control bar, while the taller full-screen bar is set by the
     * full-screen click in onClick.
     */
    @Override
    protected void onPlayModeChanged(int playMode) {
        switch (playMode) {
            case 10: { // 普通模式
                if (iv_back != null) {
                    iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
                }
                if (mFullScreen != null) {
                    mFullScreen.setSelected(false);
                }
                if (tv_title != null && !isNormalTitleShow) {
                    tv_title.setVisibility(GONE);
                }
                setControlBarHeight(false);

                if (playModeListener != null) {
                    playModeListener.exitFullScreen();
                }
                break;
            }
            case 11: { // 全屏模式

                if (iv_back != null) {
                    iv_back.setVisibility(VISIBLE);
                }

                if (mFullScreen != null) {
                    mFullScreen.setSelected(true);
                }


                if (playModeListener != null) {
                    playModeListener.enterFullScreen();
                }

                break;
            }
            case 12: { // 小窗模式
                iv_back.setVisibility(VISIBLE);
                break;
            }
        }
    }

    /**
     * Returns the controls to the idle layout. It clears the shared VideoConstant playback flags,
     * zeroes both progress bars, stops the progress timer and the auto-hide, and notifies onIdle.
     * The mute flag is not cleared, so the volume icon is re-synced from it.
     */
    @Override
    protected void reset() {
        AppLog.d(TAG, "reset");
        // These VideoConstant flags are static, so resetting one controller clears them for every
        // controller in the process.
        VideoConstant.isPrepared = false;
        VideoConstant.isPaused = false;
        VideoConstant.isPreparing = false;
        VideoConstant.isBufferingPlaying = false;
        VideoConstant.isBufferingPaused = false;
        isControlPanelShown = true;

        cancelUpdateProgressTimer();
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);

        mPlayingProgressBar.setProgress(0);
        mPlayingProgressBar.setSecondaryProgress(0);

        removeCallbacks(HideAllPanelRunnable);
        if (mCenterPlayButton != null && isShowCenterButton) {
            mCenterPlayButton.setVisibility(VISIBLE);
        }
        mCenterPlayButton.setSelected(false);

        ll_error_tip.setVisibility(GONE);
        // Hiding the panel here also sets isControlPanelShown back to false, overriding the true
        // set a few lines above.
        setControlPanelVisible(false);
        iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);

        mPlayingProgressBar.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
        if (playStateListener != null) {
            playStateListener.onIdle();
        }

        mVolumeButton.setSelected(VideoConstant.isMute);
    }

    /**
     * Hides the center button and bottom panel so nothing but the video shows while preparation
     * starts.
     */
    @Override
    public void prepareControler() {
        if (mCenterPlayButton != null) {
            mCenterPlayButton.setVisibility(GONE);
        }
        setControlPanelVisible(false);
    }

    /**
     * Called while the progress timer runs. It reads duration, position and buffer percentage from
     * the player and writes them to both bars and both time labels. Buffer percentage is used
     * directly as secondary progress on the same 0..100 scale.
     */
    @Override
    protected void updateProgress() {
        if (iNewsVideoPlayer == null) {
            return;
        }
        long duration = iNewsVideoPlayer.getDuration();
        long position = iNewsVideoPlayer.getCurrentPosition();
        int bufferPercentage = iNewsVideoPlayer.getBufferPercentage();

        mSeekBar.setSecondaryProgress(bufferPercentage);
        mPlayingProgressBar.setSecondaryProgress(bufferPercentage);

        // If the position runs more than 1 past the duration, the player is released and the
        // position clamped, so the bars show exactly 100.
        if (position - duration > 1) {
            iNewsVideoPlayer.release();
            position = duration;
        }

        // For example, position 30000 and duration 120000 give 30000 * 100 / 120000 = 25.
        int perIndex = (int) (position * 100f / duration);
        mSeekBar.setProgress(perIndex);
        mPlayingProgressBar.setProgress(perIndex);
        mCurrentTime.setText(TimeUtil.getTimeText(position));
        mTotalTime.setText(TimeUtil.getTimeText(duration));
    }

    @Override
    protected void hideChangePosition() {
    }

    @Override
    protected void hideChangeBrightness() {
    }

    @Override
    protected void hideChangeVolume() {
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress) {

    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {

    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {

    }

    /**
     * Maps player state codes to UI changes. 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
     * 5 buffering while playing, 6 buffering while paused, 7 completed, -1 error; other codes are
     * ignored. The progress timer runs from prepared or playing until idle, error or completion.
     */
    private void onChangePlayViewState(int playState) {
        AppLog.d(TAG, "onChangePlayViewState playState" + playState);
        switch (playState) {
            case 0: // 空闲

                if (playStateListener != null) {
                    playStateListener.onIdle();
                }

                if (mPreviewImage != null) {
                    mPreviewImage.setVisibility(VISIBLE);
                }

                if (mCenterPlayButton != null) {
                    mCenterPlayButton.setVisibility(VISIBLE);
                }

                cancelUpdateProgressTimer();
                break;
            case 3: // 播放中
                // Selected center button means playing; the three-second hide is scheduled so the
                // controls fade away once playback starts.
                startUpdateProgressTimer();
                if (ll_error_tip != null) {
                    ll_error_tip.setVisibility(GONE);
                }

                if (ll_mobile_net_tip != null) {
                    ll_mobile_net_tip.setVisibility(GONE);
                }

                if (mPreviewImage != null) {
                    mPreviewImage.setVisibility(GONE);
                }

                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(GONE);
                }
                if (mCenterPlayButton != null) {
                    mCenterPlayButton.setSelected(true);
                }

                postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);

                if (playStateListener != null) {
                    playStateListener.onPlaying();
                }
                break;

            case 1: // 准备中
                VideoConstant.isPreparing = true;

                if (ll_mobile_net_tip != null) {
                    ll_mobile_net_tip.setVisibility(GONE);
                }

                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(VISIBLE);
                }
                if (mCenterPlayButton != null) {
                    mCenterPlayButton.setVisibility(GONE);
                }

                if (ll_error_tip != null) {
                    ll_error_tip.setVisibility(GONE);
                }

                // Hides the bottom panel during preparation, so only the spinner is on screen.
                setControlPanelVisible(false);
                break;

            case 2: // 准备完成
                VideoConstant.isPrepared = true;

                startUpdateProgressTimer();
                if (ll_mobile_net_tip != null) {
                    ll_mobile_net_tip.setVisibility(GONE);
                }

                if (mPreviewImage != null) {
                    mPreviewImage.setVisibility(GONE);
                }

                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(GONE);
                }

                if (mCenterPlayButton != null) {
                    mCenterPlayButton.setVisibility(GONE);
                }
                if (ll_error_tip != null) {
                    ll_error_tip.setVisibility(GONE);
                }

                break;
            case -1: // 出错
                cancelUpdateProgressTimer();
                // setAllControlVisible posts HideAllPanelRunnable at its end; the removeCallbacks
                // right after cancels that post so the error tip is not followed by more hide
                // passes.
                setAllControlVisible(false);
                removeCallbacks(HideAllPanelRunnable);

                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(GONE);
                }

                if (ll_error_tip != null && isShowError) {
                    loadErrorTip(false);
                }

                if (mPlayingProgressBar != null) {
                    mPlayingProgressBar.setVisibility(GONE);
                }
                break;
            case 5: // 缓冲中(播放)

                VideoConstant.isBufferingPlaying = true;

                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(VISIBLE);
                }
                if (mCenterPlayButton != null) {
                    mCenterPlayButton.setSelected(true);
                }

                // While buffering during playback the controls still auto-hide, as in the playing
                // state.
                postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);

                break;
            case 6: // 缓冲中(暂停)

                VideoConstant.isPaused = true;

                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(VISIBLE);
                }
                if (mCenterPlayButton != null) {
                    mCenterPlayButton.setSelected(false);
                }
                if (mCenterPlayButton != null && isShowCenterButton) {
                    mCenterPlayButton.setVisibility(VISIBLE);
                }
                // Keeps the controls on screen while buffering in the paused state.
                removeCallbacks(HideAllPanelRunnable);
                break;

            case 4: // 暂停
                VideoConstant.isPaused = true;

                // Refreshes the bars once, so the paused frame shows the exact position even if
                // the timer does not run again.
                updateProgress();
                if (mCenterPlayButton != null && isShowCenterButton) {
                    mCenterPlayButton.setVisibility(VISIBLE);
                }
                if (mCenterPlayButton != null) {
                    mCenterPlayButton.setSelected(false);
                }
                // Shows the panel and then cancels the auto-hide so it stays visible for as long
                // as playback is paused.
                setControlPanelVisible(true);
                removeCallbacks(HideAllPanelRunnable);


                break;

            case 7: // 播放完成
                //播放完成停止更新进度


                setAllControlVisible(false);
                // As in the error case, removeCallbacks after setAllControlVisible cancels the
                // hide that it re-posted.
                cancelUpdateProgressTimer();
                removeCallbacks(HideAllPanelRunnable);

                if (mPlayingProgressBar != null) {
                    mPlayingProgressBar.setVisibility(GONE);
                }

                if (mPreviewImage != null) {
                    mPreviewImage.setVisibility(VISIBLE);
                }

                // Shows the replay variant of the tip panel and restores the short control bar
                // before listeners hear onCompleted.
                loadErrorTip(true);

                setControlBarHeight(false);

                if (playStateListener != null) {
                    playStateListener.onCompleted();
                }

                break;
        }
    }

    /**
     * Sets the bar height from one of two dimension resources. getDimension returns pixels as a
     * float, and the cast drops any fraction.
     */
    private void setControlBarHeight(boolean full) {
        if (full) {
            ViewGroup.LayoutParams layoutParams = mControlBar.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.video_player_control_height_full_screen);
            mControlBar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mControlBar.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.video_player_control_height);
            mControlBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置底部控制器的显示与隐藏
     */
    private void setControlPanelVisible(boolean visible) {
        // Cancels any pending panel hide first, so an earlier hide cannot undo this call.
        removeCallbacks(HidePanelRunnable);

        // Re-syncs the volume icon with the shared mute flag every time the panel toggles.
        mVolumeButton.setSelected(VideoConstant.isMute);

        if (mControlBar != null) {
            mControlBar.setVisibility(visible ? VISIBLE : GONE);
        }
        if (moreView != null) {
            if (isNormalBackShow) {
                moreView.setVisibility(visible ? VISIBLE : GONE);
            } else {
                moreView.setVisibility(GONE);
            }
        }

        // In full screen the back button and title follow the panel and "more" is always hidden.
        // In normal mode the title is always hidden here, whatever isNormalTitleShow is.
        if (iNewsVideoPlayer != null && iNewsVideoPlayer.isFullScreen()) {
            if (iv_back != null) {
                iv_back.setVisibility(visible ? VISIBLE : GONE);
            }

            if (tv_title != null) {
                tv_title.setVisibility(visible ? VISIBLE : GONE);
            }

            if (moreView != null) {
                moreView.setVisibility(GONE);

            }
        } else if (iNewsVideoPlayer != null && iNewsVideoPlayer.isNormal()) {
            if (tv_title != null) {
                tv_title.setVisibility(GONE);
            }
        }

        // Records the state so taps on the video and the full-screen button know whether the panel
        // is up.
        isControlPanelShown = visible;
    }

    /**
     * 设置所有视图的显示与隐藏
     */
    private void setAllControlVisible(boolean visible) {
        // Drops any queued hide-all before applying the new state; the re-post at the end then
        // restarts the three-second countdown.
        removeCallbacks(HideAllPanelRunnable);

        if (mCenterPlayButton != null && isShowCenterButton) {
            mCenterPlayButton.setVisibility(visible ? VISIBLE : GONE);
        }

        setControlPanelVisible(visible);

        // The thin bar is the inverse of the controls: visible when they are hidden, hidden when
        // they are shown.
        mPlayingProgressBar.setVisibility(visible ? GONE : VISIBLE);

        // In normal mode the back button ignores visible and always follows isNormalBackShow,
        // undoing the full-screen rule in setControlPanelVisible.
        if (iNewsVideoPlayer != null && iNewsVideoPlayer.isNormal()) {

            if (iv_back != null) {
                iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
            }
        }


        postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);
    }


    /**
     * Dispatches by view id and then, separately, handles taps on the whole view. The id branches
     * each act on one control; the v == this branch toggles all controls while a video is loaded,
     * or starts playback when idle.
     */
    @Override
    public void onClick(View v) {

        AppLog.d(TAG, "onClick " + v);
        if (v.getId() == R.id.ll_mobile_net_tip || v.getId() == R.id.tv_net_continue) {
            if (iNewsVideoPlayer != null) {
                iNewsVideoPlayer.start();
            }

        } else if (v.getId() == R.id.iv_play_news_video_player) {

            handlePlayButton();

        } else if (v.getId() == R.id.iv_full_screen_news_video_player) {
            if (iNewsVideoPlayer == null) return;
            if (iNewsVideoPlayer.isNormal() || iNewsVideoPlayer.isTinyWindow()) {
                iNewsVideoPlayer.enterFullScreen();

                if (tv_title != null) {
                    // Right after entering full screen the title follows the current panel state,
                    // and "more" is hidden as setControlPanelVisible does for full screen.
                    tv_title.setVisibility(isControlPanelShown ? VISIBLE : GONE);
                }

                if (moreView != null) {
                    moreView.setVisibility(GONE);

                }
                setControlBarHeight(true);

            } else if (iNewsVideoPlayer.isFullScreen()) {
                iNewsVideoPlayer.exitFullScreen();
                setControlBarHeight(false);

            }

        } else if (v.getId() == R.id.iv_voice_news_video_player) {
            // Toggles mute by flipping the static VideoConstant.isMute flag, so the choice carries
            // over to other controllers and survives reset.
            if (VideoConstant.isMute) {
                mVolumeButton.setSelected(false);
                if (iNewsVideoPlayer != null) {
                    iNewsVideoPlayer.setMute(false);
                }
                VideoConstant.isMute = false;
            } else {
                mVolumeButton.setSelected(true);
                if (iNewsVideoPlayer != null) {
                    iNewsVideoPlayer.setMute(true);
                }
                VideoConstant.isMute = true;

            }
        } else if (v.getId() == R.id.ll_replay_btn) {

            // Hides the error or replay tip before restarting, so it is gone even before the
            // player reports a new state.
            ll_error_tip.setVisibility(GONE);
            if (iNewsVideoPlayer != null) {
                iNewsVideoPlayer.restart();
            }
        } else if (v.getId() == R.id.iv_back) {
            // The back button leaves full screen or tiny window first; only in normal mode is the
            // back event passed to playViewClick.
            if (iNewsVideoPlayer == null) return;
            if (iNewsVideoPlayer.isFullScreen()) {
                iNewsVideoPlayer.exitFullScreen();
            } else if (iNewsVideoPlayer.isTinyWindow()) {
                iNewsVideoPlayer.exitTinyWindow();
            } else if (iNewsVideoPlayer.isNormal()) {
                if (playViewClick != null) {
                    playViewClick.onBack();
                }
            }

        } else if (v.getId() == R.id.iv_more) {

            if (mOtherListener != null) {
                mOtherListener.more();
            }
        }

        if (v == this) {

            if (iNewsVideoPlayer != null && (iNewsVideoPlayer.isPlaying()
                    || iNewsVideoPlayer.isPaused()
                    || iNewsVideoPlayer.isBufferingPlaying()
                    || iNewsVideoPlayer.isBufferingPaused())) {
                // Flips the whole control set: with the panel showing, a tap hides everything;
                // otherwise it shows the controls and restarts the three-second auto-hide.
                setAllControlVisible(!isControlPanelShown);
                AppLog.d(TAG, "iNewsVideoPlayer" + iNewsVideoPlayer.isPlaying());

            } else if (iNewsVideoPlayer != null && iNewsVideoPlayer.isIdle()) {
                // When the video config asks for confirmation, the mobile-network tip is shown
                // instead of starting; its continue button later starts playback.
                if (iVideoConfig != null && iVideoConfig.isNeedConfirm()) {
                    showConfirm();
                    return;
                }
                if (iNewsVideoPlayer != null) {
                    iNewsVideoPlayer.start();
                }
            }
        }
    }

    /**
     * Picks the action from the player state: paused or buffering-paused restarts, playing or
     * buffering-playing pauses, idle starts (after confirmation if required).
     * VideoConstant.isManualPause records whether the last change was a user pause.
     */
    private void handlePlayButton() {
        if (iNewsVideoPlayer == null) return;
        if ((iNewsVideoPlayer.isPaused() || iNewsVideoPlayer.isBufferingPaused())) {
            iNewsVideoPlayer.restart();
            VideoConstant.isManualPause = false;

        } else if ((iNewsVideoPlayer.isPlaying() || iNewsVideoPlayer.isBufferingPlaying())) {
            iNewsVideoPlayer.pause();
            VideoConstant.isManualPause = true;

        } else if (iNewsVideoPlayer.isIdle()) {
            if (iVideoConfig != null && iVideoConfig.isNeedConfirm()) {
                showConfirm();
                return;
            }
            if (iNewsVideoPlayer != null) {
                iNewsVideoPlayer.start();
            }
        }
    }

    /**
     * Shows the mobile-network prompt and hides the center button so only the prompt's continue
     * button can start playback.
     */
    @Override
    public void showConfirm() {
        ll_mobile_net_tip.setVisibility(VISIBLE);
        mCenterPlayButton.setVisibility(GONE);
    }


}
