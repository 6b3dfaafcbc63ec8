/*
 * Prepares a picture for upload in steps the caller chains. readPictureDegree turns the EXIF
 * orientation tag into an angle, rotateBitmap applies that angle, and compressScale shrinks the
 * result until its JPEG encoding fits a size limit.
 */
package com.ralrobex.toolset.upload;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;

/**
 * Picture preparation before upload: EXIF rotation and size limit.
 */
public class FileZipUtils {

    /**
     * Rotation the EXIF data of the picture asks for: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag reads as normal; flipped and transposed orientations also fall to the
            // default and give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable file or EXIF block counts as needing no rotation.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        // A zero angle returns the same bitmap object, with no copy made.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales the bitmap down until its JPEG form is at most maxKb kilobytes.
     */
    public static Bitmap compressScale(Bitmap bitmap, long maxKb) {
        if (bitmap == null || maxKb <= 0) {
            return bitmap;
        }
        Bitmap result = bitmap;
        // At most ten passes; if the limit is still not met, the last scaled bitmap is returned
        // anyway.
        for (int i = 0; i < 10; i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            long kb = out.size() / 1024;
            if (kb <= maxKb) {
                break;
            }
            // Size follows area, so each side scales by sqrt(maxKb/kb), clamped to 0.1..0.9. For
            // example, 400 KB against 100 KB gives 0.5, while 110 KB gives about 0.95, which is
            // capped to 0.9.
            double scale = Math.max(0.1, Math.min(0.9, Math.sqrt((double) maxKb / kb)));
            int width = Math.max(1, (int) (result.getWidth() * scale));
            int height = Math.max(1, (int) (result.getHeight() * scale));
            result = Bitmap.createScaledBitmap(result, width, height, true);
        }
        return result;
    }
}
