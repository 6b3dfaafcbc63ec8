/*
 * A process-wide singleton that drives one floating mini audio player through
 * SingleFloatViewManager, keeping the activity, listener and last image URL between calls.
 * Playback and display flags are static fields, so every caller of getInstance sees the same
 * values. Callers configure it with the chained setters, then show or changeImage pass the weakly
 * held activity, the root and the listener down to the view manager. The pause, resume and stop
 * hooks forward a paused flag to its changeStatus. cancel, removeListener and clearListener detach
 * listeners, and release resets the static flags and, when asked, slides the view away.
 */
package cn.britenor.kernel.floating.audio;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.britenor.library.core.utils.AppLog;

import java.lang.ref.WeakReference;

/**
 * 音频小窗动画，单例，播放音频的时候需要设置setIsAudioPlaying(true);
 * 音频停止需要设置setIsAudioPlaying(false);
 * onDestroy的时候需要调用release()释放资源
 * 点击寻声跳转需要调用cancel()取消动画并且在跳转之前removeListener(listener)或者clearListener()
 */
public class SingleFloatManager implements LifecycleObserver {
    /**
     * Static, so one view manager serves the whole process; it is assigned in the private
     * constructor that getInstance runs.
     */
    private static SingleFloatViewManager floatingViewManager;
    private static boolean isAudioPlaying;
    private static boolean isSpeaking;
    private static SingleFloatManager mSingleFloatManager;
    /**
     * Set by show and changeImage and cleared only by release; show(boolean) and showMiniView
     * check it before rebuilding the view or snapping it to playing mode.
     */
    private static boolean isShowing;
    String TAG = SingleFloatManager.class.getSimpleName();
    Fragment fragment;
    /**
     * Held weakly so the singleton does not keep a finished activity alive; show and changeImage
     * return without work once it has been collected.
     */
    WeakReference<Activity> weakReference;
    ViewGroup viewGroup;
    SingleFloatViewManager.FloatingClickListener listener;
    String channelId;
    String imageUrl;
    Lifecycle lifecycle;

    private SingleFloatManager() {
        floatingViewManager = new SingleFloatViewManager();
    }

    /**
     * Reports the isAudioPlaying flag set by setIsAudioPlaying, not the isSpeaking flag.
     */
    public static boolean isSpeak() {
        return isAudioPlaying;
    }

    public static boolean isSpeaking() {
        return isSpeaking;
    }

    public SingleFloatManager setIsSpeaking(boolean issSpeaking) {
        isSpeaking = issSpeaking;
        return this;
    }

