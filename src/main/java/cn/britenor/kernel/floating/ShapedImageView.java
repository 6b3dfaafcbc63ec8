package cn.britenor.kernel.floating;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The floating module's name for the common shaped (round / rounded-corner) image view.
 */
public class ShapedImageView extends com.ralrobex.common.widget.image.ShapedImageView {

    public ShapedImageView(Context context) {
        super(context);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
