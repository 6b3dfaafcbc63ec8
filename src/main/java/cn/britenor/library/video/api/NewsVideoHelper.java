/*
 * Process-wide singleton that configures and drives a NewsVideoPlayer. Callers chain setters for
 * context, title, url, selectors, listeners and callback, then start or startTargetVideo builds a
 * NewsVideoControlView from those fields and attaches it. Playback state is shared with
 * NewsVideoPlayerManager's current player and with static VideoConstant flags (isManualPause,
 * isNeedPause, isStarted, isStartCurrentPlayer, isMute), which release, pause and the target*
 * lifecycle methods read and write. It also feeds list auto play into AutoPlayScrollListener, maps
 * VideoFullScreenEvent to full-screen changes, and starts and stops a RotationObserver. As
 * IVideoConfig, it answers false to both auto play and confirmation.
 */
package cn.britenor.library.video.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.callback.PlayViewClick;
import cn.britenor.library.video.controler.NewsVideoControlView;
import cn.britenor.library.video.event.VideoAutoPlayEvent;
import cn.britenor.library.video.event.VideoFullScreenEvent;
import cn.britenor.library.video.event.VideoPlayEvent;
import cn.britenor.library.video.rotation.RotationObserver;
import cn.britenor.library.video.utils.VideoConstant;

import java.lang.ref.WeakReference;

/**
 * 播放器帮助类
 */
public class NewsVideoHelper implements IVideoConfig {
    /**
     * Player used by start, setUrl and the no-argument target* methods; it is set by
     * setTargetVideoPlayer and cleared by destroy.
     */
    private NewsVideoPlayer mVideoPlayer;
    private Context mContext;
    /**
     * Held through a WeakReference, so this long-lived singleton does not keep the Activity
     * reachable.
     */
    private WeakReference<Activity> activity;
    /**
     * Offset passed to mVideoPlayer.start; release resets it to 0 and getCurrentPosition refreshes
     * it from the player.
     */
    long currentPosition;
    static String TAG = NewsVideoHelper.class.getSimpleName();


    public String getDocId() {
        return docId == null ? "" : docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    private String docId;


    /**
     * Single shared instance, so every configured field persists between screens until it is
     * overwritten.
     */
    private static NewsVideoHelper mNewsVideoHelper = null;

    AutoPlayScrollListener autoPlayScrollListener;
    PlayStateListener playStateListener;
    NewsVideoControlView controlView;
    RotationObserver rotationObserver;
    /**
     * Direction handed to the player; the full-screen methods below only switch a player whose
     * direction is 0.
     */
    int isVertical = 0;//0横屏 1 竖屏
    private boolean isShowError;
    private String videoTitle;
    private String videoUrl;
    private int fullScreenSelector, centerPlaySelector;
    private int progressDrawable;
    private boolean isShowCenterPlayButton = false;
    boolean isAuto = false;
    private VideoCallback videoCallback;

    private NewsVideoHelper() {


    }

    /**
     * 初始化设置 NewsVideoHelper 看
     *
     * @return 初始化设置 NewsVideoHelper 看
     */
    public static NewsVideoHelper getInstance() {
        // Every call takes the class lock, so at most one instance is created even with concurrent
        // callers.
        synchronized (NewsVideoHelper.class) {
            if (mNewsVideoHelper == null) {
                mNewsVideoHelper = new NewsVideoHelper();
            }
        }
        return mNewsVideoHelper;
    }

    public NewsVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * VideoPlayManager VIDEO PLAY 状态
     *
     * @return VideoPlayManager VIDEO PLAY状态
     */
    public boolean isPlaying() {
        // Checks the manager's current player, not mVideoPlayer, so the answer reflects whichever
        // player the manager tracks.
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() == null) {
            return false;
        }
        boolean isPlaying = NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isPlaying();
        return isPlaying;
    }


    /**
     * 设置进度条颜色
     *
     * @param progressDrawable 进度条颜色资源
     */
    public NewsVideoHelper setProgressDrawable(int progressDrawable) {
        this.progressDrawable = progressDrawable;
        return this;
    }

    public NewsVideoHelper setShowCenterPlayButton(boolean showCenterPlayButton) {
        isShowCenterPlayButton = showCenterPlayButton;
        return this;
    }

