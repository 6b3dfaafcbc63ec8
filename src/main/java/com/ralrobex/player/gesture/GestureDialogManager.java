/*
 * Holds the brightness and volume dialogs used during gesture adjustment, together with a weak
 * reference to the host Activity and the current screen mode. Each dismiss method closes its
 * dialog only if it is showing, and then always drops the reference to it. clearContent does both
 * dismissals and clears the Activity reference.
 */
package com.ralrobex.player.gesture;

import android.app.Activity;
import android.app.Dialog;

import com.ralrobex.player.widget.AliyunScreenMode;

import java.lang.ref.WeakReference;

/**
 * 手势调节时的亮度、音量弹窗管理
 */
public class GestureDialogManager {

    /**
     * Weak, so this manager does not keep the Activity alive.
     */
    private WeakReference<Activity> activityRef;
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Small;
    private Dialog brightnessDialog;
    private Dialog volumeDialog;

    public GestureDialogManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setCurrentScreenMode(AliyunScreenMode mode) {
        currentScreenMode = mode;
    }

    public void dismissBrightnessDialog() {
        if (brightnessDialog != null && brightnessDialog.isShowing()) {
            brightnessDialog.dismiss();
        }
        brightnessDialog = null;
    }

    public void dismissVolumeDialog() {
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }
        volumeDialog = null;
    }

    public void clearContent() {
        dismissBrightnessDialog();
        dismissVolumeDialog();
        activityRef.clear();
    }
}
