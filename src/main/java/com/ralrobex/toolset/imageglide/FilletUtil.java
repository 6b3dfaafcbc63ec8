/*
 * Builds GradientDrawable backgrounds with fill color, optional stroke and rounded corners, and
 * applies them to views. The createRectangleDrawable overloads return a drawable for the caller to
 * use and fall back to an empty GradientDrawable if building it throws. The setRoundBg overloads
 * set the view background directly, and their String variants parse the color first and then
 * delegate to the int variants.
 */
package com.ralrobex.toolset.imageglide;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.ColorInt;

public class FilletUtil {


    /**
     * 创建一个圆角矩形背景。
     *
     * @param backgroundColor   背景颜色
     * @param borderColor       边框颜色
     * @param borderWidthInPx   边框宽度
     * @param cornerRadiusInPx  圆角半径
     * @return
     */
    public static GradientDrawable createRectangleDrawable(
            @ColorInt int backgroundColor,
            @ColorInt int borderColor,
            int borderWidthInPx,
            float cornerRadiusInPx) {
        // Any exception while configuring is swallowed, and the fallback below is returned without
        // color, stroke or radius.
        try {
            GradientDrawable rectangleDrawable = new GradientDrawable();
            rectangleDrawable.setShape(GradientDrawable.RECTANGLE);
            rectangleDrawable.setColor(backgroundColor);
            rectangleDrawable.setStroke(borderWidthInPx, borderColor);
            rectangleDrawable.setCornerRadius(cornerRadiusInPx);
            return rectangleDrawable;
        } catch (Exception ignore) {

        }
        return new GradientDrawable();
    }

    public static void setRoundBg(View view, String bgColorStr, float[] roundRadiusValues) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, and that
        // exception is not caught here.
        setRoundBg(view, Color.parseColor(bgColorStr), roundRadiusValues);
    }
    public static void setRoundBg(View view, @ColorInt int colorInt, float[] roundRadiusValues) {
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable expects eight values, as x and y radius pairs for top-left, top-right,
        // bottom-right and bottom-left, so the caller must pass them in that layout.
        drawable.setCornerRadii(roundRadiusValues);

        drawable.setColor(colorInt);
        view.setBackground(drawable);
    }

    public static void setRoundBg(View view, String bgColorStr, float roundRadiusValue) {
        setRoundBg(view, Color.parseColor(bgColorStr), roundRadiusValue);
    }
    public static void setRoundBg(View view, @ColorInt int colorInt, float roundRadiusValue) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(roundRadiusValue);
        drawable.setColor(colorInt);
        view.setBackground(drawable);
    }




    /**
     * 创建一个圆角矩形背景。
     *
     * @param backgroundColor    背景颜色
     * @param borderColor        边框颜色
     * @param borderWidthInPx    边框宽度
     * @param cornerRadiiInPx    长度4的数组，依次为 左上、右上、右下、左下 的圆角半径
     * @return
     */
    public static GradientDrawable createRectangleDrawable(
            @ColorInt int backgroundColor,
            @ColorInt int borderColor,
            int borderWidthInPx,
            float[] cornerRadiiInPx) {
        try {
            GradientDrawable rectangleDrawable = new GradientDrawable();
            rectangleDrawable.setShape(GradientDrawable.RECTANGLE);
            rectangleDrawable.setColor(backgroundColor);
            rectangleDrawable.setStroke(borderWidthInPx, borderColor);
            // Any other length, or null, leaves the corners unset and therefore square, while the
            // fill and stroke stay applied.
            if (cornerRadiiInPx != null && cornerRadiiInPx.length == 4) {
                // Each of the four radii fills both the x and y slots of its corner, so {4, 8, 12,
                // 16} becomes {4, 4, 8, 8, 12, 12, 16, 16}.
                float[] cornerRadii = new float[8];
                cornerRadii[0] = cornerRadiiInPx[0];
                cornerRadii[1] = cornerRadiiInPx[0];
                cornerRadii[2] = cornerRadiiInPx[1];
                cornerRadii[3] = cornerRadiiInPx[1];
                cornerRadii[4] = cornerRadiiInPx[2];
                cornerRadii[5] = cornerRadiiInPx[2];
                cornerRadii[6] = cornerRadiiInPx[3];
                cornerRadii[7] = cornerRadiiInPx[3];
                rectangleDrawable.setCornerRadii(cornerRadii);
            }
            return rectangleDrawable;
        } catch (Exception igone) {
            //不抛异常
        }
        return new GradientDrawable();
    }
}
