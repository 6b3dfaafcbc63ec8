/*
 * Drives one floating view inside an activity through Floating, using chainable setters.
 * setActivity, and optionally setRoot and the click listener, come before showFloating. The first
 * showFloating inflates the layout, loads a sample image, wires the close and body clicks and
 * hands the root to Floating. Later calls only reapply the margins and show again. cancel drops
 * the Floating, so the next showFloating builds a fresh one. The listener is read when a click
 * happens, so it can be replaced after showing.
 */
package cn.britenor.kernel.floating;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.ScreenUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

public class FloatingViewManager {
    Floating floating;
    WeakReference<Activity> activity;
    View v;
    ViewGroup root;
    FloatingClickListener floatingClickListener;

    public FloatingViewManager setActivity(Activity newActivity) {
        activity = new WeakReference<>(newActivity);
        return this;
    }

    public FloatingViewManager setFloatingClickListener(FloatingClickListener listener) {
        floatingClickListener = listener;
        return this;
    }

    public FloatingViewManager showFloating() {
        if (floating == null) {
            // Requires setActivity to have been called with a live activity, because
            // activity.get() is used directly here.
            floating = new Floating(activity.get());
            LayoutInflater inflater = (LayoutInflater) activity.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.floating_base_floating, null);
            floating.setView(v);
            PDGlideLoader.loadImage((Context) activity.get(), R.drawable.floating_icon_floating_sample, floating.getImage());
            floating.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            v.findViewById(R.id.iv_close_audio_floating).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing cancels the Floating but keeps the field, so a later showFloating
                    // reuses this same view instead of building a new one.
                    if (floating != null) {
                        floating.cancel();
                    }
                    if (floatingClickListener != null)
                        floatingClickListener.onCancel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatingClickListener != null) {
                        floatingClickListener.onClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The root is read only while building. A later setRoot takes effect only after cancel
            // and a rebuild, and a null root lets Floating fall back to the activity's content
            // view.
            floating.setRootView(root);

        }
        // Reapplied on every call: 8dp from the right and 57dp from the bottom, with the
        // bottom-right gravity set once above.
        floating.setMargin(0, 0, ScreenUtil.dp2px(8), ScreenUtil.dp2px(57));
        floating.show();
        return this;
    }

    public interface FloatingClickListener {
        void onClick();

        void onCancel();
    }

    public void changeFloating(int top, int bottom) {
        if (top >= 0 && bottom >= 0) {
            // Needs floating to be built already. The view slides its translationY from top to
            // bottom over 300 ms; e.g. (0, 120) moves it 120 px down, and a negative value makes
            // the call do nothing.
            ObjectAnimator fAnimator = ObjectAnimator.ofFloat(floating.getView(), "translationY", new float[]{(float) top, (float) bottom});
            fAnimator.setDuration(300);
            fAnimator.start();
        }
    }

    public void changeFloatingVisible(boolean visible) {
        if (floating != null && floating.getView() != null) {
            floating.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void changeClose(boolean visible) {
        if (v != null) {
            // true sets the close icon to GONE and false makes it VISIBLE.
            v.findViewById(R.id.iv_close_audio_floating).setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    public void cancel() {
        if (floating != null) {
            floating.cancel();
        }
        // Clearing the field makes the next showFloating inflate and wire a new view.
        floating = null;
    }

    public FloatingViewManager setImage(String url) {
        if (activity != null && activity.get() != null && floating != null) {
            // Only non-empty strings that match Patterns.WEB_URL are loaded, and any other value
            // leaves the current image in place. Before the view is built, nothing happens.
            boolean unUrl = TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches();
            if (!unUrl) {
                PDGlideLoader.loadImage((Context) activity.get(), url, floating.getImage());
            }
        }
        return this;
    }

    public void setRoot(ViewGroup root) {
        this.root = root;
    }
}
