/*
 * Process-wide holder of one floating bubble and the FrameLayout it sits in. Callers chain
 * configuration (layout, icon, params), point it at a page with attach, create the view with add
 * and drop it with remove; attach before add only remembers the container, and add then inserts
 * the new view there. The container is held through a WeakReference, so the singleton does not
 * keep a finished page's layout reachable.
 */
package com.ralrobex.player.vodice.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.player.R;

import java.lang.ref.WeakReference;

/**
 * 语音播报浮窗的管理：单例，挂到当前页面的内容层上
 */
public class VoiceFloatingView implements VoiceIFloatingView {

    /**
     * volatile makes the double-checked creation in get() publish a fully built instance.
     */
    private static volatile VoiceFloatingView instance;
    private VoiceFloatingMagnetView floatingView;
    private WeakReference<FrameLayout> container;
    @LayoutRes
    private int layoutId = R.layout.layout_voice_broadcast_float;
    @DrawableRes
    private int iconRes;
    /**
     * Applied when add() builds a view; defaults to bottom-start with a 13 px left margin and a
     * 500 px bottom margin.
     */
    private ViewGroup.LayoutParams layoutParams = defaultParams();

    private VoiceFloatingView() {
    }

    public static VoiceFloatingView get() {
        if (instance == null) {
            synchronized (VoiceFloatingView.class) {
                if (instance == null) {
                    instance = new VoiceFloatingView();
                }
            }
        }
        return instance;
    }

    private static FrameLayout.LayoutParams defaultParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        return params;
    }

    private FrameLayout getContainer() {
        return container == null ? null : container.get();
    }

    private static FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public VoiceFloatingView customView(VoiceFloatingMagnetView view) {
        floatingView = view;
        return this;
    }

    @Override
    public VoiceFloatingView customView(@LayoutRes int resource) {
        // Only views built by a later add() use this layout; an existing view is kept as it is.
        layoutId = resource;
        return this;
    }

    @Override
    public VoiceFloatingView icon(@DrawableRes int resource) {
        iconRes = resource;
        if (floatingView instanceof VoiceEnFloatingView) {
            ((VoiceEnFloatingView) floatingView).setIconImage(resource);
        }
        return this;
    }

    @Override
    public VoiceFloatingView layoutParams(ViewGroup.LayoutParams params) {
        layoutParams = params;
        if (floatingView != null) {
            floatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public VoiceFloatingView listener(VoiceMagnetViewListener magnetViewListener) {
        // The listener is not stored, so it reaches only a view that already exists; set it after
        // add or customView.
        if (floatingView != null) {
            floatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    @Override
    public VoiceFloatingMagnetView getView() {
        return floatingView;
    }

    @Override
    public VoiceFloatingView attach(Activity activity) {
        attach(getActivityRoot(activity));
        return this;
    }

    @Override
    public VoiceFloatingView attach(FrameLayout frameLayout) {
        // Without a frame or a view, only the container is remembered, possibly as null, for a
        // later add().
        if (frameLayout == null || floatingView == null) {
            container = new WeakReference<>(frameLayout);
            return this;
        }
        if (floatingView.getParent() == frameLayout) {
            return this;
        }
        // A view still in another page's layout is taken out first, since a view can have only one
        // parent.
        if (floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        container = new WeakReference<>(frameLayout);
        frameLayout.addView(floatingView);
        return this;
    }

    @Override
    public VoiceFloatingView detach(Activity activity) {
        detach(getActivityRoot(activity));
        return this;
    }

    @Override
    public VoiceFloatingView detach(FrameLayout frameLayout) {
        if (floatingView != null && frameLayout != null && floatingView.getParent() == frameLayout) {
            frameLayout.removeView(floatingView);
        }
        // The remembered container is forgotten only when it is the frame being detached, so
        // detaching another page keeps the current one.
        if (getContainer() == frameLayout) {
            container = null;
        }
        return this;
    }

    /**
     * 没有浮窗时按当前布局新建一个，挂到已记下的容器上
     */
    @Override
    public VoiceFloatingView add() {
        // The lock keeps two concurrent add calls from building two views; the new view uses the
        // application context and a null path.
        synchronized (this) {
            if (floatingView == null) {
                VoiceEnFloatingView view = new VoiceEnFloatingView(BaseApplication.getInstance(), layoutId, null);
                view.setLayoutParams(layoutParams);
                if (iconRes != 0) {
                    view.setIconImage(iconRes);
                }
                floatingView = view;
                if (getContainer() != null) {
                    getContainer().addView(view);
                }
            }
        }
        return this;
    }

    @Override
    public VoiceFloatingView remove() {
        final VoiceFloatingMagnetView view;
        synchronized (this) {
            // The field is cleared under the lock at once, so a following add() builds a fresh
            // view while the old one is removed later on the main thread; the container stays
            // remembered.
            view = floatingView;
            floatingView = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (view == null) {
                return;
            }
            view.onRemove();
        });
        return this;
    }
}
