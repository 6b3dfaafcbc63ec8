/*
 * Static display-metric helpers. Conversions multiply or divide by density and add 0.5 before
 * truncating, which rounds non-negative values to the nearest integer.
 */
package cn.britenor.library.core.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp/px conversion, rounded to the nearest pixel.
 */
public class ScreenUtil {

    /** Uses the system density, for callers without a context. */
    public static int dp2px(float dp) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in dp. */
    public static float getScreenWidthPerDensity(Context context) {
        // For example, 1080 px at density 3 gives 360 dp.
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimen and returns 0 when the resource is not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
