/*
 * ImageView subclass that forwards the three view constructors and adds no drawing or shaping of
 * its own, so it renders exactly as an ImageView with the same attributes.
 */
package com.ralrobex.common.widget.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base image view of the app's image widgets.
 */
@SuppressLint("AppCompatCustomView")
public class ShapedImageView extends ImageView {

    public ShapedImageView(Context context) {
        super(context);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
