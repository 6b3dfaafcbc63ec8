/*
 * Inflates and drives a video player's control overlay: a title bar with back, more and
 * picture-in-picture buttons, a play-state tag, and a bottom control bar with play/pause, a seek
 * bar, time labels and screen-mode controls. The host pushes playback state in through setters
 * such as setVideoPosition, setMediaInfo, setScreenModeStatus and setPlayResourceType; each stores
 * the value and then refreshes only the views that depend on it. User taps and seek gestures are
 * passed out through the listener fields. Auto-hide works through DelayHideHandler: message 0,
 * posted 4000 ms ahead, calls hide(Normal) unless a seek is in progress. During a seek drag the
 * normal seek bar mirrors its position into a larger drag bar and time panel, which replace the
 * control bar until the touch ends.
 */
package com.ralrobex.player.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.nativeclass.MediaInfo;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.player.R;
import com.ralrobex.player.interfaces.ViewAction;
import com.ralrobex.player.listener.OnBackClickListener;
import com.ralrobex.player.listener.OnMuteClickListener;
import com.ralrobex.player.listener.OnPipClickListener;
import com.ralrobex.player.listener.OnScreenModeClickListener;
import com.ralrobex.player.listener.OnSeekListener;
import com.ralrobex.player.listener.OnShareClickListener;
import com.ralrobex.player.playerutil.TimeFormater;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.lang.ref.WeakReference;

/**
 * Implements the ViewAction hide/show/reset/screen-mode contract on top of a RelativeLayout that
 * hosts the inflated alivc_view_control layout as its child.
 */
public class ControlView extends RelativeLayout implements ViewAction {

    /**
     * Created in the field initializer, so it is non-null by the time any constructor body runs;
     * message what 0 is the only message this class sends or removes.
     */
    private DelayHideHandler hideHandler = new DelayHideHandler(this);
    private TextView tvTitle;
    private  ConstraintLayout  cl_control;
    private ImageView ivMore;
    private LinearLayout llBack;
    private LinearLayout liveTagLl;
    private TextView tvPlayTag;
    private LinearLayout controlbar;

    private ImageView ivTag;
    private LinearLayout titlebar;
    private ImageView alivcPlayerState;
    private LinearLayout alivcInfoBar;
    private TextView alivcInfoPosition;
    private AppCompatSeekBar alivcInfoNormalSeekbar;
    private TextView alivcInfoDuration;
    private ImageView alivcScreenMode;
    private ImageView alivcMultichannelLiveBroadcastLcon;

    private AppCompatSeekBar dragSeekbar;
    private LinearLayout llProgressTime;

    private TextView tvPlayProgress;
    private TextView tvPlayTotalTime;

    private ImageView alivcScreenLock;
    private LinearLayout llSeekbarDrag;
    private ImageView ivPipBtn;
    //播放资源类型
    private int playResourceType;
    private LottieAnimationView mLottieAnimationView;

    private MediaInfo mediaInfo;
    private boolean titleBarCanShow = true;
    private OnScreenModeClickListener onScreenModeClickListener;
    private OnPlayStateClickListener onPlayStateClickListener;
    private OnSeekListener onSeekListener;
    private OnBackClickListener onBackClickListener;
    private OnShareClickListener onShareClickListener;
    private OnPipClickListener onPipClickListener;
    private OnMuteClickListener onMuteClickListener;
    private onHideDelayListener onHideDelayListener;

    private long sourceDuration;
    /**
     * Read only when a seek ends, to decide whether to re-arm the hide timer; visibility changes
     * re-arm it through enableVisibleHide whatever this holds.
     */
    private boolean autoHide = false;
    private boolean controlBarCanShow = true;
    /**
     * Records whether the control bar was last made visible, so hideDragInfoBar can restore the
     * control bar to the right state after the drag panel closes.
     */
    private boolean controlBarIsShow = false;

    private PlayState playState = PlayState.NotPlaying;
    private boolean screenLocked = false;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private int videoPosition = 0;
    private int bufferPosition;
    private boolean isSeeking = false;
    /**
     * Null until the first hide; once End is stored, hide() no longer replaces it and show() hides
     * instead, until reset() or setHideType clears it.
     */
    private ViewAction.HideType hideType = null;

    /**
     * When true, showTagImage swaps the animated tag for the static image tag, the type-2 tag uses
     * the darker background, and showView shows liveTagLl.
     */
    private boolean playResourceFlag = false;

    private boolean enableVisibleHide = true;

    /*是否隐藏多语言按钮*/
    private boolean isMultiChannelHiding = false;

