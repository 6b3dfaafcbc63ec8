/*
 * Static colour helpers that turn a 0–100 percentage into an alpha value, either decimal or
 * two-digit hex, and apply colour strings or colour resource ids to views, drawables and text.
 * Most setters return early on a null target or an empty colour string. Every setter catches any
 * exception from parsing or applying and prints its stack trace, so a malformed colour leaves the
 * target unchanged.
 */
package com.ralrobex.component.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    /**
     * 私有构造函数。无法实例化
     */
    private ColorUtils() {
    }


    /**
     * Scales the colour's existing alpha by the factor and truncates the result. For example,
     * alpha 255 with factor 0.25 gives 63.75, which becomes 63; the RGB channels are kept.
     */
    public static int changeAlpha(int color, float alpha) {
        int op = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb((int) (op * alpha), red, green, blue);
    }

    /**
     * 2位，100 代表 有100%透明度aplha值 255
     *
     * @param alpha
     * @return
     */
    public static int getalphaValue(int alpha) {
        // A percentage outside 0–100 yields 0, which is a fully transparent alpha.
        if (alpha < 0 || alpha > 100) {
            return 0;
        }
        // The 1.0f makes the division floating-point so the result is rounded, not truncated: 50
        // gives 127.5, which rounds to 128.
        return Math.round(alpha * 255 * 1.0f / 100);
    }


    /**
     * Puts the alpha of the given percentage in front of a "#RRGGBB" colour, e.g. ("#B71D26", 10)
     * gives "#1AB71D26". An alpha already in the colour ("#AARRGGBB") is replaced.
     */
    public static String addAlphaToColor(String color, int alpha) {
        // Only the last six characters are kept, so both "#RRGGBB" and "#AARRGGBB" work. An
        // out-of-range alpha gives an empty prefix and returns plain "#RRGGBB". A string shorter
        // than six characters throws StringIndexOutOfBoundsException, which is not caught here.
        return "#" + getalphaValueHEX(alpha) + color.substring(color.length() - 6);
    }

    /**
     * 16进制alpha 值
     *
     * @param alpha
     * @return
     */
    public static String getalphaValueHEX(int alpha) {
        if (alpha < 0 || alpha > 100) {
            return "";
        }
        int tmp = Math.round(alpha * 255 * 1.0f / 100);
        String hexStr = Integer.toHexString(tmp);
        // Values below 16 give a single hex digit, so they are padded to two: 5% gives 12.75,
        // which rounds to 13, then "d", then "0D".
        if (hexStr.length() < 2) {
            hexStr = "0" + hexStr;
        }
        return hexStr.toUpperCase();
    }


    // 设置backgroundColor
    public static void setBackgroundColor(ViewGroup constraintLayout, String color) {
        // Same behaviour as the View overload; a ViewGroup argument binds to this one at compile
        // time.
        if (constraintLayout == null || TextUtils.isEmpty(color)) {
            return;
        }

        try {
            constraintLayout.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBackgroundColor(View view, String color) {
        if (view == null || TextUtils.isEmpty(color)) {
            return;
        }

        try {
            view.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBackgroundShapeColor(View view, String color) {
        if (view == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // The cast needs a GradientDrawable background. Any other drawable type throws
            // ClassCastException, and a null background throws NullPointerException; both are
            // caught and nothing changes.
            GradientDrawable myGrad = (GradientDrawable) view.getBackground();
            myGrad.setColor(Color.parseColor(color));
            view.setBackground(myGrad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setColor(GradientDrawable gradientDrawable, String color) {
        if (gradientDrawable == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            gradientDrawable.setColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setColorFilter(ImageView img, String color) {
        if (img == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            img.setColorFilter(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //setColorFilterTransparent 去掉灰度颜色
    public static void setColorFilterTransparent(ImageView img) {
        if (img == null) {
            return;
        }
        try {
            // ImageView.setColorFilter(int) uses SRC_ATOP, so a transparent colour leaves the
            // image pixels unchanged and replaces any earlier tint.
            img.setColorFilter(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setColorFilter(Drawable drawable, String color, PorterDuff.Mode mode) {
        if (drawable == null || TextUtils.isEmpty(color) || mode == null) {
            return;
        }
        try {
            drawable.setColorFilter(Color.parseColor(color), mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTextColor(TextView tv, String color) {
        if (tv == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            tv.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTextColor(TextView tv, int color) {

        // The int here is a colour resource id, not an ARGB value, and 0 is never a valid resource
        // id, so it means no colour. A null view fails inside the try and is caught.
        if(color == 0){
            return;
        }
        try {
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
