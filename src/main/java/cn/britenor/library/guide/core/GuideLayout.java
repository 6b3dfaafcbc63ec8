/*
 * A full-screen view for one GuidePage, which the Controller adds over the activity content. It
 * inflates the page layout into itself and, after each layout pass, places the page's moved view
 * next to the first highlight. onDraw fills the background colour and then erases each highlight's
 * shape so the screen beneath shows through. A tap reports to the Controller via onPageDone, which
 * removes this view and shows the next page.
 */
package cn.britenor.library.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.britenor.library.guide.model.GuidePage;
import cn.britenor.library.guide.model.HighLight;

/**
 * One guide page on screen: the background colour with the highlights cut out, and the page's
 * layout on top.
 */
@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {

    private final GuidePage page;
    private final Controller controller;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so CLEAR erases only this view's pixels
        // and not what lies beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // CLEAR turns every shape drawn with this paint transparent, punching holes in the
        // background.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (page.getLayoutResId() != 0) {
            LayoutInflater.from(context).inflate(page.getLayoutResId(), this, true);
        }
        // A clickable view consumes touches, which blocks the screen below when the page does not
        // allow touching through.
        setClickable(!page.isCanTouchOther());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs on every layout pass because the highlight rectangle is read from the live
        // view.
        if (page.getMoveViewId() != 0 && !page.getHighLights().isEmpty()) {
            View moved = findViewById(page.getMoveViewId());
            if (moved != null) {
                RectF rect = page.getHighLights().get(0).getRectF(this);
                // With a bottom of 400 and an offset of 20, the view's top lands at 380. Placed
                // above with height 100, a top of 300 and an offset of 20, it lands at 180.
                float y = page.isMoveAbove() ? rect.top - moved.getHeight() : rect.bottom;
                moved.setX(rect.left);
                moved.setY(y - page.getMoveOffsetY());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(page.getBackgroundColor());
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(this);
            switch (highLight.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(rect.centerX(), rect.centerY(),
                            Math.max(rect.width(), rect.height()) / 2, clearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(rect, clearPaint);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clearPaint);
                    break;
                // Every other shape, including the plain rectangle, clears the rectangle itself.
                default:
                    canvas.drawRect(rect, clearPaint);
                    break;
            }
        }
        // Child views are drawn after this, on top of the background and its holes.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A page that lets touches through gets no more than the down, so it moves on at the down.
        if (event.getAction() == (page.isCanTouchOther() ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP)) {
            controller.onPageDone();
        }
        // A blocking page consumes every event so nothing beneath reacts, and it advances when the
        // finger lifts.
        return !page.isCanTouchOther() || super.onTouchEvent(event);
    }
}
