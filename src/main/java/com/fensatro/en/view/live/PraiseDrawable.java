/*
 * The first draw call fixes the clock, the start point, a random end point and two random control
 * points, using the view size passed to that call. Later calls work out the frame from elapsed
 * time alone. draw returns true while waiting out startDelay or animating. It returns false once
 * duration has passed or the bitmap is null or recycled, which tells the host to drop it.
 */
package com.fensatro.en.view.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.fensatro.en.view.live.base.IDrawable;

import java.util.Random;

/**
 * A heart rising from the bottom centre along a random Bezier curve to endPercentage of the
 * height: it grows to scale during the first tenth of its duration and fades out after
 * delayAlphaTime. Timing starts at the first drawn frame plus startDelay.
 */
public class PraiseDrawable implements IDrawable {

    private final Bitmap bitmap;
    private final float scale;
    private final float alpha;
    private final long duration;
    private final long startDelay;
    private final long delayAlphaTime;
    private final float endPercentage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Random random = new Random();
    private BezierEvaluator evaluator;
    private PointF start, end;
    private long startTime = -1;

    public PraiseDrawable(Bitmap bitmap, float scale, float alpha, long duration, long startDelay,
                          long delayAlphaTime, float endPercentage) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.alpha = alpha;
        this.duration = duration;
        this.startDelay = startDelay;
        this.delayAlphaTime = delayAlphaTime;
        this.endPercentage = endPercentage;
    }

    @Override
    public boolean draw(Canvas canvas, int width, int height, long now) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        if (startTime < 0) {
            startTime = now + startDelay;
            float bw = bitmap.getWidth();
            start = new PointF((width - bw) / 2f, height - bitmap.getHeight());
            // Math.max(1, ...) keeps nextInt's bound positive when the view has zero width or is
            // narrower than the bitmap.
            end = new PointF(random.nextInt(Math.max(1, (int) (width - bw))), height * endPercentage);
            // The first control point lies in the lower half of the height and the second in the
            // upper half.
            evaluator = new BezierEvaluator(
                    new PointF(random.nextInt(Math.max(1, width)), height * (0.5f + random.nextFloat() / 2)),
                    new PointF(random.nextInt(Math.max(1, width)), height * random.nextFloat() / 2));
        }
        long elapsed = now - startTime;
        if (elapsed < 0) {
            return true;
        }
        if (elapsed >= duration) {
            return false;
        }
        float fraction = elapsed / (float) duration;
        PointF p = evaluator.evaluate(fraction, start, end);
        // The size grows linearly from 0.2 to 1 times scale over the first tenth of the duration.
        // At fraction 0.05 it is scale * 0.6, and at 0.1 it reaches scale.
        float s = fraction < 0.1f ? scale * (0.2f + 8f * fraction) : scale;
        float a = alpha;
        if (elapsed > delayAlphaTime && duration > delayAlphaTime) {
            // Fades linearly from alpha to 0 over the remaining time. With duration 3000,
            // delayAlphaTime 1000 and elapsed 2000, the result is alpha * 0.5.
            a = alpha * (1f - (elapsed - delayAlphaTime) / (float) (duration - delayAlphaTime));
        }
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, a))));
        canvas.save();
        canvas.translate(p.x, p.y);
        // Scales about the bitmap's centre, so it grows in place rather than from its top-left
        // corner.
        canvas.scale(s, s, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        return true;
    }

    @Override
    public void onFinish() {
    }
}
