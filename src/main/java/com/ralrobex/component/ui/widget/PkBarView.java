/*
 * Draws a two-sided comparison bar: a left shape sized by leftValue's share of the sum and a right
 * shape sized by rightValue's share, each with its own horizontal gradient. The shapes are
 * trapezoids whose inner edges slant in parallel, leaving a slanted gap between them. updateValue
 * swaps in new numbers without redrawing, while updateValueWithAnima plays a one-second
 * decelerating animation in which animatedFraction grows from 0 to 1 and scales both bars on each
 * frame. Nothing is drawn while the sum is 0.
 */
package com.ralrobex.component.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.ralrobex.component.R;
import com.ralrobex.toolset.UiUtils;

public class PkBarView extends View {
    private Path leftPath;
    private Path rightPath;
    private Paint paint;
    private int leftStartColor;
    private int leftEndColor;
    private int rightStartColor;
    private int rightEndColor;

    private int leftValue;
    private int rightValue;
    private int total;

    private int barSlant = UiUtils.dp2px(5);
    /**
     * Each bar is held at least this wide and at most the width minus this, so a side with 0 still
     * shows a stub.
     */
    private int minBarWidth = UiUtils.dp2px(20);//最小长度，不然显示的太短了
    private ValueAnimator animator;
    /**
     * Starts at 1, so values set without animation draw at full length.
     */
    private float animatedFraction = 1;

    public PkBarView(Context context) {
        this(context, null);
    }

    public PkBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
        initPaths();
    }

    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                animatedFraction = (float) animator.getAnimatedValue();
                //强制重绘
                invalidate();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PkChartView);
        leftStartColor = typedArray.getColor(R.styleable.PkChartView_leftStartColor, Color.parseColor("#5A88FF"));
        leftEndColor = typedArray.getColor(R.styleable.PkChartView_leftEndColor, Color.parseColor("#486FFF"));
        rightStartColor = typedArray.getColor(R.styleable.PkChartView_rightStartColor, Color.parseColor("#63D4FF"));
        rightEndColor = typedArray.getColor(R.styleable.PkChartView_rightEndColor, Color.parseColor("#50BDE7"));
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
    }

    private void initPaths() {
        leftPath = new Path();
        rightPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float getLeftBarEndX() {
        float leftBarEndX;
        // On a 300 px view with left 1 and right 3: 1 * 1 * 300 / 4 = 75, so the left bar's top
        // edge ends at x 75 unless a clamp applies.
        leftBarEndX = animatedFraction * leftValue * getWidth() / total;
        if (leftBarEndX < minBarWidth) {
            leftBarEndX = minBarWidth;
        } else if (leftBarEndX > getWidth() - minBarWidth) {
            leftBarEndX = getWidth() - minBarWidth;
        }
        return leftBarEndX;
    }

    private float getRightBarStartX() {
        float rightBarStartX;
        //rightValue/total的占比越大，值越小
        rightBarStartX = getWidth() * (1-animatedFraction * rightValue / total);
        if (rightBarStartX < minBarWidth) {
            rightBarStartX = minBarWidth;
        } else if (rightBarStartX > getWidth() - minBarWidth) {
            rightBarStartX = getWidth() - minBarWidth;
        }
        return rightBarStartX;
    }

    public void updateValue(int leftValue, int rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        // Does not call invalidate and leaves animatedFraction as it is, so the new values appear
        // on the next draw.
        total = leftValue + rightValue;
    }

    public void updateValueWithAnima(int leftValue, int rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        total = leftValue + rightValue;
        if (null == animator) {
            initAnimator();
        }
        // Cancelling first makes the animation restart from 0 even while a previous run is still
        // going.
        animator.cancel();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null!=animator){
            animator.cancel();
            // Reset to 1 so that a later draw after an interrupted animation shows full bars
            // rather than a partial frame.
            animatedFraction = 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (total == 0) return;

        //绘制左侧条
        leftPath.reset();
        leftPath.moveTo(0, 0);
        float leftBarEndX = getLeftBarEndX();
        leftPath.lineTo(leftBarEndX, 0);
        // The bottom edge ends barSlant left of the top; the right path uses the same offset, so
        // the two inner edges stay parallel.
        leftPath.lineTo(leftBarEndX - barSlant, getHeight());
        leftPath.lineTo(0, getHeight());
        leftPath.close();
        // The gradient spans 0 to the unclamped, unanimated left share of the width, computed in
        // long so leftValue times the width is not limited to int range.
        paint.setShader(new LinearGradient(0, 0, ((long) leftValue * getWidth() / total), 0, leftStartColor, leftEndColor, Shader.TileMode.CLAMP));
        canvas.drawPath(leftPath, paint);


        rightPath.reset();
        rightPath.moveTo(getWidth(), 0);
        float rightBarStartX = getRightBarStartX();
        rightPath.lineTo(rightBarStartX + barSlant, 0);
        rightPath.lineTo(rightBarStartX, getHeight());
        rightPath.lineTo(getWidth(), getHeight());
        rightPath.close();

        // The right gradient starts at that same boundary, so the two color ranges meet there even
        // while the bars animate.
        paint.setShader(new LinearGradient(((long) leftValue * getWidth() / total), 0, getWidth(), 0, rightStartColor, rightEndColor, Shader.TileMode.CLAMP));
        canvas.drawPath(rightPath, paint);

    }
}
