/*
 * Applies card styling to a ViewGroup once, at construction. It reads the ShadowCardLayout
 * attributes, sets the background colour, elevation and a rounded outline, and clips the group to
 * that outline. The outline provider reads the radius and alpha fields each time an outline is
 * requested, so those values stay in use after the helper is dropped.
 */
package com.ralrobex.component.ui.widget.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;

import com.ralrobex.component.R;

public class ShadowCardHelper {

    /**
     * Corner radius of the outline, in pixels.
     */
    private float shadowRadius;

    /**
     * Outline alpha, which scales the opacity of the cast shadow; the attribute default is 1.
     */
    private float shadowColorAlpha;

    private float shadowElevation;

    private int cardBackground;

    private float strokeWidth;

    private int strokeColor;

    public ShadowCardHelper(Context context, @Nullable AttributeSet attrs, ViewGroup viewGroup) {

        applyAttributes(context, attrs, viewGroup);
    }

    /**
     * Without attributes, every field keeps its Java default: radius, elevation and alpha are 0
     * and no background is set.
     */
    private void applyAttributes(Context context, @Nullable AttributeSet attrs, ViewGroup viewGroup) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowCardLayout);
            shadowRadius = ta.getDimension(R.styleable.ShadowCardLayout_sc_shadow_radius, 0);
            shadowColorAlpha = ta.getFloat(R.styleable.ShadowCardLayout_sc_shadow_color_alpha, 1);
            shadowElevation = ta.getDimension(R.styleable.ShadowCardLayout_sc_shadow_elevation, 0);
            cardBackground = ta.getColor(R.styleable.ShadowCardLayout_sc_card_background, 0);
            strokeWidth = ta.getDimension(R.styleable.ShadowCardLayout_sc_no_shadow_stroke_width, 0);
            strokeColor = ta.getColor(R.styleable.ShadowCardLayout_sc_no_shadow_stroke_color, Color.parseColor("#e2e2e2"));
            ta.recycle();
        }
        // A colour of 0 counts as not set, so a fully transparent background cannot be chosen
        // through this attribute.
        if (cardBackground != 0) {
            viewGroup.setBackgroundColor(cardBackground);
        }
        setupOutline(viewGroup);
    }


    private void setupOutline(ViewGroup viewGroup) {
        viewGroup.setElevation(shadowElevation);
        viewGroup.setOutlineProvider(new ViewOutlineProvider() {
            // Called with the view's current size, so the rounded rectangle follows resizes.
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setAlpha(shadowColorAlpha);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), shadowRadius);
            }
        });
        // Clipping to the outline rounds the corners of the children's drawing as well.
        viewGroup.setClipToOutline(true);
        viewGroup.invalidate();
    }

}