    //seekbar是否在使用进度
    private boolean seekbarIsDragimg=false;
    /**
     * Offset between the normal seek bar's raw progress and the drag bar during a drag; it is
     * fixed on the first user change after the touch starts and reset to 0 when the touch ends.
     */
    private int tempProgression = 0;
    /**
     * Raw progress from the first user change; later changes set it back to 0, so it is still
     * above 0 at touch end only when exactly one change came in, as with a single tap.
     */
    private int dragProgress=0;
    private boolean isMtsSource;
    //更多默认可继续显示隐藏
    private boolean moreBtnCanShow=true;
    /**
     * Set by multichannelLiveBroadcastChange; until then setalivcMultichanneVisible does nothing,
     * so the icon keeps its layout visibility.
     */
    private boolean multichannelIsExist=false;

    public ControlView(Context context) {
        super(context);
        init();
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Stores the type before init(), so the updatePlayTag call inside findViews already builds the
     * tag views for this type.
     */
    public ControlView(Context context,int type) {
        super(context);
        playResourceType=type;
        init();
    }

    public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only looks up view references, apart from one updatePlayTag call placed after the tag views
     * and ivPipBtn are found but before ivTag and the Lottie view are, so its null checks on those
     * two skip their branches.
     */
    private void findViews() {
        titlebar = (LinearLayout)findViewById(R.id.titlebar);
        cl_control= findViewById(R.id.cl_control);
        llBack = (LinearLayout)findViewById(R.id.ll_back);
        liveTagLl = (LinearLayout)findViewById(R.id.ll_live_tag);
        tvPlayTag = (TextView) findViewById(R.id.tv_play_tag);
        ivPipBtn = (ImageView) findViewById(R.id.ivPipBtn);
        // ivPipBtn has to be looked up before this call, because every type 1 to 3 branch of
        // updatePlayTag sets its visibility.
        updatePlayTag();
        controlbar = (LinearLayout)findViewById(R.id.controlbar);
        tvTitle = (TextView) findViewById(R.id.alivc_title_title);
        ivMore = findViewById(R.id.iv_more);
        ivTag = findViewById(R.id.iv_tag);
        mLottieAnimationView = findViewById(R.id.lottieplaytag);
        alivcScreenMode = (ImageView)findViewById(R.id.alivc_screen_mode);
        alivcMultichannelLiveBroadcastLcon=(ImageView)findViewById(R.id.alivc_multichannel_live_broadcast_icon);
        alivcScreenLock = (ImageView)findViewById(R.id.alivc_screen_lock);
        alivcPlayerState = (ImageView)findViewById(R.id.alivc_player_state);
        alivcInfoBar = (LinearLayout)findViewById(R.id.alivc_info_bar);
        alivcInfoPosition = (TextView)findViewById(R.id.alivc_info_position);
        alivcInfoDuration = (TextView)findViewById(R.id.alivc_info_duration);
        alivcInfoNormalSeekbar= (AppCompatSeekBar)findViewById(R.id.alivc_info_normal_seekbar);
        llProgressTime=  findViewById(R.id.ll_progress_time);
        tvPlayProgress =  findViewById(R.id.tv_play_progress);
        tvPlayTotalTime =  findViewById(R.id.tv_play_total_time);
        llSeekbarDrag =  findViewById(R.id.ll_seekbar_drag);
        dragSeekbar =  findViewById(R.id.drag_seekbar);
    }

    /**
     * 重置再下次隐藏的时间
     */
    private void resetHideTimer() {
        // Removing any pending message first keeps at most one hide queued, so each call pushes
        // the hide 4000 ms past the latest interaction.
        if (hideHandler  != null) {
            hideHandler.removeMessages(0);
            hideHandler.sendEmptyMessageDelayed(0, 4000);
        }
    }

    /**
     * 隐藏控制栏
     */
    private void hideControls() {
        // Back is hidden only in full screen, so a small-screen player keeps its back button while
        // the rest of the controls disappear.
        if (screenMode == AliyunScreenMode.Full) {
            llBack.setVisibility(View.INVISIBLE);
        }
        // INVISIBLE rather than GONE keeps the title's space in the layout, so the title bar does
        // not shift when the title reappears.
        tvTitle.setVisibility(View.INVISIBLE);
        // The more button is hidden only for a Normal hide, which is the type the auto-hide
        // handler passes; other hide types leave it as it was.
        if (hideType == ViewAction.HideType.Normal) {
            setMoreBtnVisible(false);

        }
        controlbar.setVisibility(View.GONE);
        hideLiveAndVideoTagView();
        controlBarIsShow = false;

        // Types 1, 2 and 3 drop the overlay background set by setLiveBackground; any other type
        // keeps its current background.
        if(playResourceType == 1){
            clearBackground();
        }else if(playResourceType == 2){
            clearBackground();
        } else if (playResourceType == 3) {
            clearBackground();
        }
    }


    private void init() {
        // Order matters: the layout must be inflated before findViews, and listeners, view state
        // and drawables all need the views findViews fills.
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_view_control, this, true);
        findViews();
        setupListeners();
        updateAllViews();
        setupSeekBarDrawables();
    }

