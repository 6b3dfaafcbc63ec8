package cn.britenor.library.core.utils;

import android.util.Log;

/**
 * Log lines of the library, written through android.util.Log under the caller tag while IS_SHOW_LOG
 * is on (the online debug screen switches it).
 */
public class AppLog {

    public static boolean IS_SHOW_LOG = true;

    public static void v(String tag, Object msg) {
        if (IS_SHOW_LOG) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        if (IS_SHOW_LOG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (IS_SHOW_LOG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (IS_SHOW_LOG) Log.e(tag, String.valueOf(msg));
    }
}
