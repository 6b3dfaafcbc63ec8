/*
 * Adds touch gestures and a progress loop to the player overlay, leaving the drawing to subclasses
 * through the abstract hooks. A touch down records the point, the first move past THRESHOLD pixels
 * picks one gesture, later moves apply it and show a preview, and up or cancel commits a seek or
 * hides the preview. The progress loop is a Runnable that reposts itself on a main-thread Handler
 * while progressRunning is set; the start and cancel methods switch it on and off, and a seek
 * gesture pauses it.
 */
package cn.britenor.library.video.api;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.britenor.library.video.callback.INewsVideoPlayer;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.callback.PlayModeListener;
import cn.britenor.library.video.callback.PlayNextListener;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.callback.PlayViewClick;
import cn.britenor.library.video.utils.VideoUtil;

/**
 * Base of the views laid over a NewsVideoPlayer: the player tells it its play state
 * (0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering while playing, 6 buffering
 * while paused, 7 completed, -1 error) and mode (10 normal, 11 full screen, 12 tiny window); while
 * it plays, updateProgress runs every second. In full screen a horizontal swipe seeks, a vertical
 * one changes brightness (left half) or volume (right half).
 */
public abstract class NewsVideoPlayerController extends FrameLayout implements View.OnTouchListener {

    /**
     * Delay in ms between updateProgress calls.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Set by NewsVideoPlayer.setController through setViewVideoPlayer; touch gestures do nothing
     * while it is null.
     */
    protected INewsVideoPlayer iNewsVideoPlayer;
    protected IVideoConfig iVideoConfig;
    protected PlayStateListener playStateListener;
    protected PlayModeListener playModeListener;
    protected PlayNextListener playNextListener;
    protected PlayViewClick playViewClick;

