/*
 * Plays one URL in a black container holding a texture view under an optional controller. start()
 * from idle registers this player with NewsVideoPlayerManager, publishes its position and URL to
 * VideoConstant, creates the media player and adds a fresh texture view; the media opens only when
 * that view's surface texture arrives. Media-player callbacks move the state through changeState,
 * which tells the controller, and mode changes move the container between this view and the
 * activity's content view. release() stores the stop point in static fields shared by all
 * instances, and the next prepare of that URL seeks back to it.
 */
package cn.britenor.library.video.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.callback.INewsVideoPlayer;
import cn.britenor.library.video.utils.VideoConstant;
import cn.britenor.library.video.utils.VideoUtil;
import cn.britenor.library.video.view.NewsTextureView;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Inline video player: a TextureView showing an IjkMediaPlayer, with a NewsVideoPlayerController
 * on top. Only one player holds media at a time (NewsVideoPlayerManager). States and modes are the
 * constants below; the controller hears every change.
 */
public class NewsVideoPlayer extends FrameLayout implements INewsVideoPlayer, TextureView.SurfaceTextureListener {

    private static final String TAG = "NewsVideoPlayer";

    /**
     * pause() acts only in PLAYING or BUFFERING_PLAYING, and restart() only in PAUSED,
     * BUFFERING_PAUSED, COMPLETED or ERROR.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * The mode says where mContainer is attached: inside this view for MODE_NORMAL, in the
     * activity's android.R.id.content view otherwise.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_TINY_WINDOW = 12;

    private final Context mContext;
    /**
     * Child 0 is the texture view and the controller sits above it; this container is what the
     * mode changes move.
     */
    private FrameLayout mContainer;
    private NewsTextureView mTextureView;
    /**
     * Kept from the first surface callback until detachMedia releases it, so a re-created texture
     * view can be given the same texture and show the same picture.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private IMediaPlayer mMediaPlayer;
    private NewsVideoPlayerController mController;

    private int mCurrentState = STATE_IDLE;
    private int mCurrentMode = MODE_NORMAL;
    private String mUrl;
    private int mBufferPercentage;
    private boolean continueFromLastPosition = true;
    /**
     * One-shot start offset in ms, set by start(long), used at the next prepared callback and then
     * cleared to 0.
     */
    private long skipToPosition;
    /** 0: landscape video, 1: vertical video. */
    private int videoDirection;
    /**
     * List position of the item; -1 until setPosition is called, and copied to
     * VideoConstant.CurrentPosition by start().
     */
    private int mPosition = -1;
    /** Where the last released video stopped (ms); VideoConstant.CurrentPosition is the playing list position. */
    private static long lastStop;
    /** URL of the video that lastStop belongs to. */
    private static String lastStopUrl;

    public NewsVideoPlayer(Context context) {
        this(context, null);
    }

