package com.fensatro.en.view.live.base;

import android.graphics.Canvas;

/**
 * A self-timed animation drawn frame by frame into a view of the given size.
 */
public interface IDrawable {

    /** Draws the frame for time now (ms); false once the animation is over. */
    boolean draw(Canvas canvas, int width, int height, long now);

    /** Called once, after the last frame. */
    void onFinish();
}
