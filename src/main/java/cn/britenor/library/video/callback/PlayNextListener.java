package cn.britenor.library.video.callback;

/**
 * Told when the user asks for the next video.
 */
public interface PlayNextListener {

    void onPlayNext();
}
