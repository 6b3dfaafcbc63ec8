/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.ralrobex.player.playerutil;

import android.content.Context;

public class ScreenUtils {
    /**
     * 屏幕宽度（像素）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
