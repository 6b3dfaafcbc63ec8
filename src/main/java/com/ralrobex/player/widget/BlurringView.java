/*
 * Draws a blurred, downsampled copy of another view under a tinted overlay. On each draw, prepare
 * sizes a small bitmap and RenderScript allocations to the target view. onDraw then renders the
 * target into that bitmap through a shrinking canvas. blur runs the intrinsic blur into
 * blurredBitmap and may keep only its bottom rows, and the result is scaled back up and drawn at
 * the target's offset. The RenderScript context is made in the constructor, destroyed on detach
 * and remade on the next attach, which sets needsRebuild so the allocations are rebuilt against
 * the new context.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.kittools.density.DensityUtils;
import com.ralrobex.player.R;

public class BlurringView extends View {

    /**
     * Blur kernel and its input and output allocations; the allocations belong to renderScript and
     * are recreated in prepare.
     */
    private ScriptIntrinsicBlur blurScript;
    private Allocation outAllocation;
    private Allocation inAllocation;

    private RenderScript renderScript;

    /**
     * downsampledBitmap receives the scaled-down drawing of blurredView; blurredBitmap receives
     * the blur output and may be swapped for a cropped copy.
     */
    private Bitmap blurredBitmap;
    private Bitmap downsampledBitmap;
    private Canvas blurCanvas;
    private int downsampleFactor; // default 6
    private int overlayColor; // default #80000000
    /**
     * Set when the context or downsample factor changes, so the next prepare recreates the canvas
     * and allocations even if the size is unchanged.
     */
    private boolean needsRebuild;
    private int viewWidth;
    private int viewHeight;
    /**
     * blurRadius holds the value given to setBlurredView, which onDraw uses as a crop height in dp
     * (-1 means no crop); scriptRadius holds the real kernel radius, kept so it can be reapplied
     * after reattach.
     */
    private int blurRadius;
    private int scriptRadius;
    private View blurredView;


    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getResources();

        int defaultOverlayColor = Color.parseColor("#80000000");

        // The context must exist before setBlurRadius below, which calls into blurScript.
        initRenderScript(context);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);
        int blurRadius = styledAttributes.getInt(R.styleable.PxBlurringView_blurRadius, 11);
        int downsampleFactor = styledAttributes.getInt(R.styleable.PxBlurringView_downsampleFactor, 6);
        int overlayColor = styledAttributes.getColor(R.styleable.PxBlurringView_overlayColor, defaultOverlayColor);
        styledAttributes.recycle();

        setBlurRadius(blurRadius);
        setDownsampleFactor(downsampleFactor);
        setOverlayColor(overlayColor);
    }

    /**
     * Returns the bottom height rows at full width; for example, a 100-row bitmap with height 30
     * keeps rows 70 to 99. When a new bitmap is produced the source is recycled, so the caller
     * must keep only the returned one. A height above the bitmap's gives a negative y and
     * createBitmap throws, which blur catches.
     */
    private Bitmap cropBitmap(Bitmap bitmap, int height) {
        if (bitmap == null) return null;
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - height, bitmap.getWidth(), height, null, false);
        if (!bitmap.equals(croppedBitmap) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return croppedBitmap;
    }


    private void initRenderScript(Context context) {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    /**
     * Copies the downsampled image in, blurs it into outAllocation, and copies it out to
     * blurredBitmap, recreating that bitmap first if its size no longer matches. Any exception is
     * printed and drawing goes on with whatever blurredBitmap holds.
     */
    protected void blur(int height) {
        try {
            inAllocation.copyFrom(downsampledBitmap);
            blurScript.setInput(inAllocation);
            blurScript.forEach(outAllocation);
            if (blurredBitmap.getWidth() != downsampledBitmap.getWidth()
                    || blurredBitmap.getHeight() != downsampledBitmap.getHeight()) {
                blurredBitmap = Bitmap.createBitmap(downsampledBitmap.getWidth(), downsampledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            outAllocation.copyTo(blurredBitmap);
            if (height != -1) {
                blurredBitmap = cropBitmap(blurredBitmap, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only runs after a detach destroyed the context; the first attach keeps the constructor's
        // one.
        if (renderScript == null) {
            initRenderScript(getContext());
            blurScript.setRadius(scriptRadius);
            needsRebuild = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Errors from destroy are ignored; nulling the field is what lets the next attach know to
        // rebuild.
        if (renderScript != null) {
            try {
                renderScript.destroy();
            } catch (Exception e) {
            }
            renderScript = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no target set, nothing is drawn, not even the overlay.
        if (blurredView != null) {
            if (prepare()) {
                // If the blurred view's background is a ColorDrawable, fill the bitmap with its color.
                // Otherwise clear the bitmap to transparent.
                if (blurredView.getBackground() != null && blurredView.getBackground() instanceof ColorDrawable) {
                    downsampledBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
                } else {
                    downsampledBitmap.eraseColor(Color.TRANSPARENT);
                }

                // blurCanvas is scaled by 1/downsampleFactor, so the full-size drawing lands in
                // the small bitmap.
                blurredView.draw(blurCanvas);
                // Values other than -1 are changed from dp to px to give the crop height; -1 is
                // passed through to skip cropping.
                if (blurRadius != -1) {
                    blur(DensityUtils.INSTANCE.dp2px(getContext(), blurRadius));
                } else {
                    blur(blurRadius);
                }
                // Draw the view to the canvas.
                canvas.save();
                // Moves to the target's position relative to this view, then scales back up; for
                // example, a 184-pixel-wide bitmap with factor 6 covers 1104 pixels.
                canvas.translate(blurredView.getX() - this.getX(), blurredView.getY() - this.getY());
                canvas.scale(downsampleFactor, downsampleFactor);
                canvas.drawBitmap(blurredBitmap, 0, 0, null);
                canvas.restore();
            }
            // The overlay is drawn even when prepare failed.
            canvas.drawColor(overlayColor);
        }
    }

    /**
     * Rebuilds when there is no canvas yet, when needsRebuild is set, or when the target's size
     * changed; returns false only if a bitmap comes back null.
     */
    protected boolean prepare() {

        int width = blurredView.getWidth();
        int height = blurredView.getHeight();

        if (blurCanvas == null || needsRebuild || (viewWidth != width || viewHeight != height)) {
            needsRebuild = false;
            viewWidth = width;
            viewHeight = height;

            int scaledWidth = width / downsampleFactor;
            int scaledHeight = height / downsampleFactor;
            // Rounds down to a multiple of 4, then adds 4: 1080/6 = 180 becomes 184, and 181 also
            // becomes 184. A zero size becomes 4, so the bitmap is never empty.
            scaledWidth = scaledWidth - scaledWidth % 4 + 4;
            scaledHeight = scaledHeight - scaledHeight % 4 + 4;

            // Bitmaps are reused only if blurredBitmap already has the scaled size; a cropped
            // blurredBitmap is shorter, so both get recreated.
            if (blurredBitmap == null
                    || blurredBitmap.getWidth() != scaledWidth
                    || blurredBitmap.getHeight() != scaledHeight) {
                downsampledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (downsampledBitmap == null) {
                    return false;
                }

                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (blurredBitmap == null) {
                    return false;
                }
            }

            blurCanvas = new Canvas(downsampledBitmap);
            blurCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);
            // The output allocation has the same type as the input, so forEach writes an image of
            // the same size.
            inAllocation = Allocation.createFromBitmap(renderScript, downsampledBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            outAllocation = Allocation.createTyped(renderScript, inAllocation.getType());
        }
        return true;
    }

    /**
     * Changes the kernel at once and keeps the value for reattach; the intrinsic blur throws for
     * radii outside (0, 25].
     */
    public void setBlurRadius(int radius) {
        blurScript.setRadius(radius);
        scriptRadius = radius;
    }

    /**
     * height is used as a crop height in dp, not a blur radius; this does not invalidate, so the
     * next draw picks it up.
     */
    public void setBlurredView(View blurredView, int height) {
        this.blurredView = blurredView;
        this.blurRadius = height;
    }

    /**
     * A factor equal to the current one does not force a rebuild.
     */
    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }

        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            needsRebuild = true;
        }
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
    }
}
