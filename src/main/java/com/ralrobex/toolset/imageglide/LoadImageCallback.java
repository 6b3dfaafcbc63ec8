/*
 * Receives a loaded Bitmap from an asynchronous image load.
 */
package com.ralrobex.toolset.imageglide;

import android.graphics.Bitmap;

public interface LoadImageCallback {
    void callbackBitmap(Bitmap bitmap);
}
