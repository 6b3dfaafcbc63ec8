// Stand-in for the Aliyun VR player SDK's BitmapUtils (closed SDK): loads a panorama image.
package com.aliyun.render.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static Bitmap loadBitmapFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap loadBitmapFromRaw(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
