/*
 * Closes a resource quietly: null is skipped and any failure to close is only logged as a warning.
 */
package com.calnolor.wheat.ability.tools;

import java.io.Closeable;

public class CloseUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Logger.w("CloseUtils", "close failed: " + e);
        }
    }
}
