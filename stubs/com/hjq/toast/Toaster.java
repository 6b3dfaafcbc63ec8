// Stand-in for com.hjq.toast.Toaster (Toaster by getActivity): shows Android Toasts with the set style and place.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public final class Toaster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static IToastStyle<?> sStyle;
    private static boolean sPlaced;
    private static int sGravity, sXOffset, sYOffset;
    private static Toast sToast;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setStyle(IToastStyle<?> style) {
        sStyle = style;
        sPlaced = style != null;
        if (sPlaced) {
            sGravity = style.getGravity();
            sXOffset = style.getXOffset();
            sYOffset = style.getYOffset();
        }
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sPlaced = true;
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShort(int id) {
        show(app().getText(id), Toast.LENGTH_SHORT);
    }

    public static void showLong(int id) {
        show(app().getText(id), Toast.LENGTH_LONG);
    }

    public static void cancel() {
        onMain(() -> {
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    private static Application app() {
        if (sApplication == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        return sApplication;
    }

    /**
     * Null or empty text still shows a toast here, while the library drops such a request. Without
     * a style set, this stub uses the platform's plain Toast, where the library uses a default
     * style of its own.
     */
    private static void show(CharSequence text, int duration) {
        Application app = app();
        onMain(() -> {
            if (sToast != null) {
                sToast.cancel();
            }
            Toast toast;
            if (sStyle != null) {
                toast = new Toast(app);
                View view = sStyle.createView(app);
                TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
                if (message != null) {
                    message.setText(text);
                }
                toast.setView(view);
                toast.setDuration(duration);
                toast.setMargin(sStyle.getHorizontalMargin(), sStyle.getVerticalMargin());
            } else {
                toast = Toast.makeText(app, text, duration);
            }
            if (sPlaced) {
                toast.setGravity(sGravity, sXOffset, sYOffset);
            }
            sToast = toast;
            toast.show();
        });
    }
}
