package com.fensatro.en.view;

import android.content.Context;
import android.util.AttributeSet;

/** The earlier version's image pager: the shared one that ignores the zoomed image's touch faults. */
public class ImageViewerPager extends com.ralrobex.common.widget.viewpager.ImageViewerPager {

    public ImageViewerPager(Context context) {
        super(context);
    }

    public ImageViewerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
