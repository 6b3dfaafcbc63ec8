package cn.britenor.library.video.callback;

/**
 * Told of the player's state: back to idle, playing, completed. Each is optional.
 */
public interface PlayStateListener {

    default void onIdle() {
    }

    default void onPlaying() {
    }

    default void onCompleted() {
    }
}
