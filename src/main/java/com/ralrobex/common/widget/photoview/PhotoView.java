/*
 * ImageView subclass that hands zoom, pan, tap and click handling to a PhotoViewAttacher and asks
 * it to refit the image whenever a new drawable, resource or URI is set.
 */
package com.ralrobex.common.widget.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with zoom, drag and tap handling by PhotoViewAttacher.
 */
@SuppressLint("AppCompatCustomView")
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attacher is created after super so the view already exists. It switches the scale
        // type to MATRIX and installs itself as the touch and layout listener.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setZoomable(boolean zoomable) {
        attacher.setZoomable(zoomable);
    }

    /**
     * A value of 1 means the fitted size, with no user zoom.
     */
    public float getScale() {
        return attacher.getScale();
    }

    /**
     * A tap on the photo counts as a click; the attacher takes every touch.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        attacher.setOnClickListener(l);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call setImageDrawable before attacher is assigned, for
        // example when a src attribute is inflated, hence the null check.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }
}
