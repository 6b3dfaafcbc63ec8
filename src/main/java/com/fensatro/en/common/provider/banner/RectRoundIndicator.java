/*
 * Draws a banner page indicator as one rounded bar for the selected page and small dots for the
 * other pages, using sizes and colors from the base indicator's config.
 */
package com.fensatro.en.common.provider.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class RectRoundIndicator extends BaseIndicator {

    RectF rectF = new RectF();

    public RectRoundIndicator(Context context) {
        this(context, null);
    }

    public RectRoundIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectRoundIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With one page or none, this returns after the base measurement, so that size stands and
        // onDraw draws nothing.
        int size = config.getIndicatorSize();
        if (size <= 1) {//size<=1,不显示指示器
            return;
        }
        // Example: with 3 pages, normal width 10, selected width 20 and space 5, the width is 10*2
        // + 20 + 5*2 = 50.
        float indicatorWidth = config.getNormalWidth() * (size - 1) + config.getSelectedWidth() + config.getIndicatorSpace() * (size - 1);
        setMeasuredDimension((int) indicatorWidth, config.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {//size<=1,不显示指示器
            return;
        }
        float unSelectedWidth, selectedWidth;
        float left = 0;
        for (int i = 0; i < count; i++) {

            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            unSelectedWidth = config.getNormalWidth();
            selectedWidth = config.getSelectedWidth();
            float right = left + (config.getCurrentPosition() == i ? selectedWidth : unSelectedWidth);

            rectF.set(left, 0, right, config.getHeight());
            // The selected page fills its slot with a rounded rect at full config height. Other
            // pages draw a fixed 2.5dp-radius dot at the start of their slot, whatever the normal
            // width and height are.
            if(config.getCurrentPosition() == i) {
                canvas.drawRoundRect(rectF, config.getRadius(), config.getRadius(), mPaint);
            }
            else {
                canvas.drawCircle(BannerUtils.dp2px(2.5f) + left, BannerUtils.dp2px(2.5f), BannerUtils.dp2px(2.5f), mPaint);
            }

            // Continuing the example with page 1 selected, the dot is at 0 and left moves to 15.
            // The bar spans 15 to 35 and left moves to 40, where the last dot starts.
            left += (config.getCurrentPosition() == i ? selectedWidth : unSelectedWidth) + config.getIndicatorSpace();
        }

    }

}
