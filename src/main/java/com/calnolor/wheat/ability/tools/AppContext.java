/*
 * Keeps one process-wide context for code that has no context of its own.
 */
package com.calnolor.wheat.ability.tools;

import android.content.Context;

/**
 * Holds the application context, set once at start by init.
 */
public class AppContext {

    private static Context sContext;

    public static void init(Context context) {
        // Prefers the application context so that no activity is held; a null argument clears the
        // field.
        sContext = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getFileDirPath() {
        // This throws NullPointerException until init has been given a non-null context.
        return sContext.getFilesDir().getAbsolutePath();
    }
}
