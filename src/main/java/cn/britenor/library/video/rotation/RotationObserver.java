/*
 * Follows the system auto-rotate setting through a content observer and, only while that setting
 * is on, runs an orientation listener that maps sensor degrees to one of three sides. A change of
 * side becomes a full-screen event on the EventBus, carrying the landscape flag and the matching
 * activity orientation. startObserver begins both parts and stopObserver ends both.
 */
package cn.britenor.library.video.rotation;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;

import cn.britenor.library.video.event.VideoFullScreenEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * While started, and while the system's auto-rotate setting is on, turns device rotation into
 * VideoFullScreenEvents on the EventBus: landscape (with the matching screen orientation) or
 * back to portrait. Each change of side is posted once.
 */
public class RotationObserver extends ContentObserver {

    /**
     * Side codes compared through mLastSide; they only choose which event to post.
     */
    private static final int PORTRAIT = 0, LANDSCAPE = 1, REVERSE_LANDSCAPE = 2;

    private final ContentResolver mResolver;
    private final OrientationEventListener mOrientationListener;
    /**
     * Starts as portrait, so nothing is posted until the device first turns to a landscape side.
     */
    private int mLastSide = PORTRAIT;

    public RotationObserver(Activity activity, Handler handler) {
        super(handler);
        mResolver = activity.getContentResolver();
        mOrientationListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || !isAutoRotateOn()) {
                    return;
                }
                int side;
                // The bands leave gaps (31 to 59, 121 to 239 and 301 to 329 degrees) where a
                // reading is ignored, so a tilt near a boundary does not flip sides back and
                // forth; 90 degrees gives reverse landscape and 270 gives landscape.
                if (degrees >= 60 && degrees <= 120) {
                    side = REVERSE_LANDSCAPE;
                } else if (degrees >= 240 && degrees <= 300) {
                    side = LANDSCAPE;
                } else if (degrees <= 30 || degrees >= 330) {
                    side = PORTRAIT;
                } else {
                    return;
                }
                if (side == mLastSide) {
                    return;
                }
                mLastSide = side;
                EventBus.getDefault().post(new VideoFullScreenEvent()
                        .setLANDSCAPE(side != PORTRAIT)
                        .setOrientation(side == REVERSE_LANDSCAPE
                                ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                : side == LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
            }
        };
    }

    private boolean isAutoRotateOn() {
        return Settings.System.getInt(mResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public void startObserver() {
        mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        // Applies the current setting at once, since onChange otherwise runs only when the setting
        // later changes.
        onChange(false);
    }

    public void stopObserver() {
        mResolver.unregisterContentObserver(this);
        mOrientationListener.disable();
    }

    /** The auto-rotate setting changed: rotation is followed only while it is on. */
    @Override
    public void onChange(boolean selfChange) {
        if (isAutoRotateOn() && mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }
}
