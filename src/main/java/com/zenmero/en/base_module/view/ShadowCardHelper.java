/*
 * Styles a layout as a card from its XML attributes, all once during construction. On Lollipop and
 * newer it sets the background color and elevation, and installs a rounded outline that shapes the
 * shadow and clips the children. Older versions get no shadow; a rounded GradientDrawable with an
 * optional border becomes the background instead. Without attrs, every field keeps its Java
 * default of zero.
 */
package com.zenmero.en.base_module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.norlavan.en.base_module.R;

public class ShadowCardHelper {
    /**
     * Radius and elevation are in pixels, because getDimension converts from the XML unit.
     */
    private float mRadius, mElevation;
    private float mAlpha;
    private int background;
    private float strokeWidth;
    private int strokeColor;

    public ShadowCardHelper(Context context, AttributeSet attrs, ViewGroup group) {
        init(context, attrs, group);
    }

    private void init(Context context, AttributeSet attrs, ViewGroup group) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowCardLinearLayout);
            mRadius = a.getDimension(R.styleable.ShadowCardLinearLayout_sc_shadow_radius, 0);
            // The alpha defaults to fully opaque only when attrs is present; with null attrs it
            // stays 0, so the outline alpha is 0.
            mAlpha = a.getFloat(R.styleable.ShadowCardLinearLayout_sc_shadow_color_alpha, 1.0f);
            mElevation = a.getDimension(R.styleable.ShadowCardLinearLayout_sc_shadow_elevation, 0);
            background = a.getColor(R.styleable.ShadowCardLinearLayout_sc_card_background, 0);
            strokeWidth = a.getDimension(R.styleable.ShadowCardLinearLayout_sc_no_shadow_stroke_width, 0f);
            strokeColor = a.getColor(R.styleable.ShadowCardLinearLayout_sc_no_shadow_stroke_color,
                    Color.parseColor("#e2e2e2"));
            a.recycle();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A color of 0 (the default) means the existing background is left unchanged.
            if (background != 0) {
                group.setBackgroundColor(background);
            }
            showShadow(group);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            if (background != 0) {
                drawable.setColor(background);
            }
            drawable.setCornerRadius(mRadius);
            // The border appears only on the older path. The int cast truncates the width, e.g.
            // 1.5px gives 1px.
            if (strokeWidth > 0) {
                drawable.setStroke((int) strokeWidth, strokeColor);
            }
            group.setBackground(drawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showShadow(ViewGroup group) {
        group.setElevation(mElevation);
        group.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The fields are read on each outline query, so the rounded rectangle always
                // matches the view's current width and height.
                outline.setAlpha(mAlpha);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        // Clipping makes the children follow the rounded corners, not just the shadow.
        group.setClipToOutline(true);
        group.invalidate();
    }
}
