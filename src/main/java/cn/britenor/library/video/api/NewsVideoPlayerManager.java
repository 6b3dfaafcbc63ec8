package cn.britenor.library.video.api;

/**
 * Keeps the one NewsVideoPlayer that currently holds media, so starting another video releases it
 * and screens can pause, resume or release it as a whole.
 */
public class NewsVideoPlayerManager {

    private static NewsVideoPlayerManager sInstance;

    private NewsVideoPlayer mVideoPlayer;

    private NewsVideoPlayerManager() {
    }

    public static synchronized NewsVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NewsVideoPlayerManager();
        }
        return sInstance;
    }

    public NewsVideoPlayer getCurrentNewsVideoPlayer() {
        return mVideoPlayer;
    }

    /** A different player than the current one releases the current one first. */
    public void setCurrentNewsVideoPlayer(NewsVideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            releaseNewsVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    /** Forgets the player if it is the current one (it released itself). */
    void clearIfCurrent(NewsVideoPlayer videoPlayer) {
        if (mVideoPlayer == videoPlayer) {
            mVideoPlayer = null;
        }
    }

    /** Pauses the current player if it plays; tag names the caller. */
    public void suspendNewsVideoPlayer(String tag) {
        if (mVideoPlayer != null && (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying())) {
            mVideoPlayer.pause();
        }
    }

    public void resumeNewsVideoPlayer() {
        if (mVideoPlayer != null && (mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPaused())) {
            mVideoPlayer.restart();
        }
    }

    public void releaseNewsVideoPlayer() {
        if (mVideoPlayer != null) {
            NewsVideoPlayer player = mVideoPlayer;
            mVideoPlayer = null;
            player.release();
        }
    }

    /** Leaves full screen or the tiny window; true when it did, so the back press is used up. */
    public boolean onBackPressd() {
        if (mVideoPlayer != null) {
            if (mVideoPlayer.isFullScreen()) {
                return mVideoPlayer.exitFullScreen();
            } else if (mVideoPlayer.isTinyWindow()) {
                return mVideoPlayer.exitTinyWindow();
            }
        }
        return false;
    }
}
