/*
 * Switches a toolbar between an expanded and a collapsed look. change turns a scroll offset into a
 * fraction from 0 to 1, fades the toolbar background from transparent to white, and then applies
 * either the collapsed or the expanded icons and title. One shared instance holds weak references
 * to the views, which are set through chained setters before change is called, along with the icon
 * resources and titles for each look. isCollapsing remembers which look was applied last, so the
 * right-icon setters can update the visible view straight away. release drops the callback and
 * clears the view references.
 */
package com.fensatro.en.util;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.library.core.utils.AppLog;

import java.lang.ref.WeakReference;

public class RecyclerViewTitleHelper {

    /**
     * There is only one shared instance, so views set from one screen replace those set from
     * another.
     */
    private static RecyclerViewTitleHelper mRecyclerViewTitleHelper;
    /**
     * The views are held through WeakReference, so every use checks both the reference and get(),
     * and skips the view once it is gone.
     */
    private WeakReference<ImageView> ivLeft;
    private WeakReference<ImageView> ivRight;
    private WeakReference<ImageView> ivRightExtra;
    private WeakReference<TextView> tvTitle;
    private WeakReference<View> toolbar;
    private int resLeftExpanded;
    private int resLeftCollapsinged;
    private int resRightExpanded;
    private int resRightCollapsinged;
    private int resRightExtraExpanded;
    private int resRightExtraCollapsinged;
    private String expandTitle;
    private String collapsingTitle;

    /**
     * Set by collapsing and expand, and read by setResRightCollapsinged and setResRightExpanded to
     * decide whether the new icon should show at once.
     */
    private boolean isCollapsing = false;

    private RecyclerViewTitleHelper() {
    }


    public static RecyclerViewTitleHelper getInstance() {
        // The lock makes sure concurrent first calls still create only one instance; every call
        // takes the lock.
        synchronized (RecyclerViewTitleHelper.class) {
            if (mRecyclerViewTitleHelper == null) {
                mRecyclerViewTitleHelper = new RecyclerViewTitleHelper();
            }
        }

        return mRecyclerViewTitleHelper;
    }

    public RecyclerViewTitleHelper setResRightExtraCollapsinged(int resRightExtraCollapsinged) {
        this.resRightExtraCollapsinged = resRightExtraCollapsinged;
        return this;
    }

    public RecyclerViewTitleHelper setToolbarRightExtra(ImageView toolbarRightExtra) {
        this.ivRightExtra = new WeakReference<>(toolbarRightExtra);
        return this;
    }

    public RecyclerViewTitleHelper setResRightExtraExpanded(int resRightExtraExpanded) {
        this.resRightExtraExpanded = resRightExtraExpanded;
        return this;
    }

    public RecyclerViewTitleHelper setToolbarLeft(ImageView toolbarLeft) {
        this.ivLeft = new WeakReference<>(toolbarLeft);
        return this;
    }

    public RecyclerViewTitleHelper setToolbarRight(ImageView toolbarRight) {
        this.ivRight = new WeakReference<>(toolbarRight);
        return this;
    }

    public RecyclerViewTitleHelper setToolbarTitle(TextView toolbarTitle) {
        this.tvTitle = new WeakReference<>(toolbarTitle);
        return this;
    }

    public RecyclerViewTitleHelper setResLeftCollapsinged(int resLeftCollapsinged) {
        this.resLeftCollapsinged = resLeftCollapsinged;
        return this;
    }

    public RecyclerViewTitleHelper setResRightCollapsinged(int resRightCollapsinged) {
        this.resRightCollapsinged = resRightCollapsinged;
        // The icon is applied at once only when the toolbar is collapsed; otherwise it is just
        // stored until the next collapsing call.
        if (isCollapsing) {
            if (ivRight != null && ivRight.get() != null) {
                ivRight.get().setImageResource(resRightCollapsinged);
            }
        }
        return this;
    }

    public RecyclerViewTitleHelper setCollapsingTitle(String collapsingTitle) {
        this.collapsingTitle = collapsingTitle;
        return this;
    }

    public RecyclerViewTitleHelper setLayout(View toolbar) {
        this.toolbar = new WeakReference<>(toolbar);
        return this;
    }

    public RecyclerViewTitleHelper setResLeftExpanded(int resLeftExpanded) {
        this.resLeftExpanded = resLeftExpanded;
        // Unlike the right-icon setters, this one applies the expanded icon at once, whatever the
        // current state.
        if (ivLeft != null && ivLeft.get() != null) {
            ivLeft.get().setImageResource(resLeftExpanded);
        }
        return this;
    }

