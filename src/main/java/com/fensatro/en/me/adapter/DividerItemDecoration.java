package com.fensatro.en.me.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Provides Divider Capabilities for RecyclerView
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Horizontal RecyclerView Orientation
     */
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    /**
     * Vertical RecyclerView Orientation
     */
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private final Rect mBounds = new Rect();

    /**
     * Drawable used as divider
     */
    private Drawable mDivider;

    /**
     * Defines the Orientation
     */
    private int mOrientation;

    /**
     * Only drawVertical uses this value. Horizontal dividers always span the full height.
     */
    private int mPaddingSide = 0;  // 左右各自缩进 mPaddingSide px

    /**
     * Creates DividerItemDecoration object
     *
     * @param context     {@link Context}
     * @param resId       drawable resource ID
     * @param paddingSide left and right padding ID
     * @param isVertical  not used; the orientation is always VERTICAL
     */
    public DividerItemDecoration(Context context, @DrawableRes int resId, @DimenRes int paddingSide, boolean isVertical) {
        // The drawable's intrinsic size sets both the reserved gap and the drawn thickness.
        mDivider = context.getResources().getDrawable(resId);
        //默认设置VERTICAL
        setOrientation(VERTICAL);

        // -1 is the value the shorter constructors pass to mean no inset. Any other value is read
        // as a dimension resource and converted to pixels. For example, 16dp at density 2.0
        // becomes 32 px.
        if (paddingSide != -1) {
            this.mPaddingSide = context.getResources().getDimensionPixelOffset(paddingSide);
        }
    }

    /**
     * Creates DividerItemDecoration object
     *
     * @param context  {@link Context}
     * @param drawable of the divider
     */
    public DividerItemDecoration(Context context, Drawable drawable) {
        mDivider = drawable;
        //默认设置VERTICAL
        setOrientation(VERTICAL);
    }

    /**
     * Creates DividerItemDecoration object
     *
     * @param context {@link Context}
     * @param resId   drawable resource ID
     */
    public DividerItemDecoration(Context context, @DrawableRes int resId) {
        this(context, resId, -1, false);
    }

    /**
     * Creates DividerItemDecoration object
     *
     * @param context    {@link Context}
     * @param resId      drawable resource ID
     * @param isVertical not used; the orientation is always VERTICAL
     */
    public DividerItemDecoration(Context context, @DrawableRes int resId, boolean isVertical) {
        this(context, resId, -1, isVertical);
    }

    /**
     * Creates DividerItemDecoration object
     *
     * @param context     {@link Context}
     * @param resId       drawable resource ID
     * @param paddingSide left and right padding ID
     */
    public DividerItemDecoration(Context context, @DrawableRes int resId, @DimenRes int paddingSide) {
        this(context, resId, paddingSide, false);
    }

    /**
     * Sets the orientation for this divider. This should be called if
     * {@link RecyclerView.LayoutManager} changes orientation.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to decorate.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and restore are paired so the clip does not stay on the canvas for later drawing.
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // The inset is applied at both ends. Example: width 1080, no padding, mPaddingSide 32
        // gives a divider from x=32 to x=1048.
        final int leftNew = left + mPaddingSide;
        final int rightNew = right - mPaddingSide;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            // The last adapter item gets no divider, matching getItemOffsets, which reserves no
            // gap for it.
            if (adapterPosition == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY keeps the divider attached to its row during item animations.
            final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            // The divider fills the bottom of the decorated bounds, which is the gap
            // getItemOffsets reserved. Example: bottom 400 with intrinsic height 2 draws from 398
            // to 400.
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(leftNew, top, rightNew, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Unlike the vertical case, every visible child gets a divider here, including the
            // last.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item reserves no space. The count comes from the state, not from the adapter.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            return;
        }

        if (mOrientation == VERTICAL) {
            // The gap reserved below each row, or to its right when horizontal, equals the
            // drawable's intrinsic height or width.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
