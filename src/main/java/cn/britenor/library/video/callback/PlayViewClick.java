package cn.britenor.library.video.callback;

/**
 * Told when the controller's back button is pressed in normal (not full-screen) mode.
 */
public interface PlayViewClick {

    void onBack();
}
