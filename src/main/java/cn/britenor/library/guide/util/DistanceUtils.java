/*
 * Converts dp to pixels with the system display density and reads the platform status bar height.
 */
package cn.britenor.library.guide.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes for guide layouts.
 */
public class DistanceUtils {

    public static int dp2px(int dp) {
        // Adding 0.5 rounds: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
