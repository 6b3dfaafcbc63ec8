package com.fensatro.en.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner picture: the banner makes an ImageView per page and hands it the page's path.
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