    public NewsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mContainer = new FrameLayout(mContext);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setController(NewsVideoPlayerController controller) {
        // The previous controller is taken out before the new one is added, so only one controller
        // sits in the container.
        mContainer.removeView(mController);
        mController = controller;
        if (mController == null) {
            return;
        }
        // The new controller starts from its idle look and gets this player before it is shown; it
        // is not told the current state here.
        mController.reset();
        mController.setViewVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The list position of the item this player plays in. */
    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getVideoDirection() {
        return videoDirection;
    }

    public void setVideoDirection(int videoDirection) {
        this.videoDirection = videoDirection;
    }

    /** Whether start() resumes at the position where this URL last stopped. */
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    @Override
    public void start() {
        if (mCurrentState != STATE_IDLE) {
            AppLog.d(TAG, "start() only runs in the idle state");
            return;
        }
        // Registration comes before the media player exists.
        NewsVideoPlayerManager.instance().setCurrentNewsVideoPlayer(this);
        VideoConstant.CurrentPosition = mPosition;
        VideoConstant.videoUrl = mUrl;
        // The media player is created here but not opened; openMediaPlayer waits for
        // onSurfaceTextureAvailable, which needs the view added by preparePlayerView.
        initMediaPlayer();
        preparePlayerView();
    }

    @Override
    public void start(long position) {
        // A non-zero offset takes priority over the remembered lastStop in the prepared callback.
        skipToPosition = position;
        start();
    }

    /** Puts a fresh texture view into the player; the media starts when its surface is there. */
    public void preparePlayerView() {
        // A texture view left from before is dropped; mSurfaceTexture is not cleared here, so a
        // stored texture is reattached to the new view when its surface arrives.
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
        }
        mTextureView = new NewsTextureView(mContext);
        mTextureView.setSurfaceTextureListener(this);
        // Index 0 keeps the picture under the controller.
        mContainer.addView(mTextureView, 0, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (mController != null) {
            mController.prepareControler();
        }
    }

    /**
     * Takes over the media of the current player (same video shown in another view): this view
     * continues it in the state it had, the other view goes back to idle.
     */
    public void startCurrentPlayer() {
        NewsVideoPlayer current = NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer();
        // Nothing to take over when there is no current player, it is this view, or it holds no
        // media.
        if (current == null || current == this || current.mMediaPlayer == null) {
            return;
        }
        // State, buffer level and URL are copied as they are, so a video paused in the other view
        // stays paused here; no new prepare is made.
        mMediaPlayer = current.mMediaPlayer;
        mCurrentState = current.mCurrentState;
        mBufferPercentage = current.mBufferPercentage;
        mUrl = current.mUrl;
        // Listeners are bound again so callbacks from the shared media player change this view's
        // state and texture view instead of the other one's.
        bindListeners(mMediaPlayer);
        // Clearing the other view's reference first means its later release() will not release the
        // media now owned here.
        current.mMediaPlayer = null;
        current.detachMedia();
        NewsVideoPlayerManager.instance().clearIfCurrent(current);
        NewsVideoPlayerManager.instance().setCurrentNewsVideoPlayer(this);
        if (mController != null) {
            // The controller is told directly because the state was copied rather than set through
            // changeState.
            mController.onPlayStateChanged(mCurrentState);
        }
    }

    @Override
    public void restart() {
        if (mMediaPlayer == null) {
            return;
        }
        // PAUSED resumes as PLAYING and BUFFERING_PAUSED as BUFFERING_PLAYING, keeping the
        // buffering side.
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            changeState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            changeState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            // After completion or an error the player is reset and opened again from the same URL,
            // going back through PREPARING; the prepared callback then applies any pending skip or
            // last-stop seek.
            mMediaPlayer.reset();
            openMediaPlayer();
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            changeState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            changeState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void seekTo(long pos) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(pos);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (mMediaPlayer != null) {
            // Both channels get the same gain: 0 mutes, 1 is full volume.
            float v = mute ? 0f : 1f;
            mMediaPlayer.setVolume(v, v);
        }
    }

    @Override
    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return mCurrentState == STATE_PREPARED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    @Override
    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    @Override
    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    @Override
    public boolean isTinyWindow() {
        return mCurrentMode == MODE_TINY_WINDOW;
    }

    @Override
    public boolean isNormal() {
        return mCurrentMode == MODE_NORMAL;
    }

    @Override
    public long getDuration() {
        // 0 is returned while there is no media player, and the same holds for getCurrentPosition.
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    private void initMediaPlayer() {
        // Made only when none exists; restart() reuses the same player after reset, and release()
        // sets it back to null.
        if (mMediaPlayer == null) {
            mMediaPlayer = new IjkMediaPlayer();
            bindListeners(mMediaPlayer);
        }
    }

    private void bindListeners(IMediaPlayer player) {
        player.setScreenOnWhilePlaying(true);
        player.setOnPreparedListener(mp -> {
            // PREPARED is reported and playback begins at once; PLAYING follows only when the info
            // listener sees rendering start.
            changeState(STATE_PREPARED);
            mp.start();
            // The global mute flag is applied on every prepare, so a restart or a new video keeps
            // it.
            if (VideoConstant.isMute) {
                mp.setVolume(0f, 0f);
            }
            // Example: with skipToPosition 0, continueFromLastPosition true and mUrl equal to
            // lastStopUrl, a lastStop of 42000 seeks to 42000 ms; after start(15000) it seeks to
            // 15000 whatever lastStop holds.
            long resumeAt = skipToPosition;
            if (resumeAt == 0 && continueFromLastPosition && mUrl != null && mUrl.equals(lastStopUrl)) {
                resumeAt = lastStop;
            }
            if (resumeAt > 0) {
                mp.seekTo(resumeAt);
            }
            // Cleared so a later prepare from restart() does not repeat the offset.
            skipToPosition = 0;
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            if (mTextureView != null) {
                mTextureView.adaptVideoSize(width, height);
            }
        });
        player.setOnCompletionListener(mp -> {
            changeState(STATE_COMPLETED);
            // Reset so replaying a finished video starts from 0; lastStopUrl is left as is, but a
            // stop of 0 means no seek.
            lastStop = 0;
            mContainer.setKeepScreenOn(false);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            changeState(STATE_ERROR);
            // Returning true reports the error as handled by this listener.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                    || what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
                // The first rendered video or audio frame is what turns PREPARED into PLAYING.
                changeState(STATE_PLAYING);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Buffering keeps the paused-or-playing side: from PAUSED or BUFFERING_PAUSED it
                // becomes BUFFERING_PAUSED, from any other state BUFFERING_PLAYING.
                changeState(mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED
                        ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // End of buffering returns to the matching side; other states are left unchanged.
                if (mCurrentState == STATE_BUFFERING_PLAYING) {
                    changeState(STATE_PLAYING);
                } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
                    changeState(STATE_PAUSED);
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED && mTextureView != null) {
                // extra carries the rotation in degrees, which View.setRotation takes.
                mTextureView.setRotation(extra);
            }
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> mBufferPercentage = percent);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // First surface for this media: keep it; from idle this is where the media is opened, and
        // for a taken-over player the existing media is pointed at a new Surface.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            if (mCurrentState == STATE_IDLE) {
                openMediaPlayer();
            } else if (mMediaPlayer != null) {
                mSurface = new Surface(mSurfaceTexture);
                mMediaPlayer.setSurface(mSurface);
            }
        } else {
            // A texture is already held, so the new view is given that one, letting the picture
            // continue instead of using the fresh texture.
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    private void openMediaPlayer() {
        // The screen is kept on from opening until completion or detachMedia.
        mContainer.setKeepScreenOn(true);
        try {
            // setDataSource and prepareAsync may throw; any exception turns into STATE_ERROR
            // without preparing.
            mMediaPlayer.setDataSource(mUrl);
            // Without a texture yet, preparing still starts; onSurfaceTextureAvailable will then
            // attach a Surface because the state is no longer idle.
            if (mSurfaceTexture != null) {
                if (mSurface == null) {
                    mSurface = new Surface(mSurfaceTexture);
                }
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.prepareAsync();
            // PREPARING is set after prepareAsync returns; the prepared callback moves it on to
            // PREPARED.
            changeState(STATE_PREPARING);
        } catch (Exception e) {
            AppLog.e(TAG, "open media failed: " + e);
            changeState(STATE_ERROR);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning false tells the TextureView not to release the texture; it is false whenever one
     * is stored, and detachMedia releases it instead.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Kept so the picture comes back when the view is shown again.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * The one path that reports a new state to the controller; detachMedia and startCurrentPlayer
     * set mCurrentState directly.
     */
    private void changeState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    /**
     * Same pattern for modes; release() sets MODE_NORMAL directly without telling the controller.
     */
    private void changeMode(int mode) {
        mCurrentMode = mode;
        if (mController != null) {
            mController.onPlayModeChanged(mode);
        }
    }

    @Override
    public void enterFullScreen() {
        // videoDirection 1, vertical video, uses portrait; any other value uses landscape.
        enterFullScreen(videoDirection == 1
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Moves the picture over the whole activity in the given screen orientation. */
    public void enterFullScreen(int orientation) {
        // Already in full screen, or no activity found from the context: nothing changes.
        if (mCurrentMode == MODE_FULL_SCREEN) {
            return;
        }
        Activity activity = VideoUtil.scanForActivity(mContext);
        if (activity == null) {
            return;
        }
        VideoUtil.hideActionBar(mContext);
        activity.setRequestedOrientation(orientation);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // The container is taken from where it is now, the content view in tiny window mode and
        // this view otherwise, so it is never added twice.
        if (mCurrentMode == MODE_TINY_WINDOW) {
            contentView.removeView(mContainer);
        } else {
            removeView(mContainer);
        }
        // Added last, it lies above the activity's other content and fills it.
        contentView.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        changeMode(MODE_FULL_SCREEN);
    }

    @Override
    public boolean exitFullScreen() {
        if (mCurrentMode != MODE_FULL_SCREEN) {
            return false;
        }
        Activity activity = VideoUtil.scanForActivity(mContext);
        if (activity == null) {
            return false;
        }
        VideoUtil.showActionBar(mContext);
        // Leaving full screen always asks for portrait, whatever orientation was used to enter.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        contentView.removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        changeMode(MODE_NORMAL);
        return true;
    }

    @Override
    public boolean exitTinyWindow() {
        if (mCurrentMode != MODE_TINY_WINDOW) {
            return false;
        }
        Activity activity = VideoUtil.scanForActivity(mContext);
        if (activity == null) {
            return false;
        }
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        contentView.removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        changeMode(MODE_NORMAL);
        return true;
    }

    /** Frees the media, remembering where the video stopped, and returns to idle and normal mode. */
    @Override
    public void release() {
        // Example: released while paused at 42000 ms, lastStop becomes 42000 and lastStopUrl this
        // URL; released after completion, lastStop becomes 0; in idle, preparing, prepared or
        // error both keep their earlier values.
        if (isPlaying() || isBufferingPlaying() || isBufferingPaused() || isPaused()) {
            lastStop = getCurrentPosition();
            lastStopUrl = mUrl;
        } else if (isCompleted()) {
            lastStop = 0;
        }
        // Each exit call returns false unless its mode is active, so at most one of them moves the
        // container back; the mode is then set to normal without notifying the controller.
        exitFullScreen();
        exitTinyWindow();
        mCurrentMode = MODE_NORMAL;
        if (mMediaPlayer != null) {
            // Nulling it makes the null checks in the other methods skip work until start() makes
            // a new player.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        detachMedia();
        NewsVideoPlayerManager.instance().clearIfCurrent(this);
    }

    /**
     * Used by release() and startCurrentPlayer(); it frees the view-side resources, not the media
     * player, and sets IDLE so start() may run again.
     */
    private void detachMedia() {
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mContainer.setKeepScreenOn(false);
        // Set directly, so the controller learns of it through reset() rather than
        // onPlayStateChanged.
        mCurrentState = STATE_IDLE;
        if (mController != null) {
            mController.reset();
        }
    }
}
