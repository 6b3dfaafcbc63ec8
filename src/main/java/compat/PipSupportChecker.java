/*
 * Guards picture-in-picture code: below API 26 it throws; otherwise it returns and does nothing.
 */
package compat;

import android.os.Build;

/**
 * 画中画需要 Android 8.0 及以上
 */
public class PipSupportChecker {
    public static void check() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new UnsupportedOperationException("Picture-in-picture needs API 26, running " + Build.VERSION.SDK_INT);
        }
    }
}
