/*
 * Draws heart images for a live room, each a randomly sized bitmap tinted with a given colour and
 * optionally drawn over a border image. The decoded source bitmaps, the Paint and the Canvas are
 * static, so every instance shares them. createHeart re-decodes a source only when the cached one
 * is missing or came from a different resource id. setColorAndDrawables lets an instance swap its
 * heart and border resources, and setColor installs the generated bitmap as the view's image.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.fensatro.en.R;

import java.util.Random;

public class LiveRoomHeartView extends AppCompatImageView {

    /**
     * The border id stays 0 until setColorAndDrawables is called, so a bordered heart needs that
     * call first.
     */
    private int mHeartResId = R.drawable.live_room_heart;
    private int mHeartBorderResId;
    /**
     * The decoded heart and border bitmaps are shared by every instance and decoded on first use
     * or when an instance needs another resource.
     */
    private static Bitmap sHeart;
    private static Bitmap sHeartBorder;
    /**
     * These record which resource each static bitmap was decoded from. createHeart compares them
     * with this instance's ids.
     */
    private static int sHeartResId;
    private static int sHeartBorderResId;
    /**
     * Each createHeart call reuses these. The colour filter and target bitmap are cleared again
     * after every draw.
     */
    private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas sCanvas = new Canvas();
    private Random random;
    private float mHeartWidth;
    private float mHeartHeight;
    /**
     * The upper bound of a random extra size that is added equally to both width and height.
     */
    private float mHeartSizeRand;


    public LiveRoomHeartView(Context context) {
        this(context, null);
    }


    public LiveRoomHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LiveRoomHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeartWidth = getResources().getDimension(R.dimen.heart_size_width);
        mHeartHeight = getResources().getDimension(R.dimen.heart_size_height);
        mHeartSizeRand = getResources().getDimension(R.dimen.heart_size_rand);
        random = new Random();
        // CENTER_INSIDE shrinks a heart that is larger than the view but never enlarges a smaller
        // one.
        setScaleType(ScaleType.CENTER_INSIDE);
    }


    public void setDrawable(@DrawableRes int resId) {
        // Decodes the resource on every call, bypassing the shared cache.
        setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId));
    }


    public void setColor(@ColorInt int color) {
        setColor(color, false);
    }


    public void setColor(@ColorInt int color, boolean hasBorder) {
        setImageBitmap(createHeart(color, hasBorder));
    }


    /**
     * The caches are dropped when the new ids differ from this instance's previous ones. The
     * bordered heart is then built from the new resources.
     */
    public void setColorAndDrawables(@ColorInt int color, int heartResId, int heartBorderResId){
        if (heartResId != mHeartResId){
            sHeart = null;
        }
        if (heartBorderResId != mHeartBorderResId){
            sHeartBorder = null;
        }
        mHeartResId = heartResId;
        mHeartBorderResId = heartBorderResId;
        setColor(color, true);
    }


    public Bitmap createHeart(int color, boolean hasBorder) {
        // The shared heart is decoded again only when it is absent or another instance last
        // decoded a different resource.
        if (sHeart == null || sHeartResId != mHeartResId) {
            sHeart = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), mHeartResId);
            sHeartResId = mHeartResId;
        }
        // Without a border, the border bitmap is neither decoded nor drawn.
        if (hasBorder && (sHeartBorder == null || sHeartBorderResId != mHeartBorderResId)) {
            sHeartBorder = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), mHeartBorderResId);
            sHeartBorderResId = mHeartBorderResId;
        }
        // For example, a width of 40, a height of 36 and a random bound of 10 give a width in [40,
        // 50) and a height in [36, 46), with the same extra added to both.
        float sizeRand = random.nextFloat() * mHeartSizeRand;
        float width = mHeartWidth + sizeRand;
        float height = mHeartHeight + sizeRand;

        Canvas canvas = sCanvas;
        Paint paint = sPaint;
        Bitmap heart = sHeart;

        // The bitmap size is truncated to int, while dst keeps the float size, so the fractional
        // edge falls outside the bitmap.
        Bitmap bitmap = createBitmapSafely((int) width, (int) height);
        // On OutOfMemoryError this returns null, and setColor then clears the view's image.
        if (bitmap == null) return null;
        canvas.setBitmap(bitmap);

        RectF dst = new RectF(0, 0, width, height);
        if (hasBorder) {
            Bitmap border = sHeartBorder;
            // The border is drawn first so that the heart is painted on top of it.
            canvas.drawBitmap(border, null, dst, paint);
            // The heart is inset by half the pixel-size difference of the two source bitmaps, scaled
            // to the dst size, e.g. border 60 and heart 50 drawn at width 60 gives dx 5.
            float dx = (border.getWidth() - heart.getWidth()) / 2f * width / border.getWidth();
            float dy = (border.getHeight() - heart.getHeight()) / 2f * height / border.getHeight();
            dst = new RectF(dx, dy, width - dx, height - dy);
        }

        // SRC_ATOP puts the colour only where the heart's pixels are, so the heart's shape and
        // alpha are kept but its colour is replaced.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(heart, null, dst, paint);
        // Resetting the shared paint and canvas keeps this tint and target bitmap from leaking
        // into the next call.
        paint.setColorFilter(null);
        canvas.setBitmap(null);

        return bitmap;
    }


    private static Bitmap createBitmapSafely(int width, int height) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return null;
        }
    }

}
