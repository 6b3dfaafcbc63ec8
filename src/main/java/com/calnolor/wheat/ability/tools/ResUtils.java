/*
 * Static helpers read Android resources, either from the resources of AppContext.getContext() or
 * from a caller-supplied Context, which falls back to AppContext when it is null or has no
 * resources. Most lookups catch only Resources.NotFoundException, pass it to Logger.e, and return
 * a default: false, 0, null, or an empty array. Any other exception still propagates. The class
 * keeps no state, but AppContext.getContext() must return a usable Context before the first call.
 */
package com.calnolor.wheat.ability.tools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * 资源工具类，资源获取失败（{@link Resources.NotFoundException}）时记录日志并返回默认值
 */
@SuppressWarnings({"unused", "deprecation"})
public final class ResUtils {
    // The private constructor blocks instantiation, so every member is reached statically.
    private ResUtils() {

    }

    // A missing resource and one defined as false both give false, so callers cannot tell them
    // apart.
    public static boolean getBoolean(int id) {
        try {
            return AppContext.getContext().getResources().getBoolean(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return false;
    }

    // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example,
    // 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21. For negative inputs the
    // cast truncates toward zero instead.
    public static int dp2Px(float dp) {
        return (int) (dp * AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    // This calls the theme-less getColor(int), which is why deprecation warnings are suppressed.
    // The fallback 0 is also the color int for fully transparent black.
    public static int getColor(int id) {
        try {
            return AppContext.getContext().getResources().getColor(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    // Returns null on failure, so callers must null-check the result before applying it.
    public static ColorStateList getColorStateList(int id) {
        try {
            return AppContext.getContext().getResources().getColorStateList(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return null;
    }

    // There is no catch here, so any exception from the context propagates.
    public static Configuration getConfiguration() {
        return getResources().getConfiguration();
    }

    // The result is scaled by the display metrics but not rounded, so it can be fractional.
    public static float getDimension(int id) {
        try {
            return AppContext.getContext().getResources().getDimension(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    // Pixel offsets truncate the scaled value, whereas getDimensionPixelSize rounds and keeps a
    // non-zero size at least 1 px.
    public static int getDimensionPixelOffset(int id) {
        try {
            return getResources().getDimensionPixelOffset(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    @Deprecated
    public static int getDimensionPixelSize(int id) {
        try {
            return AppContext.getContext().getResources().getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    // This uses the theme-less getDrawable(int) and yields null when the id is missing.
    public static Drawable getDrawable(int id) {
        try {
            return AppContext.getContext().getResources().getDrawable(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return null;
    }

    // Passing true as resolveRefs makes getValue follow resource references down to the final
    // value before it is read as a float.
    public static float getFloat(int id) {
        try {
            TypedValue value = new TypedValue();
            AppContext.getContext().getResources().getValue(id, value, true);
            return value.getFloat();
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    // getIdentifier itself returns 0 when no name matches, which is the same value as this
    // fallback.
    public static int getIdentifier(String name, String defType, String defPackage) {
        try {
            return AppContext.getContext().getResources().getIdentifier(name, defType, defPackage);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    public static int getInt(int id) {
        try {
            return AppContext.getContext().getResources().getInteger(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    // Returning an empty array instead of null lets callers iterate the result directly.
    public static int[] getIntegerArray(int id) {
        try {
            return AppContext.getContext().getResources().getIntArray(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return new int[0];
    }

    // The quantity selects the plural form for the current locale, and formatArgs fill that form's
    // placeholders.
    public static String getQuantityString(int id, int quantity, Object... formatArgs) {
        try {
            return AppContext.getContext().getResources().getQuantityString(id, quantity, formatArgs);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return null;
    }

    // This does not catch anything; it is the shared source used by the no-Context helpers above.
    public static Resources getResources() {
        return AppContext.getContext().getResources();
    }

    public static String getString(int id) {
        try {
            return AppContext.getContext().getString(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return null;
    }

    public static String[] getStringArray(int id) {
        try {
            return AppContext.getContext().getResources().getStringArray(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return new String[0];
    }

    // Only an exact LTR match returns true, so right-to-left layouts give false.
    public static boolean isDirectionLTR() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
    }

    // Example: 45 px at density 2.0 gives 22.5 + 0.5 = 23.0, which becomes 23 dp.
    public static int px2Dp(float px) {
        return (int) (px / AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    // scaledDensity includes the user's font scale. For example, 14 sp at a scaled density of 3.0
    // gives 42.5, which becomes 42 px.
    public static int sp2Px(float sp) {
        return (int) (sp * AppContext.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /*******************************************依赖Context获取资源***********************************************************/

    @NonNull
    public static Resources getResources(Context context) {
        // Both a null context and a context returning null resources fall through to AppContext,
        // which lets the method honor @NonNull.
        if(context != null){
            Resources resources = context.getResources();
            if (resources != null) {
                return resources;
            }
        }

        return AppContext.getContext().getResources();
    }

    // This and the following Context overloads use getResources(context), so a null context
    // silently reads app-level resources.
    public static boolean getBoolean(Context context,int id) {
        try {
            return getResources(context).getBoolean(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return false;
    }

    public static int getColor(Context context, int id) {
        try {
            return getResources(context).getColor(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        try {
            return getResources(context).getColorStateList(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return null;
    }

    public static int getDimensionPixelSize(Context context, int id) {
        try {
            return getResources(context).getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    public static Drawable getDrawable(Context context, int id) {
        try {
            return getResources(context).getDrawable(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return null;
    }

    public static int getIdentifier(Context context,String name, String defType, String defPackage) {
        try {
            return getResources(context).getIdentifier(name, defType, defPackage);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return 0;
    }

    // Unlike the other Context overloads, a null context returns null here rather than falling
    // back to AppContext.
    public static String getString(Context context, int id) {
        try {
            return context == null ? null : context.getString(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return null;
    }

    public static String[] getStringArray(Context context,int id) {
        try {
            return getResources(context).getStringArray(id);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
        }
        return new String[0];
    }


    // =====================================================================
    // ========================字符串资源获取方法===========================
    // =====================================================================

    public static String getString(@StringRes int resId, Object... formatArgs) {
        // A call that passes only an id binds to the non-varargs getString(int) above. This
        // overload runs when format arguments, or an explicit array, are supplied.
        try {
            return AppContext.getContext().getString(resId,formatArgs);
        } catch (Resources.NotFoundException e) {
            Logger.e("ResUtils", e);
            return null;
        }
    }

}
