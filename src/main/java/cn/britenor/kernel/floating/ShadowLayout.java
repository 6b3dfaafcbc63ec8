/*
 * Draws a white rounded card with a soft drop shadow behind its children. The constructor derives
 * the sizes from display density, sets padding so the shadow has room inside the view's bounds,
 * and prepares the paint. onDraw paints the card inside the padding before the children draw over
 * it.
 */
package cn.britenor.kernel.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a soft shadow under its rounded content area (the floating player's
 * card); the padding leaves room for the shadow.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private final float shadow;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 24 * density;
        shadow = 4 * density;
        // Padding of 1.5 times the blur keeps the shadow within the view; at density 2 the blur is
        // 8 px and the padding 12 px.
        int pad = (int) (shadow * 1.5f);
        setPadding(pad, pad, pad, pad);
        // FrameLayout skips onDraw by default; without this the card would not be painted.
        setWillNotDraw(false);
        // On older Android versions, shadow layers on shapes are drawn only by software rendering,
        // so the view uses a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(0xFFFFFFFF);
        // The shadow is shifted down by half the blur, in black at about 25% alpha.
        shadowPaint.setShadowLayer(shadow, 0, shadow / 2, 0x40000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rect, radius, radius, shadowPaint);
        super.onDraw(canvas);
    }
}
