/*
 * Static helpers that convert dp with the application's display density and edit a view's layout
 * parameters. The size setter creates parameters when a view has none, while the margin setters
 * act only when the view already carries MarginLayoutParams, found through marginParams. Each
 * writes the parameters back with setLayoutParams so the view lays out again.
 */
package com.ralrobex.toolset;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calnolor.wheat.ability.tools.AppContext;

/**
 * Size and layout-parameter helpers.
 */
public class UiUtils {

    /**
     * dp to px with the application's density, rounded.
     */
    public static int dp2px(float dp) {
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        return (int) (dp * density + 0.5f);
    }

    public static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // null when the window service is not available.
        return wm == null ? null : wm.getDefaultDisplay();
    }

    /**
     * Sets the width and height (px or MATCH_PARENT / WRAP_CONTENT) of a view.
     */
    public static void setWH(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without params, such as one not yet in a parent, gets plain LayoutParams,
            // which the margin setters then skip.
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // Set back even when the same object was edited, because setLayoutParams is what requests
        // the new layout.
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.topMargin = margin;
            view.setLayoutParams(params);
        }
    }

    public static void setStartMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            // A start margin follows layout direction, so in a right-to-left layout it becomes the
            // right margin.
            params.setMarginStart(margin);
            view.setLayoutParams(params);
        }
    }

    public static void setEndMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.setMarginEnd(margin);
            view.setLayoutParams(params);
        }
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        // Null for a null view, a view without params, or params that hold no margins, so the
        // setters then do nothing.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        }
        return null;
    }
}
