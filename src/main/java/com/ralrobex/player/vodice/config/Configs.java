/*
 * Holds a pictures directory path under the app's external files, resolved once when the class
 * loads, and a constant key string.
 */
package com.ralrobex.player.vodice.config;

import android.os.Environment;

import com.calnolor.wheat.ability.tools.AppContext;

public class Configs {
    public static final String COVER_PATH = AppContext.getContext().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    public static final String TOKEN = "token";
}
