package cn.britenor.library.video.callback;

/**
 * Told when the player enters or leaves full screen.
 */
public interface PlayModeListener {

    void enterFullScreen();

    void exitFullScreen();
}
