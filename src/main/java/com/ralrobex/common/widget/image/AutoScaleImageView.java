/*
 * Image view whose height follows its width. The ratio is read once, during construction, from the
 * height_aspect_ratio attribute. Each measure pass turns the resolved width into an exact height
 * spec before the parent measures.
 */
package com.ralrobex.common.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ralrobex.daily.english.common.R;

/**
 * Description : 定义了一个高度按此宽高比进行缩放的imageView
 */

public class AutoScaleImageView extends ShapedImageView {

    /**
     * Height divided by width; the default of 1.0 gives a square view when the attribute is not
     * set.
     */
    private float aspect_ratio = 1.0f;


    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoScaleImageView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.AutoScaleImageView);
        aspect_ratio = array.getFloat(
                R.styleable.AutoScaleImageView_height_aspect_ratio, 1.0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Setting the measured size first makes getMeasuredWidth return the width taken from the
        // spec. For example, width 300 with ratio 0.5 gives an exact height of 150. The int cast
        // drops fractions, so 0.75 × 301 yields 225.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        //高度按照比例进行测量，达到自适应高度的功能
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        (int) (getMeasuredWidth() * aspect_ratio), MeasureSpec.EXACTLY));
    }
}
