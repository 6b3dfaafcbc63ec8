package com.calnolor.wheat.ability.tools;

import android.graphics.Bitmap;

public class BitMapUtils {

    /**
     * The bitmap scaled to width x height; the source is returned when a size is not positive.
     */
    public static Bitmap zoomBitMap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
