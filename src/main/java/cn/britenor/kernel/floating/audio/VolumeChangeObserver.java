/*
 * Listens for the platform's volume-changed broadcast and passes the music stream's current volume
 * to one listener. registerReceiver and unregisterReceiver bracket the listening, and a flag makes
 * each of them idempotent. The receiver reaches the observer only through a weak reference, so it
 * cannot keep the observer alive. If the observer is gone or no listener is set, the broadcast is
 * dropped.
 */
package cn.britenor.kernel.floating.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * Tells its listener the new media volume whenever the music stream's volume changes.
 */
public class VolumeChangeObserver {

    /**
     * The platform sends this action when any stream's volume changes; the stream extra below
     * tells which stream changed.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    private boolean mRegistered;

    public VolumeChangeObserver(Context context) {
        // The receiver is registered on the application context, which outlives screens, so the
        // registration cannot hold an activity.
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        // -1 means no AudioManager was available; the receiver skips negative values.
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        mVolumeChangeListener = volumeChangeListener;
    }

    /** Registering twice keeps one receiver. */
    public void registerReceiver() {
        if (mRegistered) {
            return;
        }
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        mContext.registerReceiver(mVolumeBroadcastReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
        mRegistered = true;
    }

    public void unregisterReceiver() {
        if (!mRegistered) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The exception is caught so the state below is still reset.
        try {
            mContext.unregisterReceiver(mVolumeBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mVolumeBroadcastReceiver = null;
        mRegistered = false;
    }

    /**
     * The class is static so it holds no implicit reference to the observer.
     */
    private static class VolumeBroadcastReceiver extends BroadcastReceiver {
        private final WeakReference<VolumeChangeObserver> mObserverWeakReference;

        VolumeBroadcastReceiver(VolumeChangeObserver observer) {
            mObserverWeakReference = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                VolumeChangeObserver observer = mObserverWeakReference.get();
                if (observer != null && observer.getVolumeChangeListener() != null) {
                    // The volume is read back from AudioManager rather than taken from the intent.
                    int volume = observer.getCurrentMusicVolume();
                    if (volume >= 0) {
                        observer.getVolumeChangeListener().onVolumeChanged(volume);
                    }
                }
            }
        }
    }
}