    /**
     * 设置 context
     *
     * @param context context
     */
    public NewsVideoHelper setContext(Context context) {
        // Keeps the application context, which later controller building and screen-width reads
        // use; context must be non-null.
        mContext = context.getApplicationContext();
        return this;
    }

    /**
     * 设置 activity
     *
     * @param activity activity
     */
    public NewsVideoHelper setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    /**
     * VideoPlayer destory 不中断视频播放
     */
    public NewsVideoHelper uninterrupt() {
        // Clears the global VideoConstant.isNeedPause flag; the back handler and targetFinish set
        // it to true again.
        VideoConstant.isNeedPause = false;
        return this;
    }

    public NewsVideoHelper setIsVertical(int vertical) {
        this.isVertical = vertical;
        return this;


    }

    public void start() {
        // Without a target player nothing happens; release runs first so the manager's previous
        // player is released before this one is set up with the stored url, direction and a
        // freshly built controller.
        if (mVideoPlayer == null) {
            return;
        }
        release();
        mVideoPlayer.setUp(this.videoUrl, null);
        mVideoPlayer.setVideoDirection(this.isVertical);
        buildVideoControler();
        mVideoPlayer.setController(controlView);
        mVideoPlayer.start(this.currentPosition);
    }


    /**
     * Resets the start offset, clears the manual-pause flag so the target* lifecycle methods act
     * again, and asks the manager to release its current player.
     */
    public void release() {
        this.currentPosition = 0;
        VideoConstant.isManualPause = false;
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
    }

    /**
     * Rebuilds the controller from the current fields, so setters called afterwards only take
     * effect after another build.
     */
    public NewsVideoHelper buildVideoControler() {
        this.controlView = buildVideoControler(this.mVideoPlayer);
        return this;
    }

    private NewsVideoControlView buildVideoControler(NewsVideoPlayer videoPlayer) {
        // Uses mContext, so setContext must have been called before any controller is built.
        NewsVideoControlView mControllerView = new NewsVideoControlView(mContext);

        if (!TextUtils.isEmpty(videoTitle)) {
            mControllerView.setVideoTitle(videoTitle);
        }
        mControllerView.setShowError(this.isShowError);
        // The callback receives the controller's image view so it can fill in a cover.
        if (this.videoCallback != null) {
            this.videoCallback.getCoverView(mControllerView.imageView());
        }


        mControllerView.setFullScreenSelector(this.fullScreenSelector);
        mControllerView.setCenterPlaySelector(this.centerPlaySelector);
        mControllerView.setShowCenterButton(this.isShowCenterPlayButton);
        mControllerView.setProgressImage(this.progressDrawable);
        mControllerView.setPlayStateListener(this.playStateListener);
        mControllerView.isNormalBackShow(false);
        // On back: notify the callback, set isNeedPause, release playback, then report
        // noFullScreen when the player is absent or not in full screen.
        mControllerView.setPlayViewClick(new PlayViewClick() {
            @Override
            public void onBack() {
                AppLog.d(TAG, "onBack");
                if (videoCallback != null) {
                    videoCallback.onBack();
                }
                VideoConstant.isNeedPause = true;
                NewsVideoHelper.this.release();
                if ((videoPlayer == null || !videoPlayer.isFullScreen()) && videoCallback != null) {
                    videoCallback.noFullScreen();
                }
            }
        });
        // The controller queries this helper as IVideoConfig, so it sees the false answers from
        // isCanAutoPlay and isNeedConfirm below.
        mControllerView.setVideoConfig(this);

        return mControllerView;

    }

