/*
 * Draws a horizontal bar whose filled part is value/maxValue of the view's width, over a rounded
 * background that spans the full width. The fill is a left-to-right gradient from startColor to
 * endColor; updateValue stores both numbers and requests a redraw.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrobex.component.R;
import com.ralrobex.toolset.UiUtils;

public class PercentBarView extends View {
    private RectF rect;
    private Paint paint;
    private static final int bgCornerRadius = UiUtils.dp2px(2);
    private static final int barCornerRadius = UiUtils.dp2px(2);

    private int startColor;
    private int endColor;
    private int bgColor;
    /**
     * Stored exactly as given; updateValue does not clamp it against maxValue.
     */
    private double value = 0L;
    private int maxValue = 0;
    public PercentBarView(Context context) {
        this(context, null);
    }

    public PercentBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PercentBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
        // The background color comes from a resource rather than an attribute, so it is set even
        // when no attributes are given.
        bgColor = context.getColor(R.color.bgcolor_percent_bar);
        initPaint();
        initRect();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentBarView);
        startColor = typedArray.getColor(R.styleable.PercentBarView_startColor, Color.parseColor("#FFB5B9"));
        endColor = typedArray.getColor(R.styleable.PercentBarView_endColor, Color.parseColor("#E5111E"));
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
    }

    private void initRect() {
        rect = new RectF();
    }

    /**
     * 更新数值
     *
     * @param value    数值
     * @param maxValue 最大数值
     */
    public void updateValue(double value, int maxValue) {
        this.value = value;
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置底部矩形
        rect.set(0, 0, getWidth(), getHeight());
        // 设置背景颜色
        paint.setShader(null);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, bgCornerRadius, bgCornerRadius, paint);

        // A maxValue of 0 draws only the background and skips the division below.
        if(maxValue==0){
            return;
        }

        // Truncated to whole pixels: value 3 of 10 on a 200 px view gives 60 px.
        int barWidth = (int) (value * getWidth() / maxValue);

        // 设置进度条矩形
        rect.set(0, 0, barWidth, getHeight());
        // 设置进度条渐变色
        paint.setShader(new LinearGradient(0, 0, barWidth, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        // The gradient is rebuilt on each draw to span 0 to barWidth, so its whole color range
        // fits the filled part at any length.
        canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, paint);
    }
}
