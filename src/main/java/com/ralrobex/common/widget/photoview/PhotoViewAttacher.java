/*
 * Drives an ImageView's image matrix from touch gestures. baseMatrix fits the drawable inside the
 * padded view, suppMatrix holds the user's zoom and pan, and their product in drawMatrix is pushed
 * to the view after every change. Touches go to a scale/drag detector, which calls onScale, onDrag
 * and onFling, and to a tap detector for clicks, photo taps and double-tap zoom. Layout changes
 * and new drawables call update, which refits the base and resets the user's matrix.
 */
package com.ralrobex.common.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.ralrobex.common.widget.photoview.gestures.IGestureDetector;
import com.ralrobex.common.widget.photoview.gestures.OnGestureListener;
import com.ralrobex.common.widget.photoview.gestures.VersionedGestureDetector;

/**
 * Gives an ImageView pinch zoom, drag, fling and double-tap zoom. The image is fitted into the
 * view (base matrix) and the user's gestures act on a second matrix on top of it.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener, View.OnLayoutChangeListener {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Starts as identity. Its x scale is what getScale reports, so 1 means the fitted size.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array that getScale reuses to read matrix entries without allocating.
     */
    private final float[] values = new float[9];
    private final IGestureDetector scaleDragDetector;
    private final GestureDetector tapDetector;
    private boolean zoomable = true;
    private OnPhotoTapListener photoTapListener;
    private View.OnClickListener clickListener;
    private FlingRunnable flingRunnable;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // This replaces any touch listener already set on the view.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDragDetector = VersionedGestureDetector.newInstance(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(PhotoViewAttacher.this.imageView);
                }
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // The position is given as fractions of the shown image: with the image at
                        // left 100 and 800 wide, a tap at x 500 gives 0.5.
                        photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    } else {
                        photoTapListener.onOutsidePhotoTap();
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomable) {
                    // Toggles the zoom: any scale below 2.5 zooms to 2.5 around the tap point, and
                    // 2.5 or more returns to the fitted size.
                    float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                    scaleTo(target, e.getX(), e.getY());
                }
                return true;
            }
        });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Refits a new or resized drawable and drops the user's zoom.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Before the view is measured, or without a drawable of known size, the base stays
        // identity. The layout listener calls update again once the bounds change.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        applyMatrix();
    }

    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The returned RectF is a shared field that is overwritten on each call, so callers must
        // copy it to keep it.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user's matrix after the fitting, so zoom and pan act in view
        // coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void scaleTo(float scale, float focusX, float focusY) {
        // Turns an absolute target into a relative factor: going from 1.5 to 2.5 scales the matrix
        // by about 1.67 around the focus.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkBoundsAndApply();
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (!zoomable) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkBoundsAndApply();
        // Lets a pager take over once the image cannot move further sideways.
        if (imageView.getParent() != null) {
            RectF rect = getDisplayRect();
            // The image counts as at an edge when there is no drawable, when the finger moves
            // right with the left edge already inside the view, or when it moves left with the
            // right edge already inside.
            boolean atEdge = rect == null || (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= imageView.getWidth());
            imageView.getParent().requestDisallowInterceptTouchEvent(!atEdge);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (!zoomable) {
            return;
        }
        // Each fling starts a new runnable, which reposts itself every frame after this first
        // post.
        flingRunnable = new FlingRunnable();
        flingRunnable.start((int) velocityX, (int) velocityY);
        imageView.post(flingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        if (!zoomable) {
            return;
        }
        float scale = getScale();
        // A pinch proceeds only if it does not push further past a limit. The result is clamped,
        // so at 3.8 a factor of 1.1 gives 4, not 4.18.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            scaleTo(target, focusX, focusY);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A new touch stops a running fling so the finger catches the image.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && flingRunnable != null) {
            flingRunnable.cancel();
            flingRunnable = null;
        }
        // The tap detector is still fed when zooming is off, so clicks and photo taps keep
        // working. Returning true keeps every event of the gesture coming here.
        if (zoomable) {
            scaleDragDetector.onTouchEvent(event);
        }
        tapDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real bounds change refits the image, since update discards the user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    /**
     * Keeps the image from being dragged away: an image smaller than the view stays centred, a
     * larger one keeps its edges at or beyond the view's edges.
     */
    private void checkBoundsAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = 0;
            float dy = 0;
            if (rect.width() <= vw) {
                // Centres a narrow image: with the view 1000 wide and the image 800 wide at left
                // 50, dx is 50, which moves the image to left 100.
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                // A wide image is pulled back so it leaves no gap: a left edge at 30 gives dx -30.
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        imageView.setImageMatrix(getDrawMatrix());
    }

    private class FlingRunnable implements Runnable {
        private final OverScroller scroller = new OverScroller(imageView.getContext());
        private int currentX;
        private int currentY;

        void start(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            // The scroll position is how far the image's left and top edges sit before the view's.
            // The scroller ranges from 0 to the overhang, which is 0 when the image is no larger
            // than the view.
            currentX = Math.round(-rect.left);
            currentY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - imageView.getWidth()));
            int maxY = Math.max(0, Math.round(rect.height() - imageView.getHeight()));
            scroller.fling(currentX, currentY, velocityX, velocityY, 0, maxX, 0, maxY);
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // A move from 100 to 140 in scroll position shifts the image 40 px left.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            checkBoundsAndApply();
            currentX = newX;
            currentY = newY;
            // Repeats once per frame until the scroller finishes or cancel forces it to stop.
            imageView.postOnAnimation(this);
        }
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap position as fractions of the shown image's width and height.
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