    public NewsVideoHelper setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
        return this;
    }

    public void destroy() {

        // Resets the global mute, releases playback and drops the player and controller;
        // setTargetVideoPlayer is needed again before start or the target* methods act.
        VideoConstant.isMute = false;//全局静默
        this.release();
        this.mVideoPlayer = null;
        this.controlView = null;
    }

    public AutoPlayScrollListener initAutoPlayListener(int itemId, RecyclerView recyclerView) {
        // Each call makes and registers a new listener; only the latest is kept in the field that
        // the three-argument isListAutoPlayNext updates.
        AutoPlayScrollListener autoPlayScrollListener = new AutoPlayScrollListener();
        autoPlayScrollListener.setItemId(itemId);
        recyclerView.addOnScrollListener(autoPlayScrollListener);
        this.autoPlayScrollListener = autoPlayScrollListener;
        return autoPlayScrollListener;
    }

    /**
     * 列表是否自动播放下一个
     */
    public boolean isListAutoPlayNext(boolean isAutoPlay, VideoAutoPlayEvent autoPlayEvent, int position) {
        // Returns true only when auto play is on, the event position is not past position, the
        // event is both auto and complete, and isCanAutoPlay holds; the stored listener is armed
        // only in that case. For example, event position 5 with position 3 returns false and
        // disarms the listener. When only isCanAutoPlay fails, the listener state is left
        // unchanged.
        if (isAutoPlay) {
            if (autoPlayEvent.getCurrentPosition() > position) {
                if (autoPlayScrollListener != null) {
                    autoPlayScrollListener.setAutoState(false);
                }
                return false;
            }
            if (autoPlayEvent.isAuto() && autoPlayEvent.isComplete()) {
                if (isCanAutoPlay()) {
                    if (autoPlayScrollListener != null) {
                        autoPlayScrollListener.setAutoState(true);
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                if (autoPlayScrollListener != null) {
                    autoPlayScrollListener.setAutoState(false);
                }
                return false;
            }


        } else {
            if (autoPlayScrollListener != null) {
                autoPlayScrollListener.setAutoState(false);
            }
            return false;
        }
    }

    /**
     * Same decision as the method above, but it arms or disarms the given listener instead of the
     * stored one.
     */
    public boolean isListAutoPlayNext(AutoPlayScrollListener scrollListener, boolean isAutoPlay, VideoAutoPlayEvent autoPlayEvent, int position) {
        if (isAutoPlay) {
            if (autoPlayEvent.getCurrentPosition() > position) {
                if (scrollListener != null) {
                    scrollListener.setAutoState(false);
                }
                return false;
            }
            if (autoPlayEvent.isAuto() && autoPlayEvent.isComplete()) {
                if (isCanAutoPlay()) {
                    if (scrollListener != null) {
                        scrollListener.setAutoState(true);
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                if (scrollListener != null) {
                    scrollListener.setAutoState(false);
                }
                return false;
            }


        } else {
            if (scrollListener != null) {
                scrollListener.setAutoState(false);
            }
            return false;
        }
    }


    public void watchFullScreen(VideoFullScreenEvent fullScreenEvent, int direction) {
        // Only direction 0 is handled; any other value ignores the event.
        if (direction != 0) {
            return ;
        }
        if (fullScreenEvent.isLANDSCAPE()) {
            enterCurrentFullScreen(fullScreenEvent.getOrientation());
        } else {
            exitCurrentFullScreen();
        }
    }

    public void enterCurrentFullScreen(int orientation) {
        // No current player means nothing to do. Otherwise full screen is entered only from the
        // normal mode, while playback is not idle, errored or completed, and only for direction 0
        // videos.
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() == null) {
        } else if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isNormal()) {
            if (!NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isIdle() &&
                    !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isError() &&
                    !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isCompleted()) {
                if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().enterFullScreen(orientation);
                }
            }
        }
    }

    public void exitCurrentFullScreen() {
        // Exits only a current player that is in full screen and has direction 0.
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null) {
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isFullScreen()) {
                if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitFullScreen();
                }
            }
        }
    }


    /**
     * fragmentVisible 新闻页面是否可见
     */
    public NewsVideoHelper fragmentVisible(boolean fragmentVisible) {

        // A hidden page releases playback; becoming visible does nothing here.
        if (!fragmentVisible) {//不可见释放页面
            release();
        }
        return this;
    }

    public void watchTargetFullScreen(VideoFullScreenEvent fullScreenEvent, boolean isUserVisible) {
        watchTargetFullScreen(mVideoPlayer, fullScreenEvent, isUserVisible);
    }

    public NewsVideoHelper watchTargetFullScreen(NewsVideoPlayer videoPlayer, VideoFullScreenEvent fullScreenEvent, boolean isUserVisible) {

        // Null or GONE players are ignored. Landscape while visible enters full screen under the
        // same state checks as enterCurrentFullScreen; any other case exits full screen if the
        // player is in it.
        if (videoPlayer == null) {
            return this;
        }
        if (videoPlayer.getVisibility() == View.GONE) return this;

        if (fullScreenEvent.isLANDSCAPE() && isUserVisible) {
            if (videoPlayer != null && videoPlayer.isNormal() && !videoPlayer.isError() && !videoPlayer.isCompleted() && !videoPlayer.isIdle()) {
                if (videoPlayer.getVideoDirection() == 0) {
                    videoPlayer.enterFullScreen(fullScreenEvent.getOrientation());
                }
            }
        } else {
            if (videoPlayer != null && videoPlayer.isFullScreen()) {
                if (videoPlayer.getVideoDirection() == 0) {
                    videoPlayer.exitFullScreen();
                }
            }
        }

        return this;
    }

    /**
     * Only builds a VideoPlayEvent carrying the pause flag; no player is touched.
     */
    public VideoPlayEvent pause(boolean isNew) {
        return new VideoPlayEvent().setPause(isNew);
    }

    public void targetPause() {
        targetPause(mVideoPlayer);
    }

    public void pause() {
        // Marks a manual pause so targetPause, targetStop and targetOnStart skip the player until
        // release clears the flag, then suspends the manager's player with the "interview" tag.
        VideoConstant.isManualPause = true;
        NewsVideoPlayerManager.instance().suspendNewsVideoPlayer("interview");
    }

    public NewsVideoHelper targetPause(NewsVideoPlayer videoPlayer) {

        // Skipped while a manual pause is recorded, so lifecycle pauses leave that state alone.
        if (!VideoConstant.isManualPause && videoPlayer != null) {
            videoPlayer.pause();
        }

        return this;
    }

    public void targetStop() {
        targetStop(mVideoPlayer);
    }

    public NewsVideoHelper targetStop(NewsVideoPlayer videoPlayer) {
        if (!VideoConstant.isManualPause && videoPlayer != null) {
            // Pauses only a player that is playing or buffering while playing.
            if (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying()) {
                videoPlayer.pause();
            }
        }
        return this;
    }

    public NewsVideoHelper setTargetVideoPlayer(NewsVideoPlayer videoPlayer) {
        this.mVideoPlayer = videoPlayer;
        // Attaches the current controlView, which is null until a controller has been built and
        // again after destroy.
        this.mVideoPlayer.setController(controlView);
        return this;
    }


    public long getCurrentPosition() {
        // Reads from mVideoPlayer, which must be set, and caches the value as the next start
        // offset.
        this.currentPosition = mVideoPlayer.getCurrentPosition();
        return currentPosition;
    }

    public NewsVideoHelper setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public NewsVideoHelper setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        return this;
    }

    public NewsVideoHelper hideTargetVideo(NewsVideoPlayer videoPlayer) {
        if (videoPlayer != null) videoPlayer.setVisibility(View.GONE);
        return this;
    }

    public void hideTargetVideo() {
        if (this.mVideoPlayer != null) this.mVideoPlayer.setVisibility(View.GONE);
    }


    @Override
    public boolean isCanAutoPlay() {
        return false;
    }

    @Override
    public boolean isNeedConfirm() {
        return false;
    }


    public NewsVideoHelper setShowError(boolean showError) {
        this.isShowError = showError;
        return this;
    }

    public NewsVideoHelper setCenterPlaySelector(int centerSelector) {
        this.centerPlaySelector = centerSelector;
        return this;
    }


    public NewsVideoHelper setVideoDirection(int videoDirection) {
        // Writes straight to mVideoPlayer, so a target player must have been set first.
        this.mVideoPlayer.setVideoDirection(videoDirection);
        return this;
    }

    public NewsVideoHelper setUrl(String url) {
        setUrl(this.mVideoPlayer, url);
        return this;
    }

    public NewsVideoHelper setUrl(NewsVideoPlayer videoPlayer, String url) {
        // Stores the url that start uses and that startTargetPlayer compares with
        // VideoConstant.videoUrl, then sets up the given player without resuming from a saved
        // position.
        this.videoUrl = url;
        videoPlayer.setUp(url, null);
        videoPlayer.continueFromLastPosition(false);
        return this;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }


    public NewsVideoHelper setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public NewsVideoHelper setFullScreenSelector(int selector) {
        this.fullScreenSelector = selector;
        return this;
    }


    public void startTargetVideo() {

        startTargetVideo(this.videoTitle, this.videoUrl, isVertical, this.mVideoPlayer);
    }


    public NewsVideoHelper startTargetVideo(String title, String url, int vertical, NewsVideoPlayer videoPlayer) {

        if (videoPlayer == null) return this;
        videoPlayer.setVisibility(View.VISIBLE);
        // Once a start has run (isStarted) or the current player has been reused
        // (isStartCurrentPlayer), later calls only make the view visible; startTargetPlayer sets
        // these flags.
        if (VideoConstant.isStartCurrentPlayer || VideoConstant.isStarted) {

            AppLog.d(TAG, "isStartCurrentPlayer||VideoConstant.isStarted return ");
            return this;
        }
        AppLog.d(TAG, "showDetailVideo url " + url);
        this.videoUrl = url;
        videoPlayer.setController(buildVideoControler(videoPlayer));
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        // Sized to the full screen width with a 16:9 height; a width of 1080 gives 1080*9/16 =
        // 607.5, cast down to 607.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 9f / 16f);
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.setUp(url, null);
        videoPlayer.setVideoDirection(vertical);
        videoPlayer.continueFromLastPosition(false);
        startTargetPlayer(videoPlayer);

        return this;
    }

    private void startTargetPlayer(NewsVideoPlayer videoPlayer) {
        // Three cases: the manager has no current player; its player matches the url in
        // VideoConstant.videoUrl; or it holds a different one.
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() == null) {
            // Since isCanAutoPlay returns false here, this case releases playback and marks
            // isStarted instead of starting.
            if (isCanAutoPlay()) {
                if (videoPlayer != null) {
                    if (videoPlayer.isIdle()) {
                        AppLog.d(TAG, "getCurrentNewsVideoPlayer ==null ,VideoPlayer.start() ");
                        videoPlayer.start();
                        VideoConstant.isStartCurrentPlayer = false;
                        VideoConstant.isStarted = true;
                    }
                }
            } else {
                AppLog.d(TAG, "!isCanAutoPlay releaseNewsVideoPlayer ");
                release();
                VideoConstant.isStarted = true;
            }
        } else if (!TextUtils.isEmpty(VideoConstant.videoUrl) && VideoConstant.videoUrl.equals(videoUrl) && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null) {
            AppLog.d(TAG, "getCurrentNewsVideoPlayer().getUrl().equals(url)");
            // Same url: the existing playback is continued in this view and isStartCurrentPlayer
            // is set; without auto play it is released instead.
            if (videoPlayer != null && isCanAutoPlay()) {

                videoPlayer.preparePlayerView();


                VideoConstant.isStartCurrentPlayer = true;
                videoPlayer.startCurrentPlayer();
                AppLog.d(TAG, "VideoPlayer.startCurrentPlayer() ");
            } else {
                release();
            }

        } else {
            AppLog.d(TAG, "releaseNewsVideoPlayer ");
            // Different url: release the old player, clear isStartCurrentPlayer, and start this
            // idle player only if auto play is allowed.
            release();
            VideoConstant.isStartCurrentPlayer = false;
            if (isCanAutoPlay()) {
                if (videoPlayer != null && videoPlayer.isIdle()) {
                    Log.d(TAG, "VideoPlayer.start() ");
                    videoPlayer.start();

                    VideoConstant.isStarted = true;
                }
            }

        }
    }


    public void targetOnStart() {
        targetOnStart(mVideoPlayer);
    }

    public NewsVideoHelper targetOnStart(NewsVideoPlayer videoPlayer) {
        // Restarts only a paused or buffering-paused player, and skips it entirely after a manual
        // pause.
        if (!VideoConstant.isManualPause && videoPlayer != null) {
            if (videoPlayer.isPaused() || videoPlayer.isBufferingPaused()) {
                videoPlayer.restart();
            }
        }
        return this;
    }

    public NewsVideoHelper targetFinish() {
        VideoConstant.isNeedPause = true;
        return this;
    }

    public RotationObserver watchRotation(Activity activity, Handler handler) {
        // Observing starts at once; the caller must later pass the returned observer to
        // stopRotation, and the field keeps only the latest one.
        RotationObserver rotationObserver = new RotationObserver(activity, handler);
        rotationObserver.startObserver();
        this.rotationObserver = rotationObserver;
        return rotationObserver;
    }

    public void stopRotation(RotationObserver rotationObserver) {
        if (rotationObserver != null) {
            rotationObserver.stopObserver();

        }
    }

    /**
     * Hooks for the host: fill the cover image, react to the back button, and learn that the
     * player is not in full screen after a back press.
     */
    public interface VideoCallback {
        void getCoverView(ImageView imageview);

        void onBack();

        void noFullScreen();
    }
}
