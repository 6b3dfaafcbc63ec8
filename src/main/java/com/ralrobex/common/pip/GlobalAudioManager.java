/*
 * Keeps one app-wide AudioManager binding that requests or abandons music-stream focus and passes
 * focus changes on to registered listeners. The singleton is built on the first getInstance call
 * and binds to the application context. requestAudioFocus and abandonAudioFocus both pass the same
 * internal listener, which forwards gains and losses to every non-null listener in registration
 * order.
 */
package com.ralrobex.common.pip;

import android.content.Context;
import android.media.AudioManager;

import com.calnolor.wheat.ability.tools.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局音频焦点管理
 */
public class GlobalAudioManager {
    private static final String TAG = "GlobalAudioManager";

    private AudioManager mAudioManager;
    /**
     * addListener rejects nulls and duplicates. Listeners must not add or remove themselves during
     * dispatch, since the for-each loop over this ArrayList would then throw
     * ConcurrentModificationException.
     */
    private final List<OnAudioFocusListener> audioListenerList = new ArrayList<>(10);

    private static class SingletonHolder {
        public static final GlobalAudioManager INSTANCE = new GlobalAudioManager();
    }

    private GlobalAudioManager() {
        init(AppContext.getContext());
    }

    public static GlobalAudioManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestAudioFocus() {
        if (mAudioManager != null) {
            // The request's return value is ignored, so listeners learn only of changes delivered
            // to mListener.
            mAudioManager.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mListener);
        }
    }

    private final AudioManager.OnAudioFocusChangeListener mListener = focusChange -> {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //获取焦点时
                for (OnAudioFocusListener listener : audioListenerList) {
                    if (listener != null) {
                        listener.onGainFocus();
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // Permanent and transient loss are treated alike. Other values, such as a duckable
            // transient loss, reach no listener.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //失去焦点
                for (OnAudioFocusListener listener : audioListenerList) {
                    if (listener != null) {
                        listener.onLossFocus();
                    }
                }
                break;
        }
    };

    public void addListener(OnAudioFocusListener listener) {
        if (listener != null && !audioListenerList.contains(listener)) {
            audioListenerList.add(listener);
        }
    }

    public void removeListener(OnAudioFocusListener listener) {
        if (listener != null) {
            audioListenerList.remove(listener);
        }
    }

    public interface OnAudioFocusListener {

        void onGainFocus();

        void onLossFocus();
    }

}
