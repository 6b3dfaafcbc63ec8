/*
 * Factory that creates a FroyoGestureDetector for the given context and registers the listener on
 * it before returning it.
 */
package com.ralrobex.common.widget.photoview.gestures;

import android.content.Context;

/**
 * 处理手势的接口类
 */
public final class VersionedGestureDetector {

    public static IGestureDetector newInstance(Context context, OnGestureListener listener) {
        IGestureDetector detector = new FroyoGestureDetector(context);
        detector.setOnGestureListener(listener);
        return detector;
    }

}
