/*
 * Listener contract through which the player singleton reports each playback state change to its
 * observers.
 */
package cn.britenor.kernel.floating.audio;

public interface AudioCallback {
    void onAudioStarted();

    void onAudioPrepared();

    void onAudioCompleted();

    void onAudioPaused();

    void onAudioResumed();

    void onAudioIdle();

    void onAudioStop();

    void onAudioError();
}
