/*
 * Plays one 30 ms vibration at the device's default amplitude, using the Vibrator fetched once in
 * the constructor for every call.
 */
package com.ralrobex.common.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * A short vibration as touch feedback.
 */
public class VibrateUtil {

    private static final long DURATION_MS = 30;
    private final Vibrator vibrator;

    public VibrateUtil(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void startVibrate() {
        // Skips silently when the service is missing or the device has no vibrator.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
