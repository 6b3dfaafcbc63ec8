/*
 * Wraps an AppCompatImageView so that a RoundRectHelper, created from the XML attributes, takes
 * part in drawing, touch and resizing. onDraw draws the image in its own layer and hands the
 * canvas to the helper before restoring it. Touch events are passed to the helper first, and it
 * can block them. Every public setter updates the helper and then calls invalidate, which asks the
 * helper to refresh its region from the current width and height before redrawing.
 */
package com.ralrobex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角 ImageView 实现，支持按压效果、选择效果、描边、不规则圆角
 */
public class RoundRectImageView extends AppCompatImageView {
    private RoundRectHelper roundRectHelper;

    public RoundRectImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundRectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundRectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        roundRectHelper = new RoundRectHelper(this, attrs);
    }

    public float getRadius() {
        return roundRectHelper.getRadius();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the helper returns false, the event goes back unhandled and super never sees it, so
        // the image's own touch handling is skipped too.
        boolean result = roundRectHelper.dispatchTouchEvent(event);
        if (!result) {
            return result;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void invalidate() {
        // The null check is needed because the superclass constructor can call invalidate before
        // init has assigned the helper.
        if (roundRectHelper != null) {
            roundRectHelper.refreshRegion(this, getWidth(), getHeight());
        }
        super.invalidate();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        // 在离屏图层中绘制内容，再裁剪出圆角
        canvas.saveLayer(null, null);
        super.onDraw(canvas);
        // The helper works on the layer saved above, so it must run after the image is drawn and
        // before restore merges the layer.
        roundRectHelper.onDrawClip(this, canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gives the helper the new size so its region matches the view before the next draw.
        roundRectHelper.onSizeChanged(this, w, h, oldw, oldh);
    }

    public void setBottomRadius(int r) {
        // Sets both bottom corners to the same value and leaves the top corners unchanged; the
        // other side setters below follow this pattern.
        roundRectHelper.setRadiusBottomLeft(r);
        roundRectHelper.setRadiusBottomRight(r);
        invalidate();
    }

    public void setLeftRadius(int r) {
        roundRectHelper.setRadiusTopLeft(r);
        roundRectHelper.setRadiusBottomLeft(r);
        invalidate();
    }

    public void setMaskColor(int color) {
        roundRectHelper.setMaskColor(color);
        invalidate();
    }

    public void setRadius(int r) {
        roundRectHelper.setRadius(r);
        invalidate();
    }

    public void setRightRadius(int r) {
        roundRectHelper.setRadiusTopRight(r);
        roundRectHelper.setRadiusBottomRight(r);
        invalidate();
    }

    public void setStrokeColor(int color) {
        roundRectHelper.setStrokeColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        roundRectHelper.setStrokeWidth(width);
        invalidate();
    }

    public void setTopRadius(int r) {
        roundRectHelper.setRadiusTopLeft(r);
        roundRectHelper.setRadiusTopRight(r);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
