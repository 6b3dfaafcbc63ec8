package cn.britenor.library.video.callback;

/**
 * Told when the controller's "more" button is pressed.
 */
public interface PlayerOtherListener {

    void more();
}