    public SingleFloatManager setIsAudioPlaying(boolean playing) {
        isAudioPlaying = playing;
        return this;
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls build one instance and one
     * view manager.
     */
    public static SingleFloatManager getInstance() {
        synchronized (SingleFloatManager.class) {
            if (mSingleFloatManager == null) {
                mSingleFloatManager = new SingleFloatManager();
            }
        }
        return mSingleFloatManager;
    }

    public SingleFloatManager setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * The activity is resolved again from this weak reference on each show or changeImage.
     */
    public SingleFloatManager setActivity(Activity activity) {
        AppLog.d(TAG, "activity" + activity);
        this.weakReference = new WeakReference<>(activity);
        return this;
    }

    public SingleFloatManager setRoot(ViewGroup viewGroup) {
        AppLog.d(TAG, "root" + viewGroup);
        return this;
    }

    public SingleFloatManager setCallback(SingleFloatViewManager.FloatingClickListener listener) {
        this.listener = listener;
        return this;
    }

    public SingleFloatManager setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public SingleFloatManager setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    /**
     * Runs on ON_START when this object observes a lifecycle; it only logs an error for a missing
     * or empty channelId and stops nothing else.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void getFloating() {
        if (TextUtils.isEmpty(channelId)) {
            AppLog.e(TAG, "非法参数：channelId? " + channelId);
        }
    }

    public void animate() {
        floatingViewManager.animate();
    }

    /**
     * Remembers imgUrl so show(boolean) can rebuild the view later; animate chooses between the
     * slide-in and an immediate jump to the collapsed playing position.
     */
    public void show(String imgUrl, boolean animate) {
        if (floatingViewManager == null) {
            return;
        }
        Activity activity = weakReference.get();
        if (activity == null) {
            return;
        }
        isShowing = true;
        imageUrl = imgUrl;
        // setActivity must come first in this chain because it fetches the inflater that
        // showMiniFloating needs. It dereferences the activity, so setActivity(Activity) must
        // already have been called here; a collected activity returns above. Each call builds a
        // new floating view.
        floatingViewManager.setActivity(activity).setImage(imgUrl).setRoot(viewGroup).addFloatingListener(listener).showMiniFloating(animate);
        AppLog.d(TAG, "isShowing " + isShowing);
    }

    /**
     * Unlike show, reuses the current floating view and only swaps its picture and listener; the
     * view manager ignores the call when no floating view exists yet, although isShowing is still
     * set here.
     */
    public void changeImage(String imgUrl) {
        if (floatingViewManager == null) {
            return;
        }
        Activity activity = weakReference.get();
        if (activity == null) {
            return;
        }
        isShowing = true;
        imageUrl = imgUrl;
        floatingViewManager.setActivity(activity).addFloatingListener(listener).setRoot(viewGroup).changeImage(imgUrl);
    }

    public void show(String imgUrl) {
        show(imgUrl, true);
    }

    /**
     * Replays the last shown image, for example after returning to a screen; it does nothing
     * before show or changeImage has set isShowing, or after release clears it.
     */
    public void show(boolean animate) {
        AppLog.d(TAG, "isShowing " + isShowing);
        if (isShowing && floatingViewManager != null) {
            show(imageUrl, animate);
        }
    }

    /**
     * Passes false, so the rebuilt view appears already collapsed.
     */
    public void show() {
        show(false);
    }

    /**
     * onPause marks the player paused through changeStatus(true), while onStop and onResume both
     * mark it playing.
     */
    public void onPause() {
        if (floatingViewManager == null) {
            return;
        }
        floatingViewManager.changeStatus(true);
    }

    public void onStop() {
        if (floatingViewManager == null) {
            return;
        }
        floatingViewManager.changeStatus(false);
    }

    public void directPause() {
        floatingViewManager.directPlayingStatus();
    }

    public void onResume() {
        if (floatingViewManager == null) {
            return;
        }
        floatingViewManager.changeStatus(false);
    }

    public void onPause(boolean isPaused) {
        if (floatingViewManager == null) {
            return;
        }
        floatingViewManager.changeStatus(isPaused);
    }

    /**
     * Removes the view at once but leaves the listener registered, both in this object and in the
     * view manager.
     */
    public SingleFloatManager hide() {
        if (floatingViewManager != null) {
            floatingViewManager.cancel(false, null);
        }
        return this;
    }

    /**
     * Drops this object's own listener from the view manager, forgets it, and removes the view
     * without animation.
     */
    public SingleFloatManager cancel() {
        cancel(false, listener);
        return this;
    }

    public SingleFloatManager clearListener() {
        if (floatingViewManager != null) {
            floatingViewManager.clearListener();
        }
        listener = null;
        return this;
    }

    /**
     * The stored listener is forgotten whatever is passed in; with isAnim the view manager slides
     * the view off after a delay instead of removing it at once.
     */
    public SingleFloatManager cancel(boolean isAnim, SingleFloatViewManager.FloatingClickListener floatingClickListener) {
        if (floatingViewManager != null) {
            floatingViewManager.cancel(isAnim, floatingClickListener);
        }
        listener = null;
        return this;
    }

    public SingleFloatManager removeListener(SingleFloatViewManager.FloatingClickListener floatingClickListener) {
        if (floatingViewManager != null) {
            floatingViewManager.removeListener(floatingClickListener);
        }
        listener = null;
        return this;
    }

    /**
     * Resets the static flags so show(boolean) and showMiniView become no-ops; the view is only
     * released, with a slide-out and onFloatingCancel to every listener, when isAnim is true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release(boolean isAnim) {
        isAudioPlaying = false;
        imageUrl = null;
        isShowing = false;
        AppLog.d(TAG, "isShowing " + isShowing);
        if (isAnim && floatingViewManager != null) {
            floatingViewManager.release(true);
        }
    }

    /**
     * Only while showing, snaps the view into its collapsed playing position without animation.
     */
    public void showMiniView() {
        if (!isShowing) {
            return;
        }
        if (floatingViewManager != null) {
            floatingViewManager.directPlayingStatus();
        }
    }

    /**
     * True while the small playing indicator is visible, that is, while the view is collapsed.
     */
    public boolean isPlayingMode() {
        if (floatingViewManager == null) {
            return false;
        }
        return floatingViewManager != null && floatingViewManager.isPlayingMode();
    }
}
