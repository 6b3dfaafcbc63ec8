package com.ralrobex.toolset.imageglide;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline (radius in px); set clipToOutline on the view to clip to it.
 */
public class RenderViewOutlineProvider extends ViewOutlineProvider {

    private final float mRadius;

    public RenderViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
