package com.fensatro.en.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Scales and compresses picked images for upload. */
public class BitmapUtil {

    /** Decodes the file, sampled down so its width is not far above maxWidth; null if it is no image. */
    public static Bitmap getBitmapFromFile(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Scales to at most maxWidth, then lowers JPEG quality until the bytes fit maxKb kilobytes. */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxWidth, int maxKb) {
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
