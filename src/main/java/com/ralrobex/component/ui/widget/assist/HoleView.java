/*
 * Paints a translucent overlay across the whole view with a clear circular hole in it. onDraw
 * fills an offscreen layer with the fill colour, erases a circle with a CLEAR transfer mode, and
 * restores the layer so the hole shows whatever lies beneath. The setters change the colour,
 * position or radius and request a redraw.
 */
package com.ralrobex.component.ui.widget.assist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class HoleView extends View {
    /**
     * holeX and holeY are the top-left corner of the hole's bounding square, not its centre.
     */
    private int holeRadius = 100;

    private int holeX = 500;

    private int holeY = 500;

    // 半透明黑色
    private int fillColor = 0x80000000;

    private Paint paint;

    private void initPaint() {
        paint = new Paint();
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        // Makes sure onDraw is not skipped and draws this view in a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    public HoleView(Context context) {
        super(context);
        initPaint();
    }

    public HoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer makes CLEAR erase only this view's own fill, not what was drawn
        // beneath it.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Paint clearPaint = new Paint();
        try {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // With the defaults (500, 500, radius 100), the circle is centred at (600, 600).
            canvas.drawCircle(holeX + holeRadius, holeY + holeRadius, holeRadius, clearPaint);
        } finally {
            clearPaint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        this.fillColor = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * 设置空洞的位置
     *
     * @param x X坐标
     * @param y Y坐标
     */
    public void setHolePosition(int x, int y) {
        // These are the bounding square's top-left corner; onDraw adds the radius to find the
        // centre.
        this.holeX = x;
        this.holeY = y;
        invalidate();
    }

    /**
     * 设置空洞的半径
     *
     * @param radius 空洞半径
     */
    public void setHoleRadius(int radius) {
        this.holeRadius = radius;
        invalidate();
    }
}