    public RecyclerViewTitleHelper setResRightExpanded(int resRightExpanded) {
        this.resRightExpanded = resRightExpanded;
        if (!isCollapsing) {

            if (ivRight != null && ivRight.get() != null) {
                ivRight.get().setImageResource(resRightExpanded);
            }
        }
        return this;
    }

    public RecyclerViewTitleHelper setExpandTitle(String expandTitle) {
        this.expandTitle = expandTitle;

        return this;
    }


    public void change(int verticalOffset, int limit, int gap) {

        // Example: verticalOffset 300, gap 100, limit 400 gives (300 - 100) / 400 = 0.5. The
        // offset must pass gap before any fade starts, and limit should be positive.
        float persent = ((verticalOffset - gap) * 1.0f / limit);

        if (persent > 1.0f) {
            persent = 1.0f;
        }

        if (persent < 0.0f) {
            persent = 0.0f;
        }


        // A fraction of 0 gives a fully transparent background and 1 gives opaque white; 0.5 gives
        // 127.5, which the int cast below truncates to 127.
        float alpha = 255 * persent;

        AppLog.d("CollapsingBannerToolBar", "persent: " + persent + " offset: " + verticalOffset + " range:" + limit);
        if (toolbar != null && toolbar.get() != null) {
            toolbar.get().setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        }
        // Only a fraction clamped to exactly 1, that is an offset of at least gap + limit, gives
        // the collapsed look. Every smaller offset applies the expanded look again.
        if (persent >= 1.0) {
            collapsing();
        } else {
            expand();
        }
    }


    public void changeCollapsing() {
        if (toolbar != null && toolbar.get() != null) {
            // Alpha 1 out of 255 leaves the background almost transparent, unlike change, which
            // makes it opaque white at the collapsed end.
            toolbar.get().setBackgroundColor(Color.argb(1, 255, 255, 255));
        }
        collapsing();
    }

    public void collapsing() {
        isCollapsing = true;
        AppLog.d("CollapsingBannerToolBar", " collapsing ");

        if (ivLeft != null && ivLeft.get() != null) {
            ivLeft.get().setImageResource(resLeftCollapsinged);
        }

        if (ivRight != null && ivRight.get() != null) {
            ivRight.get().setImageResource(resRightCollapsinged);
        }

        if (ivRightExtra != null && ivRightExtra.get() != null) {
            ivRightExtra.get().setImageResource(resRightExtraCollapsinged);
        }

        if (tvTitle != null && tvTitle.get() != null) {
            tvTitle.get().setText(collapsingTitle);
        }

        if (callback != null) {
            callback.collapsing();
        }
    }

    public void expand() {
        isCollapsing = false;
        AppLog.d("CollapsingBannerToolBar", " expand ");

        // The expanded views are set through build, and only then is the callback told.
        build();
        if (callback != null) {
            callback.expand();
        }
    }

    /**
     * Applies the expanded resources and title without touching isCollapsing or the callback, so
     * it can also be used for the first setup.
     */
    public void build() {
        if (ivLeft != null && ivLeft.get() != null) {
            ivLeft.get().setImageResource(resLeftExpanded);
        }

        if (ivRight != null && ivRight.get() != null) {
            ivRight.get().setImageResource(resRightExpanded);
        }

        if (ivRightExtra != null && ivRightExtra.get() != null) {
            ivRightExtra.get().setImageResource(resRightExtraExpanded);
        }


        if (tvTitle != null && tvTitle.get() != null) {
            tvTitle.get().setText(expandTitle);
        }
    }

    public RecyclerViewTitleHelper setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * When this is null, state changes update only the views and tell no one.
     */
    Callback callback;

    /**
     * Cleared references are kept as objects, but their get() returns null, so later calls skip
     * those views; the resource ids and titles are kept.
     */
    public void release() {
        callback = null;
        if (ivRightExtra != null) {
            ivRightExtra.clear();
        }
        if (ivLeft != null) {
            ivLeft.clear();
        }
        if (ivRight != null) {
            ivRight.clear();
        }
        if (tvTitle != null) {
            tvTitle.clear();
        }
        if (toolbar != null) {
            toolbar.clear();
        }

    }

    /**
     * Both methods are called after the views have been updated for the new look.
     */
    public interface Callback {
        void expand();

        void collapsing();
    }
}
