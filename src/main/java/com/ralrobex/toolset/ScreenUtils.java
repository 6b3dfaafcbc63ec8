/*
 * Reports screen and window dimensions in pixels, mostly through the application context from
 * AppContext, with a few methods taking an Activity or Context. It separates the full display size
 * from getRealMetrics from the app's resource display metrics. It also caches the
 * orientation-independent short and long sides in static fields.
 */
package com.ralrobex.toolset;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

public class ScreenUtils {
    /**
     * Filled by getScreenSize; 0 means not yet measured, and once both are set they are never
     * refreshed for the rest of the process.
     */
    private static int shortSide = 0;
    private static int longSide = 0;

    public static int getDisplayHeight(Activity activity) {
        Rect r = new Rect();
        if (activity != null) {
            // The visible frame leaves out areas covered by system decorations such as the status
            // bar, so this height can be smaller than getRealHeight.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            return r.bottom - r.top;
        }
        return 0;
    }

    /**
     * 获取 虚拟按键的高度
     */
    public static int getNavigationHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the framework's own dimension by name; if none exists the id is 0 and the
        // method returns 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getRealHeight() {
        Display display = ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dpi = new DisplayMetrics();
        display.getRealMetrics(dpi);
        return dpi.heightPixels;
    }

    public static int getRealWidth() {
        Display display = ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dpi = new DisplayMetrics();
        display.getRealMetrics(dpi);
        return dpi.widthPixels;
    }

    //获取屏幕分辨率
    public static Point getScreenPoint(Context context) {
        Point outSize = new Point();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        outSize.x = dm.widthPixels;
        outSize.y = dm.heightPixels;
        return outSize;
    }

    /**
     * 获取 长边或短边 长度
     *
     * @param context
     * @param short_effective true 短边   false 长边
     * @return
     */
    public static int getScreenSize(Context context, boolean short_effective) {
        // Sorting by size makes the result independent of rotation: a 1080 by 2340 display gives
        // short side 1080 and long side 2340 in portrait or landscape.
        if (shortSide == 0 || longSide == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dpi = new DisplayMetrics();
            display.getRealMetrics(dpi);
            int heightPixels = dpi.heightPixels;
            int widthPixels = dpi.widthPixels;
            if (heightPixels > widthPixels) {
                longSide = heightPixels;
                shortSide = widthPixels;
            } else {
                longSide = widthPixels;
                shortSide = heightPixels;
            }
        }

        return short_effective ? shortSide : longSide;
    }


    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources = AppContext.getContext().getResources();
        // Returns 0 when the framework defines no such dimension.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = AppContext.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isInLeft(Context context, int x) {
        // Integer halving sets the split: with a width of 1080 the midpoint is 540, and x equal to
        // 540 is neither left nor right.
        return x < (DeviceUtil.getDeviceWidth() / 2);
    }

    public static boolean isInRight(Context context, int x) {
        return x > (DeviceUtil.getDeviceWidth() / 2);
    }

    /**
     * Width of the app's display area in px (system bars excluded, unlike getRealWidth).
     */
    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height counterpart of getScreenWidth, read from the same resource display metrics.
     */
    public static int getScreenHeight() {
        return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
