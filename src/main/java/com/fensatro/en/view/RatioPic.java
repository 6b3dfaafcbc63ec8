/*
 * An image view whose measured size keeps a fixed ratio. When the width is exact and the view is
 * width-based, the height is derived from it. When the height is exact and the view is
 * height-based, the width is derived from it. Otherwise the normal measurement is used.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fensatro.en.R;

public class RatioPic extends AppCompatImageView {

    public static final float SQUARE = 1.0f;

    private float scale = SQUARE;

    public static final float RECTANGLE = 0.56578946f;

    private static final int WIDTH_AS_STANDARD = 0;

    private static final int HEIGHT_AS_STANDARD = 1;

    private int align = WIDTH_AS_STANDARD;

    public RatioPic(Context context) {
        this(context, null);
    }

    public RatioPic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioPic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioPicAttrs);
        // Index 0 of RatioPicAttrs is the scale, defaulting to 1. Index 1 is the alignment,
        // defaulting to width-based.
        scale = a.getFloat(0, SQUARE);
        align = a.getInt(1, WIDTH_AS_STANDARD);
        a.recycle();
    }

    /**
     * The new scale takes effect at the next measure pass.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact width of 1080 with RECTANGLE gives 1080 × 0.56578946 ≈ 611.05,
        // which truncates to an exact height of 611.
        if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY&&align == WIDTH_AS_STANDARD){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(widthMeasureSpec) * scale),
                    MeasureSpec.EXACTLY);
        }
        else if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY&&align == HEIGHT_AS_STANDARD){
            // In height-based mode the same multiplication applies to the height, so a height of
            // 500 with scale 2 gives a width of 1000.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(heightMeasureSpec) * scale),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
