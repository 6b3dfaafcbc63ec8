/*
 * Holds corner radii, stroke and mask settings for a shape. Radii are stored as eight floats in
 * x/y pairs in clockwise order from the top-left: 0–1 top-left, 2–3 top-right, 4–5 bottom-right,
 * 6–7 bottom-left. This is the layout used by Android's setCornerRadii and Path.addRoundRect.
 */
package com.ralrobex.common.widget;

import android.content.res.ColorStateList;

public class AttrSet {
    private float strokeWidth;
    private ColorStateList strokeColor;
    private float radii[] = new float[8];
    private ColorStateList maskColor;
    private boolean clipBackground;

    /**
     * 获取遮蔽颜色，按压时候显示
     */
    public ColorStateList getMaskColor() {
        return maskColor;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's radii.
     */
    public float[] getRadii() {
        return radii;
    }

    /**
     * Each corner getter returns only the x value of its pair, which matches the y value as long
     * as only the setters below are used.
     */
    public float getRadiusBottomLeft() {
        return radii[6];
    }

    public float getRadiusBottomRight() {
        return radii[4];
    }

    public float getRadiusTopLeft() {
        return radii[0];
    }

    public float getRadiusTopRight() {
        return radii[2];
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * 是否剪裁背景
     */
    public boolean isClipBackground() {
        return clipBackground;
    }

    /**
     * 剪裁背景
     */
    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
    }

    /**
     * 设置遮蔽颜色，按压时候显示
     */
    public void setMaskColor(ColorStateList maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * Sets all eight values, so every corner gets the same circular radius.
     */
    public void setRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
    }

    public void setRadiusBottomLeft(float radiusBottomLeft) {
        radii[6] = radiusBottomLeft;
        radii[7] = radiusBottomLeft;
    }

    public void setRadiusBottomRight(float radiusBottomRight) {
        radii[4] = radiusBottomRight;
        radii[5] = radiusBottomRight;
    }

    public void setRadiusTopLeft(float radiusTopLeft) {
        radii[0] = radiusTopLeft;
        radii[1] = radiusTopLeft;
    }

    public void setRadiusTopRight(float radiusTopRight) {
        radii[2] = radiusTopRight;
        radii[3] = radiusTopRight;
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
