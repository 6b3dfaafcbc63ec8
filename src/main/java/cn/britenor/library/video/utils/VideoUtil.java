/*
 * Finds the Activity behind a context and switches its window between full screen and normal;
 * hideActionBar and showActionBar are the two halves, and each does nothing when no Activity is
 * found.
 */
package cn.britenor.library.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Window helpers for entering and leaving full-screen video.
 */
public class VideoUtil {

    /**
     * Walks ContextWrapper base contexts until one is an Activity; returns null for a null context
     * or for a chain that ends in a context that is neither.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /** Hides the action bar and the status bar. */
    public static void hideActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                // Animation is off so the bar disappears at once rather than animating.
                ab.setShowHideAnimationEnabled(false);
                ab.hide();
            }
        }
        // The status bar is hidden for any Activity; the action bar is hidden only for an
        // AppCompatActivity that has one.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Shows the action bar and the status bar again. */
    public static void showActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.show();
            }
        }
        // Clearing only this flag leaves the window's other flags as they were.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
