/*
 * Gives a host View rounded-corner clipping, an optional overlay (mask) color and an optional
 * border, and limits touch-down events to the rounded shape. The constructor reads colors, stroke
 * width and corner radii into an AttrSet. refreshRegion, reached through onSizeChanged, builds the
 * rounded path, the area outside it and a hit region. onDrawClip paints with those paths, and
 * dispatchTouchEvent tests against the region. refreshRegion must run first, because path starts
 * empty and region starts null.
 */
package com.ralrobex.common.widget;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.ralrobex.daily.english.common.R;

import java.util.Arrays;

public class RoundRectHelper {

    private static final PorterDuffXfermode SRC_OVER        = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    private static final PorterDuffXfermode DST_OUT         = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private static final PorterDuffXfermode DST_IN          = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private final AttrSet attrSet = new AttrSet();
    private Path path;
    private Path pathOut;
    private Paint paint;
    private Region region;

    public RoundRectHelper(View view, AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundRectAttrs);

        attrSet.setMaskColor(getColorStateList(a, R.styleable.RoundRectAttrs_mask_color, 0));
        attrSet.setStrokeColor(getColorStateList(a, R.styleable.RoundRectAttrs_stroke_color, 0));
        attrSet.setStrokeWidth(a.getDimensionPixelSize(R.styleable.RoundRectAttrs_stroke_width, 0));
        attrSet.setClipBackground(a.getBoolean(R.styleable.RoundRectAttrs_clip_background, false));

        // radius is the fallback for every corner, so radius 8dp with radius_top_left 0 gives
        // three rounded corners and a square top left.
        int rect = a.getDimensionPixelSize(R.styleable.RoundRectAttrs_radius, 0);
        attrSet.setRadiusTopLeft(a.getDimensionPixelSize(R.styleable.RoundRectAttrs_radius_top_left, rect));
        attrSet.setRadiusTopRight(a.getDimensionPixelSize(R.styleable.RoundRectAttrs_radius_top_right, rect));
        attrSet.setRadiusBottomLeft(a.getDimensionPixelSize(R.styleable.RoundRectAttrs_radius_bottom_left, rect));
        attrSet.setRadiusBottomRight(a.getDimensionPixelSize(R.styleable.RoundRectAttrs_radius_bottom_right, rect));

