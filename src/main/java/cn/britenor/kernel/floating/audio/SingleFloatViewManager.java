/*
 * Builds and animates one floating mini player inside a given root: a sliding shadow layout
 * holding a picture, a play/pause button, a close button and a small playing indicator. The
 * layout's translationX encodes the state: 1 or 1.2 is expanded, a negative offset that keeps two
 * indicator widths in view is collapsed, and minus the full width is hidden. Most transitions end
 * in showMiniView, which posts showMini on weakHandler two seconds later to collapse the view, and
 * user taps, cancel and release clear pending posts first. setActivity must run before
 * showMiniFloating because it supplies the inflater. Taps, play/pause toggles and release are
 * reported to the registered FloatingClickListeners.
 */
package cn.britenor.kernel.floating.audio;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import cn.britenor.kernel.floating.Floating;
import cn.britenor.kernel.floating.R;
import cn.britenor.kernel.floating.ShadowLayout;
import cn.britenor.library.core.WeakHandler;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ScreenUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SingleFloatViewManager {
    View iv_close_floating;
    View iv_play_pause_floating;
    View iv_playing;
    WeakHandler weakHandler;
    /**
     * Weak so this object does not retain the activity; showMiniFloating and changeImage read it
     * again on each call.
     */
    WeakReference<Activity> activity;
    LayoutInflater inflater;
    ViewGroup root;
    ShadowLayout shadowLayout;
    View v;
    Floating floating;
    ObjectAnimator playing2Control;
    ObjectAnimator start;
    ObjectAnimator showClose;
    ObjectAnimator paused;
    /**
     * Last value passed to changeStatus; it decides whether play/pause starts selected and whether
     * the close button shows after expanding. release resets it.
     */
    boolean isPaused;
    /**
     * True while an animated cancel waits on weakHandler; it stops showControlView's end callback
     * from clearing that delayed post.
     */
    boolean cancelPending;
    String url;
    String TAG = SingleFloatViewManager.class.getSimpleName();
    /**
     * Kept free of duplicates by equals in addFloatingListener; release iterates over a copy.
     */
    List<FloatingClickListener> floatingClickListeners = new ArrayList<>();

    public SingleFloatViewManager() {
        weakHandler=new WeakHandler();
    }

    /**
     * showMiniFloating throws when no inflater has been fetched, so this must come first; a null
     * activity fails here.
     */
    public SingleFloatViewManager setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        inflater = (LayoutInflater) this.activity.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return this;
    }

    public SingleFloatViewManager addFloatingListener(FloatingClickListener listener) {
        if (floatingClickListeners.contains(listener)) {
            return this;
        }
        floatingClickListeners.add(listener);
        return this;
    }

    public void showMiniFloating() {
        showMiniFloating(true);
    }

    /**
     * Cancels any previous floating view and inflates a new one, so the widget fields and click
     * handlers always belong to the latest view.
     */
    public void showMiniFloating(boolean animation) {
        if (floating != null) {
            floating.cancel();
        }
        floating = new Floating(activity.get());
        if (null == inflater) {
            throw new RuntimeException("参数异常 inflater =" + inflater);
        }
        v = inflater.inflate(R.layout.floating_mini_player, null);
        floating.setView(v);
        floating.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        floating.setRootView(root);
        floating.setMargin(ScreenUtil.dp2px(-10f), 0, 0, ScreenUtil.dp2px(104f));
        shadowLayout = v.findViewById(R.id.shadowLayout);
        iv_close_floating = v.findViewById(R.id.iv_close_audio_floating);
        iv_play_pause_floating = v.findViewById(R.id.iv_play_pause_floating);
        iv_playing = v.findViewById(R.id.iv_playing_audio_floating);
        // The indicator starts hidden and appears only once the view collapses.
        iv_playing.setVisibility(View.GONE);
        AppLog.d(TAG, url);
        // url comes from setImage or changeImage; an empty value loads the placeholder drawable.
        if (!TextUtils.isEmpty(url)) {
            PDGlideLoader.loadImage(activity.get(), url, floating.getImage());
        } else {
            PDGlideLoader.loadImage(activity.get(), R.drawable.img_place_holder, floating.getImage());
        }
        AppLog.d(TAG, "!isPaused" + !isPaused);
        // Selected means playing, so a paused player starts unselected with its close button
        // visible.
        iv_play_pause_floating.setSelected(!isPaused);
        iv_close_floating.setVisibility(isPaused ? View.VISIBLE : View.GONE);
        // Toggles first and then reports the inverse of the new selection as the paused state; for
        // example, a selected (playing) button becomes unselected and listeners get true.
        iv_play_pause_floating.setOnClickListener(v -> {
            weakHandler.removeCallbacksAndMessages(null);
            iv_play_pause_floating.setSelected(!iv_play_pause_floating.isSelected());
            for (FloatingClickListener floatingClickListener : floatingClickListeners) {
                floatingClickListener.onFloatingSelect(!iv_play_pause_floating.isSelected());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Close runs the full animated release, including onFloatingCancel to every listener.
        iv_close_floating.setOnClickListener(v -> {
            release(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Reports the tap to every listener, then schedules a collapse two seconds later.
        floating.getImage().setOnClickListener(v -> {
            weakHandler.removeCallbacksAndMessages(null);
            for (FloatingClickListener floatingClickListener : floatingClickListeners) {
                floatingClickListener.onFloatingClick();
            }
            showMiniView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping the collapsed indicator expands the layout from its current offset back to 1.
        iv_playing.setOnClickListener(v -> {
            weakHandler.removeCallbacksAndMessages(null);
            showControlView(shadowLayout.getTranslationX(), 1f);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Pending posts are cleared and cancelPending is reset just before showing, so a delayed
        // collapse or cancel left over from the previous view cannot act on this one.
        weakHandler.removeCallbacksAndMessages(null);
        cancelPending = false;
        floating.show();
        // Without animation the view jumps straight to the collapsed position and no collapse is
        // scheduled.
        if (animation) {
            startAnim();
        } else {
            directPlayingStatus();
        }
    }

    /**
     * release nulls iv_playing, so this also returns false after a release.
     */
    public boolean isPlayingMode() {
        if (iv_playing == null) {
            return false;
        }
        return iv_playing != null && iv_playing.getVisibility() == View.VISIBLE;
    }

    /**
     * Animates translationX over 800 ms. A positive target (expanding) ends by restoring the close
     * button for a paused player, scheduling the next collapse and hiding the indicator; a
     * negative target (collapsing) only logs.
     */
    private void showControlView(float from, float to) {
        playing2Control = ObjectAnimator.ofFloat(shadowLayout, "translationX", from, to);
        playing2Control.setInterpolator(new AccelerateInterpolator());
        playing2Control.setDuration(800);
        playing2Control.start();
        playing2Control.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing here drops an earlier pending collapse, but the delayed release of an
                // animated cancel must survive, so it is skipped while cancelPending is set.
                if (!cancelPending) {
                    weakHandler.removeCallbacksAndMessages(null);
                }
                if (to > 0) {
                    if (iv_close_floating != null) {
                        iv_close_floating.setVisibility(isPaused ? View.VISIBLE : View.GONE);
                    }
                    showMiniView();
                    iv_playing.setVisibility(View.GONE);
                }
                AppLog.d(TAG, "getTranslationX " + shadowLayout.getTranslationX());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * A positive translationX means the view is expanded. Pausing while expanded shows the close
     * button and nudges the layout to 1.2, while pausing while collapsed only updates the flag and
     * the button. Resuming while expanded slides back to 1, and every resume hides the close
     * button, selects play/pause and schedules a collapse.
     */
    public void changeStatus(boolean isPaused) {
        AppLog.d(TAG, "isPaused " + isPaused);
        this.isPaused = isPaused;
        if (isPaused) {
            if (iv_play_pause_floating != null) {
                iv_play_pause_floating.setSelected(false);
            }
            if (shadowLayout.getTranslationX() > 0) {
                if (iv_close_floating != null) {
                    iv_close_floating.setVisibility(View.VISIBLE);
                }
                if (iv_playing != null) {
                    iv_playing.setVisibility(View.GONE);
                }
                playing2Paused();
            }
        } else {
            if (shadowLayout.getTranslationX() > 0) {
                paused = ObjectAnimator.ofFloat(shadowLayout, "translationX", shadowLayout.getTranslationX(), 1f);
                paused.setInterpolator(new AccelerateInterpolator());
                paused.setDuration(800);
                paused.start();
                if (iv_playing != null) {
                    iv_playing.setVisibility(View.GONE);
                }
            }
            iv_close_floating.setVisibility(View.GONE);
            iv_play_pause_floating.setSelected(true);
            showMiniView();
        }
    }

    /**
     * A short 100 ms move from the current offset to 1.2, after which the close button is shown
     * and a collapse is scheduled.
     */
    private void playing2Paused() {
        if (shadowLayout == null) {
            return;
        }
        paused = ObjectAnimator.ofFloat(shadowLayout, "translationX", shadowLayout.getTranslationX(), 1.2f);
        paused.setInterpolator(new AccelerateInterpolator());
        paused.setDuration(100);
        paused.start();
        paused.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (iv_close_floating != null) {
                    iv_close_floating.setVisibility(View.VISIBLE);
                }
                showMiniView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Clears pending posts, then slides the layout off (or removes it at once when animation is
     * false) and nulls the indicator. Listeners are notified from a copy, so one that removes
     * itself or clears the list inside onFloatingCancel does not disturb the loop; the list and
     * url are cleared afterwards.
     */
    public void release(boolean animation) {
        weakHandler.removeCallbacksAndMessages(null);
        releaseAnim(true, animation);
        isPaused = false;
        List<FloatingClickListener> listeners = new ArrayList<>(floatingClickListeners);
        for (FloatingClickListener listener : listeners) {
            listener.onFloatingCancel();
        }
        floatingClickListeners.clear();
        AppLog.d(TAG, floatingClickListeners);
        url = null;
    }

    /**
     * Removes only a non-null listener that is registered; any other value is ignored.
     */
    public void removeListener(FloatingClickListener floatingClickListener) {
        if (floatingClickListener != null && floatingClickListeners.contains(floatingClickListener)) {
            floatingClickListeners.remove(floatingClickListener);
        }
    }

    /**
     * With isAnim the slide-out starts after 900 ms without nulling the indicator, and
     * cancelPending protects that post; without it the floating view is removed at once. In both
     * cases the given listener is unregistered and url forgotten, so a later rebuild shows the
     * placeholder unless setImage supplies a new URL.
     */
    public void cancel(boolean isAnim, FloatingClickListener floatingClickListener) {
        weakHandler.removeCallbacksAndMessages(null);
        cancelPending = isAnim;
        if (isAnim) {
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelPending = false;
                    releaseAnim(false, true);
                }
            }, 900);
        } else {
            if (floating != null) {
                floating.cancel();
            }
        }
        if (floatingClickListener != null) {
            floatingClickListeners.remove(floatingClickListener);
        }
        url = null;
    }

    /**
     * isRelease decides whether iv_playing is nulled, which turns isPlayingMode false. isAnim
     * chooses between removing the view at once and first sliding to minus the measured width, or
     * -320 when the layout measures 0; a width of 300 gives a move to -300 over 800 ms.
     */
    private void releaseAnim(boolean isRelease, boolean isAnim) {
        if (!isAnim) {
            if (floating != null) {
                floating.cancel();
            }
            if (isRelease) {
                iv_playing = null;
            }
            return;
        }
        if (shadowLayout != null) {
            // measure(0, 0) passes an UNSPECIFIED spec, which yields the content width even before
            // a layout pass.
            shadowLayout.measure(0, 0);
            ObjectAnimator release = ObjectAnimator.ofFloat(shadowLayout, "translationX", shadowLayout.getTranslationX(), -(shadowLayout.getMeasuredWidth() == 0 ? 320 : shadowLayout.getMeasuredWidth()));
            release.setInterpolator(new AccelerateInterpolator());
            release.setDuration(800);
            release.start();
            release.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (floating != null) {
                        floating.cancel();
                    }
                    if (isRelease) {
                        iv_playing = null;
                    }
                    release.cancel();
                    AppLog.d(TAG, "getTranslationX " + shadowLayout.getTranslationX());
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    public SingleFloatViewManager setImage(String imgUrl) {
        // Only a string matching Patterns.WEB_URL replaces url; anything else keeps the previous
        // value.
        if (!TextUtils.isEmpty(imgUrl) && Patterns.WEB_URL.matcher(imgUrl).matches()) {
            url = imgUrl;
        }
        return this;
    }

    /**
     * Needs an existing floating view. Unlike setImage, it stores imgUrl even when it is not a web
     * URL and then shows the placeholder.
     */
    public void changeImage(String imgUrl) {
        if (floating == null || floating.getImage() == null) {
            return;
        }
        url = imgUrl;
        AppLog.d(TAG, imgUrl);
        if (!TextUtils.isEmpty(imgUrl) && Patterns.WEB_URL.matcher(imgUrl).matches()) {
            PDGlideLoader.loadImage(activity.get(), imgUrl, floating.getImage());
        } else {
            PDGlideLoader.loadImage(activity.get(), R.drawable.img_place_holder, floating.getImage());
        }
    }

    public SingleFloatViewManager setRoot(ViewGroup root) {
        this.root = root;
        return this;
    }

    /**
     * Slides in from fully hidden (minus the measured width, or -320 when unmeasured) to 1 over
     * 800 ms, and its end schedules the collapse two seconds later.
     */
    private void startAnim() {
        shadowLayout.measure(0, 0);
        start = ObjectAnimator.ofFloat(shadowLayout, "translationX", -(shadowLayout.getMeasuredWidth() == 0 ? 320 : shadowLayout.getMeasuredWidth()), 1f);
        start.setInterpolator(new AccelerateInterpolator());
        start.setDuration(800);
        start.start();
        start.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (start != null) {
                    start.cancel();
                }
                AppLog.d(TAG, "getTranslationX " + shadowLayout.getTranslationX());
                showMiniView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Jumps without animation to the same collapsed offset that showMini animates to, with the
     * indicator visible; no collapse is scheduled.
     */
    public void directPlayingStatus() {
        if (iv_close_floating != null) {
            iv_close_floating.setVisibility(View.GONE);
        }
        if (iv_playing != null) {
            iv_playing.setVisibility(View.VISIBLE);
            iv_playing.measure(0, 0);
        }
        if (shadowLayout != null) {
            shadowLayout.measure(0, 0);
            shadowLayout.setTranslationX(-(shadowLayout.getMeasuredWidth() == 0 ? 385f : shadowLayout.getMeasuredWidth() - (iv_playing.getMeasuredWidth() * 2)));
        }
    }

    /**
     * Does not clear earlier posts, so each call adds another delayed showMini.
     */
    public void showMiniView() {
        weakHandler.postDelayed(() -> showMini(), 2 * 1000);
    }

    /**
     * Collapses to -(layout width - 2 × indicator width), or -385 when the layout measures 0; for
     * example, a 300 px layout and a 40 px indicator give -(300 - 80) = -220.
     */
    public void showMini() {
        if (iv_close_floating != null) {
            iv_close_floating.setVisibility(View.GONE);
        }
        if (iv_playing != null) {
            iv_playing.setVisibility(View.VISIBLE);
        }
        if (shadowLayout != null && iv_playing != null) {
            shadowLayout.measure(0, 0);
            iv_playing.measure(0, 0);
            showControlView(shadowLayout.getTranslationX(), -(shadowLayout.getMeasuredWidth() == 0 ? 385f : shadowLayout.getMeasuredWidth() - (iv_playing.getMeasuredWidth() * 2)));
        }
    }

    public void animate() {
    }

    /**
     * Called on taps of the picture, on play/pause toggles with the new paused state, and on
     * release.
     */
    public interface FloatingClickListener {
        void onFloatingClick();

        void onFloatingSelect(boolean isPaused);

        void onFloatingCancel();
    }

    /**
     * Removes every listener without notifying them, unlike release.
     */
    public void clearListener() {
        if (floatingClickListeners != null) {
            floatingClickListeners.clear();
        }
    }
}
