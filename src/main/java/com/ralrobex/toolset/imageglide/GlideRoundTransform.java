/*
 * A Glide bitmap transformation that center-crops the image to the requested size and then draws
 * it into a same-size bitmap with rounded corners. The corner radius is fixed at construction from
 * a dp value, scaled by the system display density.
 */
package com.ralrobex.toolset.imageglide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Corner radius in px, held per instance.
     */
    private float radius = 20f;

    public GlideRoundTransform(Context context) {
        // Defaults to a 4 dp radius.
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // Uses the system display density rather than the passed context, so 4 dp at density 3.0
        // gives a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * 变成圆角bitmap
     *
     * @param pool
     * @param source
     * @return
     */
    private Bitmap toRoundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a pooled ARGB_8888 bitmap of the cropped size when one is available, and
        // allocates a new one otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels inside the rounded rectangle, and the area outside
        // the corners is not drawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded corners fall on the final output edges.
        Bitmap resultBitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return toRoundBitmap(pool, resultBitmap);
    }

    public String getId() {
        // Derives the identifier from the class name plus the radius rounded to whole pixels, so
        // 12.4 px and 12.0 px give the same id.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
