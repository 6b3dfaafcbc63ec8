/*
 * Wraps one MediaSession for the PDAudio singleton. The constructor creates and activates the
 * session only when PDAudio already holds a context. Otherwise the session stays null and every
 * other method returns at once. The two update methods read PDAudio's current values on each call,
 * so they must be called again after each change. release disconnects the callback and frees the
 * session, after which the object does nothing.
 */
package cn.britenor.kernel.floating.audio;

import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

/**
 * Publishes PDAudio's current item and play state to the system through a MediaSession (lock
 * screen, headset and car controls), and forwards their play / pause / stop to PDAudio.
 */
public class MediaSessionManager {

    /**
     * These are the only actions offered to system controllers; skip and seek are not advertised.
     */
    private static final long ACTIONS = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE
            | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_STOP;

    private MediaSession mMediaSession;

    public MediaSessionManager() {
        PDAudio audio = PDAudio.getInstance();
        if (audio.context == null) {
            return;
        }
        mMediaSession = new MediaSession(audio.context, "PDAudio");
        mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlay() {
                // Play only resumes a paused item; in any other state the request is ignored.
                if (PDAudio.getInstance().isPaused()) {
                    PDAudio.getInstance().restart();
                }
            }

            @Override
            public void onPause() {
                PDAudio.getInstance().pause();
            }

            @Override
            public void onStop() {
                PDAudio.getInstance().stop();
            }
        });
        mMediaSession.setActive(true);
    }

    public void updatePlaybackState() {
        if (mMediaSession == null) {
            return;
        }
        PDAudio audio = PDAudio.getInstance();
        // Playing takes precedence over paused; when neither holds, the state is stopped.
        int state = audio.isPlaying() ? PlaybackState.STATE_PLAYING
                : audio.isPaused() ? PlaybackState.STATE_PAUSED : PlaybackState.STATE_STOPPED;
        // Giving the position with speed 1.0 lets the system extrapolate progress between updates.
        mMediaSession.setPlaybackState(new PlaybackState.Builder()
                .setActions(ACTIONS)
                .setState(state, audio.getCurrent(), 1.0f)
                .build());
    }

    public void updateMetaData() {
        if (mMediaSession == null) {
            return;
        }
        PDAudio audio = PDAudio.getInstance();
        mMediaSession.setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, audio.getTitle())
                .putString(MediaMetadata.METADATA_KEY_ARTIST, audio.getAuthor())
                .putString(MediaMetadata.METADATA_KEY_ART_URI, audio.getCover())
                .putLong(MediaMetadata.METADATA_KEY_DURATION, audio.getDuration())
                .build());
    }

    public void release() {
        if (mMediaSession != null) {
            // The callback is dropped first so that no transport command reaches PDAudio while the
            // session shuts down.
            mMediaSession.setCallback(null);
            mMediaSession.setActive(false);
            mMediaSession.release();
            // Nulling the session makes release repeatable and turns both update methods into
            // no-ops.
            mMediaSession = null;
        }
    }
}