        a.recycle();

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.path = new Path();
        this.pathOut = new Path();
    }

    /**
     * A plain color value yields no ColorStateList, so it is wrapped in a one-entry list whose
     * empty state set matches every state. An absent attribute gives color 0, which onDrawClip
     * treats as nothing to draw.
     */
    private ColorStateList getColorStateList(TypedArray a, int index, int defValue) {
        ColorStateList stateList = a.getColorStateList(index);

        if (stateList != null)
            return stateList;

        return new ColorStateList(new int[][]{new int[0]}, new int[]{a.getColor(index, defValue)});
    }

    /**
     * Rejects only an ACTION_DOWN outside the rounded region, such as a tap in a cut-off corner;
     * every other action returns true.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return event.getAction() != MotionEvent.ACTION_DOWN || region.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Reports the bottom-left corner radius only.
     */
    public float getRadius() {
        return attrSet.getRadiusBottomLeft();
    }

    public int getStateColor(View view, ColorStateList colorList, int defValue) {
        if (colorList == null) {
            return defValue;
        }

        // Four slots hold at most the four states checked below, and copyOf trims the unused ones:
        // a pressed, checked view yields {state_pressed, state_checked}.
        int[] stateSet = new int[4];
        int j = 0;

        if (view.isPressed())
            stateSet[j++] = android.R.attr.state_pressed;
        if (view.isFocused())
            stateSet[j++] = android.R.attr.state_focused;
        if (view.isSelected())
            stateSet[j++] = android.R.attr.state_selected;
        if (view instanceof Checkable && ((Checkable) view).isChecked())
            stateSet[j++] = android.R.attr.state_checked;

        return colorList.getColorForState(Arrays.copyOf(stateSet, j), defValue);
    }

    public void onDrawClip(View view, Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        int stateColor = 0;

        PorterDuffXfermode xfermode = SRC_OVER;

        int maskColor = getStateColor(view, attrSet.getMaskColor(), 0);

        if (maskColor !=0) {
            paint.setColor(maskColor);
            paint.setXfermode(SRC_OVER);
            canvas.drawPath(path, paint);
        }

        if (attrSet.getStrokeWidth()> 0) {
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the path and the final clip step erases its outer half, so
            // doubling the width leaves the requested width visible inside the shape.
            paint.setStrokeWidth(attrSet.getStrokeWidth()* 2);
            paint.setColor(Color.WHITE);

            // Erases the content under the border band first, so a translucent stroke color is not
            // blended over the view's own pixels.
            paint.setXfermode(DST_OUT);
            canvas.drawPath(path, paint);

            stateColor = getStateColor(view, attrSet.getStrokeColor(), 0);

            if (stateColor !=0) {
                paint.setColor(stateColor);
                paint.setXfermode(xfermode);
                canvas.drawPath(path, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        // Both branches remove everything outside the rounded rectangle: up to API 27 by keeping
        // only the pixels under path (DST_IN), and after that by erasing the pathOut area
        // (DST_OUT).
        if (Build.VERSION.SDK_INT <= 27) {
            paint.setXfermode(DST_IN);
            canvas.drawPath(path, paint);
        } else {
            paint.setXfermode(DST_OUT);
            canvas.drawPath(pathOut, paint);
        }

        // Clears the mode on the shared paint so the next call starts from plain drawing.
        paint.setXfermode(null);
    }

    public void onSizeChanged(View view, int w, int h, int oldw, int oldh) {
        refreshRegion(view, w, h);
    }

    @SuppressLint("NewApi")
    public void refreshRegion(View view, int w, int h) {
        // The shape is inset by the view's padding, so any padding becomes a clipped margin around
        // the edges.
        Rect rect = new Rect(view.getPaddingLeft(), view.getPaddingTop(),
                w - view.getPaddingRight(), h - view.getPaddingBottom());
        path.reset();
        path.addRoundRect(rect.left, rect.top, rect.right, rect.bottom, attrSet.getRadii(), Path.Direction.CW);
        pathOut.reset();
        pathOut.addRect(0, -0.1f, w, h, Path.Direction.CW);
        // pathOut becomes the whole view minus the rounded rectangle, which is the part erased on
        // newer API levels.
        pathOut.op(path, Path.Op.DIFFERENCE);

        region = new Region();
        Region clip = new Region(rect);
        // region is rebuilt on every call, bounded by the padded rectangle, and it is what
        // dispatchTouchEvent tests touch points against.
        region.setPath(path, clip);
    }

    public void setMaskColor(int color) {
        attrSet.setMaskColor(new ColorStateList(new int[][]{new int[0]}, new int[]{color}));
    }

    public void setRadius(float radius) {
        attrSet.setRadius(radius);
    }

    public void setRadiusBottomLeft(int bottomLeft) {
        attrSet.setRadiusBottomLeft(bottomLeft);
    }

    public void setRadiusBottomRight(int bottomRight) {
        attrSet.setRadiusBottomRight(bottomRight);
    }

    public void setRadiusTopLeft(int topLeft) {
        attrSet.setRadiusTopLeft(topLeft);
    }

    public void setRadiusTopRight(int topRight) {
        attrSet.setRadiusTopRight(topRight);
    }

    public void setStrokeColor(int color) {
        attrSet.setStrokeColor(new ColorStateList(new int[][]{new int[0]}, new int[]{color}));
    }

    public void setStrokeWidth(float width) {
        attrSet.setStrokeWidth(width);
    }
}
