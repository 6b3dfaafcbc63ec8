/*
 * Configures the status bar of an Activity's window: its background color, whether content draws
 * under it, whether its icons are dark, and full immersive hiding. The public entry points pass
 * through setStatusBarLollipop or the setStatusBar overloads. These set window flags and then
 * replace the decor view's system UI visibility flags as a whole, so each call overrides the
 * previous visibility setting. Two static fields are shared by all calls: labelIsBlack, which the
 * varargs entry points update, and flags, which setStatusBar uses. MIUI and Flyme icon darkening
 * work through reflection on vendor window classes and return false when it fails.
 */
package com.ralrobex.common.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.ralrobex.daily.english.common.R;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarCompat {
    /**
     * Chooses dark status bar icons in setStatusBarLollipop. It keeps the value from the last
     * normalStatusBar or fullScreenStatusBar call that passed one, so leaving the argument out
     * reuses the earlier choice.
     */
    private static boolean labelIsBlack = true;
    /**
     * Visibility value written by setStatusBar(int). It starts as LAYOUT_STABLE. Once either
     * setStatusBar overload assigns 1024 to it, it keeps that value for all later calls.
     */
    private static int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    /**
     * Sentinel passed in place of a color to select immersive full screen in setStatusBarLollipop.
     * A real color int equal to it would take the same branch.
     */
    public static final int NOMENU = -20221114;
    /**
     * Type codes accepted by the two-argument setStatusBarLightMode and setStatusBarDarkMode. Any
     * other value leaves the window unchanged.
     */
    private static final int MIUI = 1;
    private static final int FLYME = 2;
    private static final int ANDROID_M = 3;

    private StatusBarCompat() {

    }

    /**
     * 修改魅族状态栏字体颜色
     *
     * @param dark 状态栏字体是否为深色
     * @return boolean 成功执行返回true
     */
    private static boolean flymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are vendor additions looked up by name. On windows without them
                // getDeclaredField throws, the catch prints the exception, and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so null is passed as the instance. The flags word
                // is read from this window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the one bit changes. With value 0b0101 and bit 0b0100, dark leaves 0b0101
                // and light gives 0b0001, so the other vendor flags are kept.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params take effect only once they are written back with
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

                e.printStackTrace();

            }
        }
        return result;
    }

    /**
     * 全屏，不显示状态栏
     **/
    public static void fullScreenNoStatusBar(Activity activity) {
        // Passing NOMENU as the color selects the immersive branch, which hides the status and
        // navigation bars and never sets a bar color.
        setStatusBarLollipop(activity, false, NOMENU);
    }


    public static void fullScreenStatusBar(Activity activity, int color, boolean... labelIsBlac) {
        // Only the first varargs value is used. A null or empty array leaves the shared
        // labelIsBlack unchanged.
        if (labelIsBlac != null && labelIsBlac.length > 0) {
            labelIsBlack = labelIsBlac[0];
        }
        // Here color is a packed ARGB int, not a resource id, because it reaches setStatusBarColor
        // unchanged. status_hight false lets content lay out under the bar.
        setStatusBarLollipop(activity, false, color);
    }

    /**
     * 状态栏高度
     *
     * @param activity mActivity
     * @return int
     */
    public static int getStatusBarHeight(Activity activity) {
        // Looks up the framework dimension by name. If it is missing, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        final Resources res = activity.getResources();
        final int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * Compares Build.MODEL with one model string. An empty model returns false at once.
     */
    private static boolean isOppoA73() {
        boolean isOppoA73 = false;
        String model = Build.MODEL;
        if (StringUtils.isEmpty(model)) {
            return false;
        }
        if (StringUtils.isEqual(model, "OPPO A73")) {
            isOppoA73 = true;
        }
        return isOppoA73;
    }


    /**
     * 小米MIUI 设置状态栏字体 颜色
     *
     * @param activity
     * @return 成功执行返回true
     */
    private static boolean miuiSetStatusBarLightMode(Activity activity, boolean lightMode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            // setExtraFlags is looked up on the runtime window class and not on Window, because
            // only the vendor implementation declares it.
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // On ROMs without this class, forName throws, the catch prints the exception, and
                // false is returned before any system UI flags are changed.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask. Passing the flag as both sets it.
                // Passing 0 with the flag as the mask clears only that bit.
                if (lightMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // result is already true at this point, so success depends only on the vendor
                // call. In light mode the flags below also add LAYOUT_FULLSCREEN, which lets
                // content draw under the bar.
                result = true;
                if (lightMode) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 正常显示
     *
     * @param activity     mActivity
     * @param color        color
     * @param labelIsBlack labelIsBlack
     */
    public static void normalStatusBar(Activity activity, int color, boolean... labelIsBlack) {
        // The parameter hides the static field of the same name, so the assignment names the
        // class.
        if (labelIsBlack != null && labelIsBlack.length > 0) {
            StatusBarCompat.labelIsBlack = labelIsBlack[0];
        }
        // status_hight true keeps content below a bar painted with color, which must be a color
        // int and not a resource id.
        setStatusBarLollipop(activity, true, color);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setColor(Window window, int color) {
        if (window == null) return;
        // 设置状态栏底色颜色
        window.setStatusBarColor(color);
    }

    private static void setRootView(Activity activity) {
        // Only direct children of the content frame that are ViewGroups are changed; leaf children
        // and deeper descendants keep their settings. Fitting system windows pads them clear of
        // the bar, and clipToPadding keeps their drawing inside that padding.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    public static void setStatusBar(Activity activity, int uiVisibility, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor only has an effect when translucent status is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//Clear TranslucentStatus Flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//addFlags
        window.setStatusBarColor(Color.TRANSPARENT);
        // On the OPPO A73, flags keeps its current value, which is LAYOUT_STABLE unless the String
        // overload has set it, and uiVisibility is skipped below. On other models the 1024 written
        // here is replaced right away by uiVisibility.
        if (!isOppoA73()) {
            flags = 1024;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        if (!isOppoA73()) {
            setUiVisibility(window, uiVisibility);
        }

        // Here color is a color resource id resolved through ContextCompat. It overwrites the
        // transparent color set above.
        setColor(window, ContextCompat.getColor(activity,color));
    }






    public static int setStatusBarDarkMode(Activity activity) {
        // VISIBLE clears every other flag, including LIGHT_STATUS_BAR, so the icons turn light.
        // The returned ANDROID_M matches the type code the two-argument overloads accept.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        return ANDROID_M;
    }

    /**
     * 4.4版本
     *
     * @param activity     mActivity
     * @param status_hight status_hight
     * @param statusbarBg  statusbarBg
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setStatusBarKitkat(Activity activity, boolean status_hight, int statusbarBg) {
        // Translucent status lets content draw under the bar. The padding below decides whether
        // content is pushed down by the bar height.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//flag设置透明状态栏
        ViewGroup contentFrameLayout = activity.findViewById(android.R.id.content);
        if (status_hight) {
            //状态栏高度固定值,不挤压View,选择是否显示状态栏背景色
            contentFrameLayout.setPadding(0, getStatusBarHeight(activity), 0, 0);
        } else {
            //无padding,不挤压View
            contentFrameLayout.setPadding(0, 0, 0, 0);
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Any earlier view with this id is removed first, so repeated calls leave exactly one
        // colored bar view in the decor.
        View statusBarView = decorView.findViewById(R.id.status_view);
        if (statusBarView != null) {
            decorView.removeView(statusBarView);
        }
        statusBarView = new View(activity);
        // Full width and exactly the bar height, colored with statusbarBg, so it shows the chosen
        // color through the translucent bar.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(activity));
        statusBarView.setBackgroundColor(statusbarBg);
        statusBarView.setId(R.id.status_view);
        decorView.addView(statusBarView, lp);
    }

    public static int setStatusBarLightMode(Activity activity) {
        // LAYOUT_FULLSCREEN plus LIGHT_STATUS_BAR gives dark icons with content drawn under the
        // bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return ANDROID_M;
    }

    /**
     * 5.0---6.0    // 设置状态栏字体颜色:
     * 包括 背景色为白色 或者深色
     *
     * @param activity mActivity
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setStatusBarLollipop(Activity activity, boolean status_hight, int statusbarBg) {
        Window window = activity.getWindow();
        // Needed for setStatusBarColor to have any effect in either branch below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (status_hight) {
            //设置状态栏底色颜色
            window.setStatusBarColor(statusbarBg);
            //如果亮色，设置状态栏文字为黑色
            if (labelIsBlack) {
                // Each setSystemUiVisibility call here replaces the whole flag set, so flags from
                // earlier calls, such as immersive mode, are cleared.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else {
            //设置状态栏全透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Checked before any color is applied, so NOMENU never reaches setStatusBarColor.
            if (NOMENU == statusbarBg) {
                // Sticky immersive mode hides both bars. Swiping from the edge shows them only for
                // a moment.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                //设置状态栏底色颜色
                window.setStatusBarColor(statusbarBg);
                //如果亮色，设置状态栏文字为黑色
                if (labelIsBlack) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    // Without LIGHT_STATUS_BAR the icons stay light. LAYOUT_STABLE keeps the
                    // insets steady while the bars show or hide.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        }
    }

    public static void setTransparent(Activity activity) {
        // Makes the status bar transparent, then has the content's direct ViewGroup children fit
        // system windows so they are padded below it.
        transparentStatusBar(activity);
        setRootView(activity);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setUiVisibility(Window window, int visibility) {
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void transparentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //addFlags
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//Clear TranslucentStatus Flag
        // The navigation bar is made translucent by flag, while the status bar becomes fully
        // transparent through its color.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//addFlags
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);//Set TransLucent
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setColor(Window window, String color) {
        if (window == null) return;
        // 设置状态栏底色颜色
        window.setStatusBarColor(Color.parseColor(color));
    }

    /**
     * Turns dark icons off for the given type code. Unknown codes do nothing, and vendor failures
     * go unreported because the boolean results are discarded.
     */
    public static void setStatusBarDarkMode(Activity activity, int type) {
        if (type == MIUI) {
            miuiSetStatusBarLightMode(activity, false);
        } else if (type == FLYME) {
            flymeSetStatusBarLightMode(activity.getWindow(), false);
        } else if (type == ANDROID_M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Same lookup as the Activity overload, for callers that hold only a Context.
     */
    public static int getStatusBarHeight(Context context) {
        final Resources res = context.getResources();
        final int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * 按系统类型设置状态栏为深色字体
     *
     * @param type 系统类型
     */
    public static void setStatusBarLightMode(Activity activity, int type) {
        // Mirrors setStatusBarDarkMode but asks for dark icons. The vendor paths return false on
        // other ROMs, and that result is ignored here.
        if (type == MIUI) {
            miuiSetStatusBarLightMode(activity, true);
        } else if (type == FLYME) {
            flymeSetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == ANDROID_M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    public static void setStatusBar(Activity activity, int uiVisibility, String color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//Clear TranslucentStatus Flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//addFlags
        window.setStatusBarColor(Color.TRANSPARENT);
        // Unlike the int overload, this one assigns 1024 and applies uiVisibility on every model,
        // the OPPO A73 included. The 1024 then stays in the shared field for later
        // setStatusBar(int) calls.
        flags = 1024;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        setUiVisibility(window, uiVisibility);
        setColor(window, color);
    }
}
