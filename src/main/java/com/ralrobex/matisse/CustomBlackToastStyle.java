/*
 * Implements the com.hjq.toast IToastStyle interface. createView builds a new TextView on every
 * call, and the getters return the placement values fixed at construction.
 */
package com.ralrobex.matisse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

/**
 * Toast style: white text on a dark rounded bubble, placed by the given gravity, offsets and
 * margins.
 */
public class CustomBlackToastStyle implements IToastStyle<View> {

    private final int gravity;
    private final int xOffset;
    private final int yOffset;
    private final float horizontalMargin;
    private final float verticalMargin;

    public CustomBlackToastStyle(int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    @Override
    public View createView(Context context) {
        // The dp sizes below are scaled by density and truncated: on a 3.0 density screen the
        // padding is 54 by 30 px and the corner radius is 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        // The standard message id lets code that looks up android.R.id.message find this view.
        view.setId(android.R.id.message);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        // The size is in sp, so it follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setPadding((int) (18 * density), (int) (10 * density), (int) (18 * density), (int) (10 * density));
        GradientDrawable background = new GradientDrawable();
        // A fixed ARGB colour; no theme attribute or resource is consulted.
        background.setColor(0xE6000000);
        background.setCornerRadius(8 * density);
        view.setBackground(background);
        return view;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    @Override
    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    public float getVerticalMargin() {
        return verticalMargin;
    }
}
