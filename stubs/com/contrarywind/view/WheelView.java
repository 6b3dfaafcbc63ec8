// Stand-in for com.contrarywind.view.WheelView (Android-PickerView): a plain wheel that draws the items around the
// current one; a drag or a tap moves the current item and calls the OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A release moves the current item straight to its new row, with no fling or easing into place,
 * unlike the library's wheel, which keeps scrolling after a fling and settles with an animation.
 */
public class WheelView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrent;
    private int mVisibleCount = 7;
    private int mGravity = Gravity.CENTER;
    private int mTextXOffset;
    private int mTextColorOut = 0xFFA8A8A8;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mDividerColor = 0xFFD5D5D5;
    private boolean mCyclic = true;
    private float mDownY;
    private float mOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        mCurrent = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        int n = count();
        return n == 0 ? 0 : Math.max(0, Math.min(n - 1, mCurrent));
    }

    /** Tells the listener the current item. */
    public final void onItemSelected() {
        if (mListener != null) {
            mListener.onItemSelected(getCurrentItem());
        }
    }

    public void setItemsVisibleCount(int visibleCount) {
        mVisibleCount = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        invalidate();
    }

    public void setTextSize(float size) {
        mPaint.setTextSize(getResources().getDisplayMetrics().density * size);
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        mTextColorOut = textColorOut;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        return mPaint.getTextSize() * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * mVisibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float center = getHeight() / 2f;
        mPaint.setColor(mDividerColor);
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, mPaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, mPaint);
        int n = count();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int half = mVisibleCount / 2;
        for (int i = -half; i <= half; i++) {
            int index = getCurrentItem() + i;
            if (mCyclic && n > 0) {
                index = (index % n + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            Object item = mAdapter.getItem(index);
            String text = item instanceof Integer && (Integer) item >= 0 && (Integer) item < 10 ? "0" + item : String.valueOf(item);
            float w = mPaint.measureText(text);
            float x;
            switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    x = getPaddingLeft();
                    break;
                case Gravity.RIGHT:
                    x = getWidth() - getPaddingRight() - w;
                    break;
                default:
                    x = (getWidth() - w) / 2;
            }
            mPaint.setColor(i == 0 ? mTextColorCenter : mTextColorOut);
            canvas.drawText(text, x + mTextXOffset, center + i * h + mOffset - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = event.getY() - mDownY;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                mOffset = 0;
                // A drag moves by the rows dragged; a tap moves to the row tapped.
                int steps = Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        ? Math.round((event.getY() - getHeight() / 2f) / itemHeight())
                        : Math.round(-dy / itemHeight());
                moveBy(steps);
                invalidate();
                break;
        }
        return true;
    }

    private void moveBy(int steps) {
        int n = count();
        if (n == 0 || steps == 0) {
            return;
        }
        int next = getCurrentItem() + steps;
        next = mCyclic ? (next % n + n) % n : Math.max(0, Math.min(n - 1, next));
        if (next != getCurrentItem()) {
            mCurrent = next;
            onItemSelected();
        }
    }
}
