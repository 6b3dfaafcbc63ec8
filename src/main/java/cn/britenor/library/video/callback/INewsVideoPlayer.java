/*
 * Commands and queries a controller uses on its player: starting, resuming, pausing, seeking and
 * muting; checks of the play phase and the display mode; duration, position and buffer level;
 * full-screen changes and release.
 */
package cn.britenor.library.video.callback;

/**
 * What a controller may ask of its player.
 */
public interface INewsVideoPlayer {

    void start();

    void start(long position);

    void restart();

    void pause();

    void seekTo(long pos);

    void setMute(boolean mute);

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    boolean isFullScreen();

    boolean isTinyWindow();

    boolean isNormal();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    void enterFullScreen();

    boolean exitFullScreen();

    boolean exitTinyWindow();

    void release();
}
