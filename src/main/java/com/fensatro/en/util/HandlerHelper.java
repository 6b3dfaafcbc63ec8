/*
 * Lazily creates a single Handler on the main looper. close() removes all pending callbacks and
 * messages and drops the instance, so the next main() builds a new one.
 */
package com.fensatro.en.util;

import android.os.Handler;
import android.os.Looper;

/*
 * 只有一个主线程的mainHandler实例
 */
public class HandlerHelper {


    private HandlerHelper() {

    }

    static private Handler sMainHandler;

    public static Handler main() {
        if (sMainHandler == null) {
            sMainHandler = new LHandler(Looper.getMainLooper());
        }

        return sMainHandler;
    }

    /*
     * 清除所有回调和消息，并释放实例
     */
    public static void close() {
        if (sMainHandler != null) {
            sMainHandler.removeCallbacksAndMessages(null);
            sMainHandler = null;
        }
    }

    static class LHandler extends Handler {
        LHandler(Looper looper) {
            super(looper);
        }
    }
}
