package cn.britenor.library.core.glide;

import android.graphics.drawable.Drawable;

/**
 * Result of a PDGlideLoader load: exactly one of the two methods runs per load.
 */
public interface ImageLoaderCallback {

    void onLoadFailed();

    void onResourceReady(Drawable drawable);
}
