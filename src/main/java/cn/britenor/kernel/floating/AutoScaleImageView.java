/*
 * Sizes the view's height from its measured width by a height/width ratio read from XML (default
 * 1). The ratio is turned into an exact height spec for the parent class's measure pass.
 */
package cn.britenor.kernel.floating;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * 可根据宽度自动缩放高度
 */
public class AutoScaleImageView extends ShapedImageView {

    /**
     * view宽高比
     */
    private float aspect_ratio = 1;

    public AutoScaleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the default ratio of 1 is used.
        // The array must be recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleImageView);
        aspect_ratio = a.getFloat(R.styleable.AutoScaleImageView_height_aspect_ratio, 1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Setting a provisional size first makes getMeasuredWidth valid below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Height is width times ratio, truncated to int, whatever the parent's height spec was;
        // e.g. width 300 and ratio 0.75 give exactly 225.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * aspect_ratio), MeasureSpec.EXACTLY));
    }
}
