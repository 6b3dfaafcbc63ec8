/*
 * Maps sensor angles from an OrientationEventListener to portrait, landscape or reverse landscape.
 * It notifies one OnOrientationListener only when the angle lands in a band different from the
 * last one seen. The platform listener is built on the first startWatch and is only enabled or
 * disabled after that. destroy disables it and drops both it and the application context, after
 * which startWatch does nothing.
 */
package com.ralrobex.player.gesturedialog;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 根据传感器角度判断横竖屏
 */
public class OrientationWatchDog {

    private Context context;
    private OrientationEventListener listener;
    private OnOrientationListener onOrientationListener;
    /**
     * Starts as portrait, so a first reading inside the portrait band sends nothing.
     */
    private Orientation last = Orientation.Port;

    private enum Orientation {
        Port, Land, LandReverse
    }

    public OrientationWatchDog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnOrientationListener(OnOrientationListener l) {
        onOrientationListener = l;
    }

    public void startWatch() {
        if (listener == null && context != null) {
            listener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int angle) {
                    if (angle == ORIENTATION_UNKNOWN || onOrientationListener == null) {
                        return;
                    }
                    // Angles between the bands, such as 45 or 200, leave last unchanged and send
                    // nothing, so a tilt has to reach a band before anything switches.
                    if (angle <= 30 || angle >= 330) {
                        if (last != Orientation.Port) {
                            // Here last is Land or LandReverse, so the flag passed is always true.
                            onOrientationListener.changedToPortrait(true);
                            last = Orientation.Port;
                        }
                    } else if (angle >= 240 && angle <= 300) {
                        if (last != Orientation.Land) {
                            // fromPort is false when switching straight from reverse landscape,
                            // for example reaching angle 270 after 90.
                            onOrientationListener.changedToLandForwardScape(last == Orientation.Port);
                            last = Orientation.Land;
                        }
                    } else if (angle >= 60 && angle <= 120) {
                        if (last != Orientation.LandReverse) {
                            onOrientationListener.changedToLandReverseScape(last == Orientation.Port);
                            last = Orientation.LandReverse;
                        }
                    }
                }
            };
        }
        if (listener != null) {
            listener.enable();
        }
    }

    public void stopWatch() {
        if (listener != null) {
            listener.disable();
        }
    }

    public void destroy() {
        stopWatch();
        listener = null;
        context = null;
    }

    public interface OnOrientationListener {
        void changedToLandForwardScape(boolean fromPort);

        void changedToLandReverseScape(boolean fromPort);

        void changedToPortrait(boolean fromLand);
    }
}