    /**
     * Main looper, so updateProgress and its reposting run on the UI thread.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private boolean progressRunning;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The flag is read after each update, so cancelling inside updateProgress stops the
            // loop without a further repost.
            if (progressRunning) {
                progressHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public NewsVideoPlayerController(Context context) {
        super(context);
        // The controller is its own touch listener, so gestures are seen before its onTouchEvent.
        setOnTouchListener(this);
    }

    public void setViewVideoPlayer(INewsVideoPlayer iNewsVideoPlayer) {
        this.iNewsVideoPlayer = iNewsVideoPlayer;
    }

    public void setVideoConfig(IVideoConfig iVideoConfig) {
        this.iVideoConfig = iVideoConfig;
    }

    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    /**
     * Pixels a finger must move, horizontally or vertically, before a gesture is chosen.
     */
    private static final int THRESHOLD = 80;
    private float downX, downY;
    private boolean needChangePosition, needChangeVolume, needChangeBrightness;
    private long gestureDownPosition;
    private int gestureDownVolume;
    private float gestureDownBrightness;
    private int newPositionProgress;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures only work in full screen while playing, paused or buffering; any other state
        // leaves the event unhandled.
        if (iNewsVideoPlayer == null || !iNewsVideoPlayer.isFullScreen() || iNewsVideoPlayer.isIdle()
                || iNewsVideoPlayer.isError() || iNewsVideoPlayer.isPreparing()
                || iNewsVideoPlayer.isPrepared() || iNewsVideoPlayer.isCompleted()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Each press clears the previous gesture so a new one can be chosen.
                needChangePosition = needChangeVolume = needChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaX = x - downX;
                float deltaY = y - downY;
                // Chosen once per press; the horizontal test runs first, so a move past 80 px both
                // ways becomes a seek.
                if (!needChangePosition && !needChangeVolume && !needChangeBrightness) {
                    if (Math.abs(deltaX) >= THRESHOLD) {
                        // The progress loop stops so its updates do not fight the seek preview
                        // until the finger lifts.
                        cancelUpdateProgressTimer();
                        needChangePosition = true;
                        gestureDownPosition = iNewsVideoPlayer.getCurrentPosition();
                    } else if (Math.abs(deltaY) >= THRESHOLD) {
                        // The left half of the view changes brightness and the right half volume,
                        // judged by where the finger went down.
                        if (downX < getWidth() * 0.5f) {
                            needChangeBrightness = true;
                            Activity activity = VideoUtil.scanForActivity(getContext());
                            // A negative window value means no override; the system setting, 0 to
                            // 255 with 128 if unset, is then scaled, e.g. 204 gives 0.8. Without
                            // an activity 0.5 is used.
                            gestureDownBrightness = activity == null ? 0.5f : activity.getWindow().getAttributes().screenBrightness;
                            if (gestureDownBrightness < 0) {
                                gestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
                            }
                        } else {
                            needChangeVolume = true;
                            gestureDownVolume = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                    }
                }
                if (needChangePosition) {
                    long duration = iNewsVideoPlayer.getDuration();
                    // Example: duration 600000 ms, width 1920 px, start 100000 ms, swipe right 480
                    // px: 100000 + 150000 = 250000 ms, clamped to 0..duration, shown as 41%.
                    long newPosition = Math.max(0, Math.min(duration, (long) (gestureDownPosition + duration * deltaX / getWidth())));
                    newPositionProgress = duration == 0 ? 0 : (int) (100f * newPosition / duration);
                    showChangePosition(duration, newPositionProgress);
                } else if (needChangeBrightness) {
                    Activity activity = VideoUtil.scanForActivity(getContext());
                    if (activity != null) {
                        // Moving up, a negative deltaY, raises brightness; a swipe of a third of
                        // the height covers the full range, and the floor of 0.01 keeps the value
                        // above 0.
                        float brightness = Math.max(0.01f, Math.min(1f, gestureDownBrightness - deltaY * 3 / getHeight()));
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.screenBrightness = brightness;
                        activity.getWindow().setAttributes(params);
                        showChangeBrightness((int) (100 * brightness));
                    }
                } else if (needChangeVolume) {
                    int max = audioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Example: max 15, height 1080 px, start volume 5, finger up 180 px: 5 +
                    // 15*180*3/1080 = 12.5, truncated to 12 and shown as 80%.
                    int volume = Math.max(0, Math.min(max, (int) (gestureDownVolume - max * deltaY * 3 / getHeight())));
                    audioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    showChangeVolume(max == 0 ? 0 : 100 * volume / max);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (needChangePosition) {
                    // The seek uses the whole-percent value, so with duration 600000 ms and 41% it
                    // goes to 246000 ms, not the previewed 250000.
                    iNewsVideoPlayer.seekTo((long) (iNewsVideoPlayer.getDuration() * newPositionProgress / 100f));
                    hideChangePosition();
                    // Progress updates resume after the seek.
                    startUpdateProgressTimer();
                    // A finished gesture consumes the up; otherwise the event is left to the view.
                    return true;
                }
                if (needChangeBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (needChangeVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
        }
        // Down and move events are never reported as consumed here.
        return false;
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    protected void startUpdateProgressTimer() {
        // Cancelling first keeps a single chain of posts, so repeated starts do not speed the
        // updates up.
        cancelUpdateProgressTimer();
        progressRunning = true;
        // post, not postDelayed, so the first update comes without waiting a full interval.
        progressHandler.post(progressTask);
    }

    protected void cancelUpdateProgressTimer() {
        progressRunning = false;
        progressHandler.removeCallbacks(progressTask);
    }

    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract ImageView imageView();

    public abstract void setLenght(long length);

    public abstract void setNormalShowTitle(boolean isShow);

    public abstract void setShowError(boolean isShowError);

    public abstract void isNormalBackShow(boolean isShow);

    public abstract void setCenterPlaySelector(int res);

    public abstract void setFullScreenSelector(int res);

    public abstract void setNextPlaySelector(int res);

    public abstract void setNextPlayShow(boolean isShow);

    public abstract void setProgressImage(int res);

    public abstract void setShowCenterButton(boolean isShowCenterButton);

    /** Called by the player when its media is being prepared for this controller. */
    public abstract void prepareControler();

    /** Asks the user to confirm playing (e.g. on mobile data). */
    public abstract void showConfirm();

    /**
     * Receives the player's state codes as it reports them; when the player drops back to idle it
     * calls reset() instead.
     */
    protected abstract void onPlayStateChanged(int playState);

    /**
     * Receives the mode codes when the player enters or leaves full screen or tiny window.
     */
    protected abstract void onPlayModeChanged(int playMode);

    /** Back to the idle look when the player is released. */
    protected abstract void reset();

    /**
     * Runs once per PROGRESS_INTERVAL on the main thread while the loop is on; it may call
     * cancelUpdateProgressTimer to stop it.
     */
    protected abstract void updateProgress();

    /**
     * duration in ms and the previewed position as a percent of it, 0 when duration is 0.
     */
    protected abstract void showChangePosition(long duration, int newPositionProgress);

    protected abstract void hideChangePosition();

    /**
     * Percent of the stream's maximum volume, 0 to 100.
     */
    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    /**
     * Percent of full brightness, 1 to 100 given the 0.01 floor.
     */
    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();
}
