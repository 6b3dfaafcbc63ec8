package com.ralrobex.common.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/**
 * System bar state.
 */
public class BarUtils {

    /**
     * True when the navigation bar is shown and takes room at the bottom of the window.
     */
    public static boolean isNavBarVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getSystemWindowInsetBottom() > 0;
    }
}
