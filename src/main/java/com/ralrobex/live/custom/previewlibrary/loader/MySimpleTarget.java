/*
 * BasePhotoFragment hides its loading view in both callbacks.
 */
package com.ralrobex.live.custom.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * 图片加载结果回调
 */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