    private void setLiveBackground() {
        if (cl_control != null) {
            cl_control.setBackgroundResource(R.mipmap.news_live_bg);
        }
    }


    private void clearBackground() {
        if (cl_control != null) {
            cl_control.setBackground(null);
        }
    }

    /**
     * Does something only when playResourceFlag is set. It runs after the type-specific setup, so
     * it overrides it; with type 3 and the flag true, the Lottie view ends GONE and the static
     * ivTag shows.
     */
    private void showTagImage(){
        if (ivTag != null && playResourceFlag) {
            liveTagLl.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.drawable.vr_tag_text);
            ivTag.setVisibility(View.VISIBLE);
            tvPlayTag.setBackgroundColor(Color.parseColor("#80000000"));
            if (mLottieAnimationView!=null){
                mLottieAnimationView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新播放标签的显示状态。
     * 根据不同的播放资源类型（playResourceType）来设置播放标签的可见性和文本内容。
     * 支持三种类型：回顾、预览和直播。
     * 如果播放资源类型不在预定义范围内，将隐藏所有相关标签视图。
     */
    private void updatePlayTag() {
        // 检查播放标签布局和文本视图是否为null，以避免后续操作中的空指针异常
        if (liveTagLl == null || tvPlayTag == null) return;

        // 根据不同的播放资源类型，设置播放标签的文本内容和可见性
        if (playResourceType == 1) {
            // 对于播放资源类型为1（回顾），隐藏直播标签布局，设置播放标签文本，并显示为文本视图
            liveTagLl.setVisibility(View.GONE);
            tvPlayTag.setVisibility(View.VISIBLE);
            tvPlayTag.setText(getContext().getString(R.string.play_review));
            setLiveBackground();
            tvPlayTag.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_80000000));
            showTagImage();
            ivPipBtn.setVisibility(View.VISIBLE);
        } else if (playResourceType == 2) {
            liveTagLl.setVisibility(View.GONE);
            tvPlayTag.setVisibility(View.VISIBLE);
            tvPlayTag.setText(getContext().getString(R.string.play_preview));
            // The preview tag uses the same darker background as the other types when the flag is
            // set, and the 2696FF color otherwise.
            tvPlayTag.setBackgroundColor(ContextCompat.getColor(getContext(),playResourceFlag ? R.color.color_80000000 : R.color.color_2696FF));
            setLiveBackground();
            showTagImage();
            ivPipBtn.setVisibility(View.GONE);
        } else if (playResourceType == 3) {
            // 对于播放资源类型为3（直播），显示直播标签布局，设置播放标签文本，并隐藏图标
            // 同时播放动画，并设置相应的背景颜色和可见性
            liveTagLl.setVisibility(View.VISIBLE);
            tvPlayTag.setVisibility(View.VISIBLE);
            tvPlayTag.setText(getContext().getString(R.string.play_live));
            if (ivTag != null) {
                ivTag.setVisibility(View.GONE);
            }
            if (mLottieAnimationView!=null){
                mLottieAnimationView.setVisibility(View.VISIBLE);
                // The animation file is set again on every call, but playback starts only when it
                // is not already running, so repeated tag updates do not restart the loop.
                mLottieAnimationView.setAnimation("live_living.json");
                boolean animating = mLottieAnimationView.isAnimating();
                if (!animating) {
                    mLottieAnimationView.playAnimation();
                }
            }
            setLiveBackground();
            showTagImage();
            tvPlayTag.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_80000000));
            ivPipBtn.setVisibility(View.VISIBLE);
        }else {
            // 对于未定义的播放资源类型，隐藏所有播放标签视图
            hideLiveAndVideoTagView();
        }
    }

    //更新视频总时长
    private void updateDuration() {
        // A non-null mediaInfo overrides any duration passed to setSourceDuration. Both seek bars
        // take the duration in milliseconds as their max, cast to int. For example, 3,600,000 ms
        // is above the 3,540,000 ms limit, so the position label widens to 55dp; 1,200,000 ms uses
        // the rmrb_dp38 dimension.
        if (mediaInfo != null) {
            sourceDuration = mediaInfo.getDuration();
        }
        if (sourceDuration != 0) {
            alivcInfoDuration.setText(TimeFormater.formatMs(sourceDuration));
            alivcInfoNormalSeekbar.setMax((int) sourceDuration);
            dragSeekbar.setMax((int) sourceDuration);
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)alivcInfoPosition.getLayoutParams();
            if (sourceDuration > 59 * 60 * 1000L) {
                layoutParams.width= UiUtils.dp2px(55.0f);
            }else {
                layoutParams.width= (int) getResources().getDimension(R.dimen.rmrb_dp38);
            }
            alivcInfoPosition.setLayoutParams(layoutParams);
        } else {
            // With no duration, both bars get a max of 0 and the label shows formatMs(0); the
            // position label width stays as it was.
            alivcInfoDuration.setText(TimeFormater.formatMs(0));
            alivcInfoNormalSeekbar.setMax(0);
            dragSeekbar.setMax(0);
        }
    }


    /**
     * 拖动进度条
     */
    private void setupTouchListener() {
        // The touch listener runs before the SeekBar's own handling. It stops any parent view from
        // intercepting the drag, and it returns false so the SeekBar still receives the event.
        alivcInfoNormalSeekbar.setOnTouchListener(new OnTouchListener() {
            /**
             * 当视图被触摸时的回调方法。请求父视图不要拦截触摸事件。
             *
             * @param v 视图对象，此处为触摸事件的目标视图。
             * @param event 触摸事件对象，包含了触摸动作的详细信息。
             * @return 返回false表示没有消耗此次触摸事件，允许事件继续向下传递。
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void setupListeners() {


        llBack.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onBackClickListener != null) {
                    onBackClickListener.onClick();
                }
            }
        });
        ivMore.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onShareClickListener != null) {
                    onShareClickListener.onShareClick();
                }
            }
        });
        alivcPlayerState.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onPlayStateClickListener != null) {
                    onPlayStateClickListener.onPlayStateClick();
                }
            }
        });
        alivcScreenMode.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onScreenModeClickListener != null) {
                    onScreenModeClickListener.onClick();
                }
            }
        });

        // One listener serves the normal seek bar; it mirrors progress into dragSeekbar and the
        // time panel, which onStartTrackingTouch shows.
        SeekBar.OnSeekBarChangeListener l = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean def) {
                // The third parameter is the fromUser flag, so the setProgress calls in
                // updateProgress and onStopTrackingTouch do not run seek callbacks again.
                if (!def) {
                    return;
                }
                // The first user change absorbs the jump to the touch point. For example, with
                // dragSeekbar at 30000 and a touch landing at 50000, tempProgression becomes
                // 20000, so the reported progress stays 30000; a later move to 52000 reports
                // 32000. Seeking is therefore relative to where playback was.
                if(seekbarIsDragimg){
                    tempProgression=progress-dragSeekbar.getProgress();
                    dragProgress=progress;
                }else {
                    dragProgress=0;
                }
                progress=progress-tempProgression;
                // Clamping keeps the shifted value in the range 0 to the drag bar's max, which
                // updateDuration set from the source duration.
                if(progress<0){
                    progress=0;
                }else if(progress>dragSeekbar.getMax()){
                    progress=dragSeekbar.getMax();
                }

                alivcInfoPosition.setText(TimeFormater.formatMs(progress));

                if (onSeekListener != null) {
                    onSeekListener.onProgressChanged(progress);
                }
                dragSeekbar.setProgress(progress);
                tvPlayProgress.setText(TimeFormater.formatMs(progress));
                tvPlayTotalTime.setText(TimeUtil.getTime(sourceDuration));
                seekbarIsDragimg=false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // isSeeking stops updateProgress from moving the thumb and stops the auto-hide
                // handler from hiding controls while the finger is down.
                isSeeking = true;
                if (hideHandler  != null) {
                    hideHandler.removeMessages(0);
                }
                llProgressTime.setVisibility(VISIBLE);
                // Type 3 gets only the time panel, without the drag bar.
                if (playResourceType != 3) {
                    llSeekbarDrag.setVisibility(VISIBLE);
                }
                controlbar.setVisibility(GONE);
                controlBarIsShow=false;
                if (onSeekListener != null) {
                    onSeekListener.onSeekStart(seekBar.getProgress());
                }
                // The drag bar starts from the current progress, and the offset is cleared so the
                // next onProgressChanged measures the touch jump from this point.
                dragSeekbar.setProgress(seekBar.getProgress());
                tempProgression=0;
                seekbarIsDragimg=true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final position is the drag bar's value. If exactly one change came in, as
                // with a tap, dragProgress holds the raw tapped position and is used instead. The
                // thumb is moved and onSeekEnd is sent only when a seek listener is set.
                if (onSeekListener != null) {
                    int progress=dragSeekbar.getProgress();
                    if(dragProgress>0){
                        progress=dragProgress;
                    }
                    seekBar.setProgress(progress);
                    onSeekListener.onSeekEnd(progress);
                }
                // Setting the play icon to Playing after every seek is independent of what the
                // listener does with onSeekEnd.
                setPlayState(PlayState.Playing);
                isSeeking = false;
                llProgressTime.setVisibility(GONE);
                llSeekbarDrag.setVisibility(GONE);
                controlbar.setVisibility(VISIBLE);
                controlBarIsShow=true;
                // Any pending hide is cancelled; a new one is queued only when autoHide is on, so
                // controls stay up after a seek otherwise.
                if (hideHandler  != null) {
                    hideHandler.removeMessages(0);
                    if (autoHide) {
                        hideHandler.sendEmptyMessageDelayed(0, 4000);
                    }
                }
                tempProgression=0;
                seekbarIsDragimg=false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        };
        alivcInfoNormalSeekbar.setOnSeekBarChangeListener(l);
        setupTouchListener();

        ivPipBtn.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onPipClickListener!=null){
                    onPipClickListener.onClick();
                }
            }
        });
    }



    /*更新画中画按钮的显隐*/
    private void updatePipVisibility() {
        // Only types 1 and 3 change the button here, and it is hidden in full screen; for other
        // types the button keeps whatever updatePlayTag set.
        if (playResourceType ==1 || playResourceType == 3) {
            if (screenMode == AliyunScreenMode.Full){
                ivPipBtn.setVisibility(View.GONE);
            }else {
                ivPipBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateControlBarVisibility() {
        // A screen lock overrides controlBarCanShow, so unlocking brings the bar back only if
        // showing was allowed.
        boolean show = controlBarCanShow && !screenLocked;
        if (controlbar != null) {
            controlbar.setVisibility(show ? View.VISIBLE : View.GONE);
            controlBarIsShow = show;
        }
    }

    private void updateTitleBarVisibility() {
        boolean show = titleBarCanShow && !screenLocked;
        if (titlebar != null) {
            // INVISIBLE keeps the title bar's height reserved, unlike the control bar, which goes
            // GONE.
            titlebar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Type 3 returns before touching the seek bar, so live content never gets its progress bar
     * shown from here.
     */
    private void updateProgress() {
        //直播不显示进度条
        if (playResourceType== 3){
            return;
        }
        // While the user drags, the stored playback position must not move the thumb under their
        // finger; the info bar visibility check below still runs.
        if (!isSeeking) {
            alivcInfoNormalSeekbar.setSecondaryProgress(bufferPosition);
            alivcInfoNormalSeekbar.setProgress(videoPosition);
            alivcInfoPosition.setText(TimeFormater.formatMs(videoPosition));
        }
        if (alivcInfoBar.getVisibility() != View.VISIBLE) {

            if (playResourceType != 3) {
                setInfoBarVisible(true);
            }

        }
    }

    /**
     * Covers both PlayState values; each gets its own icon.
     */
    private void updatePlayStateIcon() {

        if (playState == PlayState.NotPlaying) {
            alivcPlayerState.setImageResource(R.drawable.icon_play_start);
        } else if (playState == PlayState.Playing) {
            alivcPlayerState.setImageResource(R.drawable.icon_play_pause);
        }
    }

    private void updateScreenModeIcon() {
        if (screenMode == AliyunScreenMode.Full) {
            alivcScreenMode.setImageResource(R.drawable.icon_small_screen);
        } else {
            alivcScreenMode.setImageResource(R.drawable.icon_full_screen);
        }
    }

    private void setupSeekBarDrawables() {
        Drawable thumb = ContextCompat.getDrawable(
                getContext(),
                R.drawable.icon_alivc_info_seekbar_thumb
        );
        Drawable progressDrawable = ContextCompat.getDrawable(
                getContext(),
                R.drawable.alivc_info_seekbar_bg
        );
        alivcInfoNormalSeekbar.setProgressDrawable(progressDrawable);
        alivcInfoNormalSeekbar.setThumb(thumb);

        Drawable dragThumb = ContextCompat.getDrawable(
                getContext(),
                R.drawable.ic_play_seek_drag_thumb
        );
        Drawable dragProgressDrawable = ContextCompat.getDrawable(
                getContext(),
                R.drawable.mglayoutnew_max_video_seekbar
        );
        dragSeekbar.setProgressDrawable(dragProgressDrawable);
        dragSeekbar.setThumb(dragThumb);
    }

    private void updateTitleVisibility() {
        if (screenMode == AliyunScreenMode.Full) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redraws everything from stored state. updateControlBarVisibility makes the control bar
     * visible whenever it is allowed and the screen is not locked.
     */
    public void updateAllViews() {
        updatePlayStateIcon();
        updateProgress();
        updateScreenModeIcon();
        updateTitleBarVisibility();
        updateControlBarVisibility();
        updateTitleVisibility();
    }

    /**
     * Cancels any pending hide and then calls show(); with hideType End, show() still hides the
     * controls.
     */
    public void closeAutoHide() {
        if (hideHandler !=null) {
            autoHide = false;
            hideHandler.removeMessages(0);
        }
        show();
    }

    public boolean getControlBarIsShow() {
        return controlBarIsShow;
    }

    public ImageView getMoreView() {
        return ivMore;
    }

    public onHideDelayListener getOnHideDelayListener() {
        return onHideDelayListener;
    }


    public PlayState getPlayState() {
        return playState;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    @Override
    public void hide(ViewAction.HideType hideType) {
        if(this.hideType != ViewAction.HideType.End){
            this.hideType = hideType;
        }
        hideControls();
    }

    /**
     * 隐藏或显示多通道相关控件。
     * 根据参数isHiding决定是否隐藏多通道控件。
     * @param isHiding 控制多通道控件的隐藏状态。true表示隐藏，false表示显示。
     */
    public void hideAndMultiChannelHiding(boolean isHiding) {
        // 更新成员变量以记录当前多通道的隐藏状态
        this.isMultiChannelHiding=isHiding;

        // 如果需要隐藏且屏幕模式为全屏，则隐藏多通道控件和屏幕模式按钮
        if (isMultiChannelHiding && screenMode == AliyunScreenMode.Full) {
            setalivcMultichanneVisible(false);
            setScreenModeBtnVisible(false);
        }

        // 如果需要隐藏且屏幕模式为小屏，则隐藏屏幕模式按钮
        if (isMultiChannelHiding && screenMode == AliyunScreenMode.Small) {
            setScreenModeBtnVisible(false);
        }

        // 如果不需要隐藏且屏幕模式为全屏，则显示多通道控件和屏幕模式按钮
        if (!isMultiChannelHiding && screenMode == AliyunScreenMode.Full) {
            setalivcMultichanneVisible(true);
            setScreenModeBtnVisible(true);
        }

        // 如果不需要隐藏且屏幕模式为小屏，则显示屏幕模式按钮
        if (!isMultiChannelHiding && screenMode == AliyunScreenMode.Small) {
            setScreenModeBtnVisible(true);
        }

        // 如果需要隐藏，则同时隐藏信息栏（如果当前可见）
        if (isMultiChannelHiding) {
            // Only hiding touches the info bar here; passing false does not bring it back, which
            // happens later through updateProgress or showView.
            if (alivcInfoBar !=null && alivcInfoBar.getVisibility() == VISIBLE) {
                setInfoBarVisible(false);
            }
        }
    }


    /**
     * Because showDragInfoBar sets controlBarIsShow to false, calling this right after it leaves
     * the control bar gone.
     */
    public void hideDragInfoBar() {
        llSeekbarDrag.setVisibility(GONE);
        llProgressTime.setVisibility(GONE);
        controlbar.setVisibility(controlBarIsShow?VISIBLE:GONE);
    }

    public void hideLiveAndVideoTagView() {
        liveTagLl.setVisibility(View.GONE);
        tvPlayTag.setVisibility(View.GONE);
    }

    public void hideMoreButton() {
    }

    public void showMoreButton() {
    }

    /**
     * Has effect only outside full screen; in full screen the screen-mode button keeps its state.
     */
    public void hideScreenModeBtnInSmallScreenMode() {
        if (screenMode == AliyunScreenMode.Full) {
            return;
        }
        setScreenModeBtnVisible(false);
    }

    public void hideTitleBarView() {
        titlebar.setVisibility(View.INVISIBLE);
    }

    //多语言版本音频播放按钮事件
    public void multichannelLiveBroadcastChange(BaseClickListener baseClickListener){
        // Sets the flag first, because setalivcMultichanneVisible ignores calls until it is set.
        // The icon is shown only in full screen, and the click listener is attached only when the
        // three views checked below are present.
        multichannelIsExist=true;
        if(alivcMultichannelLiveBroadcastLcon!=null&&screenMode!=null&&ivMore!=null){
            if(screenMode==AliyunScreenMode.Full){
                setalivcMultichanneVisible(true);
            }else {
                setalivcMultichanneVisible(false);
            }
            alivcMultichannelLiveBroadcastLcon.setOnClickListener(baseClickListener);
        }
    }


    @Override
    protected void onVisibilityChanged(@Nullable View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (enableVisibleHide) {
            if (visibility == VISIBLE) {
                resetHideTimer();
            }
        }
    }

    /**
     * Turns on auto-hide after a seek and starts the 4000 ms countdown immediately.
     */
    public void openAutoHide() {
        if (hideHandler  != null) {
            autoHide = true;
            resetHideTimer();
        }
    }

    @Override
    public void reset() {
        hideType = null;
        mediaInfo = null;
        videoPosition = 0;
        playState = PlayState.NotPlaying;
        isSeeking = false;
        updateAllViews();
    }

    public void setBackVisible(boolean isShow) {
        llBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The drag bar replaces the control bar during a seek, so both get the same background to look
     * the same.
     */
    public void setControlBarBg(int resourceId) {
        if (controlbar != null) {
            controlbar.setBackgroundResource(resourceId);
        }
        if (llSeekbarDrag != null) {
            llSeekbarDrag.setBackgroundResource(resourceId);
        }
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        updateControlBarVisibility();
    }

    /**
     * The height is applied to both the control bar and the drag bar, so switching between them
     * during a seek does not change the overlay's height.
     */
    public void setControlBarHeight(int size) {
        if (controlbar != null) {
            ViewGroup.LayoutParams params = controlbar.getLayoutParams();
            params.height = size;
            controlbar.setLayoutParams(params);
        }
        if (llSeekbarDrag != null) {
            ViewGroup.LayoutParams params = llSeekbarDrag.getLayoutParams();
            params.height = size;
            llSeekbarDrag.setLayoutParams(params);
        }
    }

    public void setDurationText(String text) {
        if (alivcInfoDuration != null) {
            alivcInfoDuration.setText(text);
        }
    }

    //开启隐藏
    public void setEnableVisibleHide(boolean enable) {
        this.enableVisibleHide = enable;
    }

    public void setHideType(ViewAction.HideType hideType) {
        this.hideType = hideType;
    }

    /**
     * 控制进度条显隐
     *
     * @param isShow
     */
    public void setInfoBarVisible(boolean isShow) {
        // INVISIBLE keeps the info bar's space, and multichannel hiding wins over a request to
        // show it.
        this.alivcInfoBar.setVisibility((isShow && !isMultiChannelHiding) ? VISIBLE : INVISIBLE);
    }

    public void setIsMtsSource(boolean isMtsSource) {
        this.isMtsSource = isMtsSource;
    }

    public void setIvMore(boolean visibilityMore) {
        this.moreBtnCanShow=visibilityMore;
        if (ivMore!=null){
            setMoreBtnVisible(visibilityMore);
        }
    }

    public void setMediaInfo(MediaInfo mediaInfo, String videoUrl) {
        this.mediaInfo = mediaInfo;
        updateDuration();
    }

    /**
     * moreBtnCanShow acts as a master switch; visible takes effect only while it is true.
     */
    public void setMoreBtnVisible(boolean visible) {
        if(!moreBtnCanShow){
            ivMore.setVisibility(View.GONE);
        }else {
            ivMore.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnHideDelayListener(ControlView.onHideDelayListener onHideDelayListener) {
        this.onHideDelayListener = onHideDelayListener;
    }

    public void setOnMuteClickListener(OnMuteClickListener onMuteClickListener) {
        this.onMuteClickListener = onMuteClickListener;
    }

    public void setOnPipClickListener(OnPipClickListener onPipClickListener) {
        this.onPipClickListener = onPipClickListener;
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        this.onPlayStateClickListener = listener;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener listener) {
        this.onScreenModeClickListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.onSeekListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    //播放资源类型
    public void setPlayResourceType(int type,boolean flag){
        // Only rebuilds the tag views; the background and picture-in-picture state for the new
        // type follow on the next showView, hideControls or setScreenModeStatus.
        playResourceType=type;
        playResourceFlag=flag;
        updatePlayTag();
    }

    public void setPlayState(PlayState state) {
        this.playState = state;
        updatePlayStateIcon();
    }

    public void setPlayStateBtnVisible(boolean visible) {
        alivcPlayerState.setVisibility((visible && !isMultiChannelHiding) ? VISIBLE : INVISIBLE);
    }

    /**
     * Locking hides both bars at once; unlocking shows each one only if its canShow flag allows
     * it.
     */
    public void setScreenLockStatus(boolean screenLockStatus) {
        this.screenLocked = screenLockStatus;
        updateTitleBarVisibility();
        updateControlBarVisibility();
    }

    public void setScreenModeBtnVisible(boolean visible) {
        alivcScreenMode.setVisibility((visible && !isMultiChannelHiding) ? VISIBLE : GONE);
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode screenMode) {
        // Besides updating icons and the title, this re-runs updateProgress, which can make the
        // info bar visible again for non-type-3 content.
        this.screenMode = screenMode;
        updateProgress();
        updateScreenModeIcon();
        updateTitleVisibility();
        updatePipVisibility();
    }

    public void setSourceDuration(long duration) {
        // Once a non-null mediaInfo is set, updateDuration replaces this value with the media's
        // own duration.
        this.sourceDuration = duration;
        updateDuration();
    }

    public void setTitle(String title) {
        if (tvTitle==null){
            return;
        }
        // A blank title, such as whitespace or null as judged by StringUtils.isBlank, becomes
        // empty text.
        tvTitle.setText(StringUtils.isBlank(title)?"": title);
    }

    public void setTitleBarCanShow(boolean canShow) {
        this.titleBarCanShow = canShow;
        updateTitleBarVisibility();
    }

    public void setVideoBufferPosition(int bufferPosition) {
        // Shown as the seek bar's secondary progress, in the same units as the duration max.
        this.bufferPosition = bufferPosition;
        updateProgress();
    }

    public void setVideoPosition(int position) {
        this.videoPosition = position;
        updateProgress();
    }

    /**
     * Does nothing until multichannelLiveBroadcastChange has run; after that, multichannel hiding
     * overrides a request to show.
     */
    public void setalivcMultichanneVisible(boolean visible) {
        if(multichannelIsExist){
            alivcMultichannelLiveBroadcastLcon.setVisibility((visible && !isMultiChannelHiding) ? VISIBLE : GONE);
        }
    }

    @Override
    public void show() {
        // After an End hide, show() keeps the controls hidden; otherwise it redraws from stored
        // state and then makes the overlay visible.
        if (hideType == ViewAction.HideType.End) {
            hideControls();
        } else {
            updateAllViews();
            showView();
            updatePipVisibility();
        }
    }

    /**
     * Opens the drag panel at the given progress and hides the control bar. The time label shows
     * the stored videoPosition, not the progress argument.
     */
    public void showDragInfoBar(int progress) {
        llSeekbarDrag.setVisibility(VISIBLE);
        llProgressTime.setVisibility(VISIBLE);
        controlbar.setVisibility(GONE);
        controlBarIsShow=false;
        dragSeekbar.setProgress(progress);
        tvPlayProgress.setText(TimeFormater.formatMs(videoPosition));
        tvPlayTotalTime.setText(TimeUtil.getTime(sourceDuration));
    }

    public void showNativeSeekBar() {
        // Type 3 never has its seek bar shown through this call.
        if (alivcInfoNormalSeekbar != null && playResourceType != 3) {
            alivcInfoNormalSeekbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forces the controls visible without checking screen lock or controlBarCanShow, unlike
     * updateControlBarVisibility. The more button still obeys moreBtnCanShow.
     */
    public void showView() {
        if (screenMode == AliyunScreenMode.Full) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        llBack.setVisibility(View.VISIBLE);
        setMoreBtnVisible(true);
        controlbar.setVisibility(View.VISIBLE);
        controlBarIsShow=true;
        if (ivTag != null && playResourceFlag) {
            liveTagLl.setVisibility(View.VISIBLE);
        }
        tvPlayTag.setVisibility(View.VISIBLE);

        // Both branches show the play button; only the info bar differs, and type 3 has no
        // progress bar.
        if (playResourceType != 3) {
            setPlayStateBtnVisible(true);
            setInfoBarVisible(true);
        } else {
            // 直播不显示进度条
            setPlayStateBtnVisible(true);
            setInfoBarVisible(false);
        }

        if(playResourceType == 1){
            setLiveBackground();
        }else if(playResourceType == 2){
            setLiveBackground();
        } else if (playResourceType == 3) {
            setLiveBackground();
            liveTagLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the view through a WeakReference, so a queued hide message does not keep a detached
     * view in memory. The NBS calls bracket handleMessage for the instrumentation library.
     */
    private static class DelayHideHandler extends Handler{
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<ControlView> controlViewWeakReference;

        public DelayHideHandler(ControlView controlView) {
            controlViewWeakReference = new WeakReference<>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            ControlView view = controlViewWeakReference.get();
            if (view != null) {
                // While seeking, the hide is skipped, but the hide-delay listener is still told
                // that the timer fired.
                if (!view.isSeeking) {
                    view.hide(ViewAction.HideType.Normal);
                }
                if (view.getOnHideDelayListener() != null) {
                    view.getOnHideDelayListener().onHide();
                }
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * onStopTrackingTouch always sets Playing after a seek.
     */
    public enum PlayState {
        Playing, NotPlaying
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    /**
     * Called each time the auto-hide message fires, whether or not the controls were actually
     * hidden.
     */
    public interface onHideDelayListener {
        void onHide();
    }

    /**
     * Changes the type while keeping the current playResourceFlag, then rebuilds the tag views.
     */
    public void setPlayResourceType(int type){
        this.playResourceType = type;
        updatePlayTag();
    }

}
