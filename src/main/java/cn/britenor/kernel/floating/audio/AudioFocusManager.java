/*
 * Links system audio focus for the music stream to the shared player singleton. Focus is requested
 * before playback starts or resumes and given back on teardown, and focus changes then pause,
 * resume or duck the player. A transient loss sets a flag so that only a pause caused by that loss
 * is resumed when focus returns. A duck saves the current volume so that regaining focus can
 * restore it.
 */
package cn.britenor.kernel.floating.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager mAudioManager;
    private boolean isPausedByFocusLossTransient;  //是否因为暂时的失去焦点


    public AudioFocusManager(Context context) {
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    /**
     * Music volume saved when ducking; 0 means there is no duck to undo.
     */
    private int mVolumeWhenFocusLossTransientCanDuck;
    public boolean requestAudioFocus() {
        int focus = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            return true;

        return false;
    }
    /**
     * Returns the music stream's current volume index, widened to float.
     */
    public float Volume1(){

        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:   //获得焦点
                // Resumes only when the player is not already playing and the pause came from a
                // transient loss, so a pause the user made is not undone.
                if (!willPlay() && isPausedByFocusLossTransient) {
                    PDAudio.getInstance().restart();
                }
                // 恢复音量
                int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Restores only if the volume is still exactly half the saved value; for example,
                // a saved 9 was ducked to 4 by integer division, so 4 restores to 9. If the user
                // changed the volume in the meantime, it is left alone.
                if (mVolumeWhenFocusLossTransientCanDuck > 0 && volume == mVolumeWhenFocusLossTransientCanDuck / 2) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumeWhenFocusLossTransientCanDuck, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                // Both markers are cleared on every gain, so a later gain cannot replay an old
                // pause or volume.
                isPausedByFocusLossTransient = false;
                mVolumeWhenFocusLossTransientCanDuck = 0;
                break;
            // A permanent loss pauses but does not set the flag, so a later gain will not resume
            // playback.
            case AudioManager.AUDIOFOCUS_LOSS:   //焦点永久丢失
                if (willPlay()) {
                    PDAudio.getInstance().pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:   //短暂丢失焦点
                if (willPlay()) {
                    PDAudio.getInstance().pause();
                    isPausedByFocusLossTransient = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:   //此时需降低音量
                volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Skips ducking when the volume is already 0, which also keeps the saved value at
                // 0 so gain does nothing.
                if (willPlay() && volume > 0) {
                    mVolumeWhenFocusLossTransientCanDuck = volume;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume / 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
        }
    }

    private boolean willPlay(){
        return PDAudio.getInstance().isPlaying();
    }

}
