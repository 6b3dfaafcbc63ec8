/*
 * Turns each fraction passed to gradients into a background color for the wrapped view, blending
 * channel by channel from the expand color at 0 to the fold color at 1.
 */
package com.zenmero.en.base_module.view.sc.change;

import android.view.View;

import com.zenmero.en.base_module.view.sc.ScrollGradientsListener;

public class BgColorChange implements ScrollGradientsListener{

    public View targetView;
    public int foldColor;
    public int expandColor;

    public BgColorChange(View targetView, int foldColor, int expandColor) {
        this.targetView = targetView;
        this.foldColor = foldColor;
        this.expandColor = expandColor;
    }

    @Override
    public void gradients(float alpha) {
        int evaluate = eval(alpha, expandColor, foldColor);
        targetView.setBackgroundColor(evaluate);
    }

    /**
     * Each ARGB byte is blended on its own and truncated toward zero. For example, fraction 0.5
     * from 0xFF000000 to 0xFFFFFFFF keeps alpha 0xFF and gives each color channel 0 + (int) 127.5
     * = 127, which yields 0xFF7F7F7F.
     */
    public static int eval(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }
}
