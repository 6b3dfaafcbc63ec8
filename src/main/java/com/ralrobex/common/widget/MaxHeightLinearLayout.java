/*
 * Caps this LinearLayout's height at a pixel limit, taken from the mhv_HeightDimen attribute or
 * set in code. onMeasure shrinks the incoming height spec to that limit before the normal
 * measurement runs, and a limit of 0 or below leaves measuring unchanged.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralrobex.daily.english.common.R;

public class MaxHeightLinearLayout extends LinearLayout {

    private static final float DEFAULT_MAX_HEIGHT = 0;
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    /**
     * Only mhv_HeightDimen is read, and getDimension gives pixels as a float. If the attribute is
     * absent, the default of 0 stays and nothing is capped.
     */
    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.MaxHeightView);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MaxHeightView_mhv_HeightDimen) {
                mMaxHeight = a.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        a.recycle();
    }

    /**
     * Reads no attributes, so the cap stays 0 and nothing is limited until setmMaxHeight is
     * called.
     */
    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == MeasureSpec.EXACTLY && mMaxHeight > 0) {
            heightSize = heightSize > mMaxHeight ? (int) mMaxHeight : heightSize;
        }

        // With no parent limit, the cap becomes the bound: UNSPECIFIED with a 600 cap turns into
        // AT_MOST 600, which the next check then leaves as it is.
        if (mode == MeasureSpec.UNSPECIFIED && mMaxHeight > 0) {
            heightSize = (int) mMaxHeight;
            mode = MeasureSpec.AT_MOST;
        }

        if (mode == MeasureSpec.AT_MOST && mMaxHeight > 0) {
            heightSize = heightSize > mMaxHeight ? (int) mMaxHeight : heightSize;
        }

        // Only the size is capped, and the mode is kept unless it was UNSPECIFIED (then AT_MOST),
        // so an EXACTLY 800 with a max of 600 becomes EXACTLY 600.
        int maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, mode);
        super.onMeasure(widthMeasureSpec, maxHeightMeasureSpec);

    }

    /**
     * Only onMeasure reads the field, so a new value takes effect at the next measure pass.
     */
    public void setmMaxHeight(float mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
    }
}
