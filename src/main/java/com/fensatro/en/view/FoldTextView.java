package com.fensatro.en.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Description text folded to a few lines; a tap unfolds it. The listener hears whether the text
 * runs over the folded lines and each unfold/fold.
 */
public class FoldTextView extends AppCompatTextView {

    private static final int FOLD_LINES = 3;

    public interface onTipClickListener {
        void onTipClick(boolean isExpand);

        void overLines(boolean overlines);
    }

    private onTipClickListener mListener;
    private boolean mExpand;
    private int mDistance;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setExpand(!mExpand);
            if (mListener != null) {
                mListener.onTipClick(mExpand);
            }
        });
    }

    public void setOnTipClickListener(onTipClickListener listener) {
        mListener = listener;
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
        setMaxLines(expand ? Integer.MAX_VALUE : FOLD_LINES);
    }

    /** Room in pixels kept free at the end of the last folded line for the unfold tip. */
    public void setDistance(int distance) {
        mDistance = distance;
        setPadding(getPaddingLeft(), getPaddingTop(), Math.max(getPaddingRight(), mDistance), getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListener != null && getLayout() != null) {
            mListener.overLines(getLayout().getLineCount() > FOLD_LINES
                    || (getLayout().getLineCount() == FOLD_LINES && getLayout().getEllipsisCount(FOLD_LINES - 1) > 0));
        }
    }
}
