/*
 * A ViewGroup that takes its children from a FlowAdapter: setAdapter registers refresh as the
 * adapter's observer, so each setNewData or notifyDataChanged rebuilds every child view. onMeasure
 * wraps the children into rows and computes both the full height and the height of the first
 * FOLD_LINES rows, picking one by the fold field. onLayout repeats the wrapping to place the
 * children and hides those past the fold rows. The fold field is shared by the click listener,
 * measure and layout, and is only ever set to true by onMeasure.
 */
package com.ralrobex.search.index.view.search_flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout for the search history: items are laid out left to right and wrap into rows. With
 * more rows than FOLD_LINES it starts folded, showing only those rows; a tap on the layout opens or
 * folds it. setFoldStateNull forgets the state, so the next layout decides afresh.
 */
public class PDFoldLayout extends ViewGroup {

    private static final int FOLD_LINES = 2;

    private FlowAdapter<?> adapter;
    private int spacing;
    /**
     * null: not decided yet; true: folded; false: open.
     */
    private Boolean fold;

    public PDFoldLayout(Context context) {
        this(context, null);
    }

    public PDFoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, truncated; the same gap is used between items in a row and between rows.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        setOnClickListener(v -> {
            // While fold is null, which holds as long as the layout has never had more than
            // FOLD_LINES rows, a tap does nothing.
            if (fold != null) {
                fold = !fold;
                // Remeasuring makes onMeasure pick the other height and onLayout flip the
                // visibility of the rows past the fold.
                requestLayout();
            }
        });
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setObserver(this::refresh);
        // Runs right away so items already in the adapter appear without a notify.
        refresh();
    }

    /**
     * Called from worker threads too (the history load), so it only clears the state; the next
     * setNewData lays the items out again on the main thread.
     */
    public void setFoldStateNull() {
        fold = null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void refresh() {
        removeAllViews();
        // The raw type lets getItem's result go to getView and initView without a wildcard
        // capture; views are recreated each time, never reused.
        FlowAdapter a = adapter;
        for (int i = 0; i < a.getCount(); i++) {
            View view = a.getView(this, a.getItem(i), i);
            a.initView(view, a.getItem(i), i);
            addView(view);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get WRAP_CONTENT both ways, so measureChild measures them
        // at their own size.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int shownHeight = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The first child always opens row one; a later child opens a new row when it plus the
            // gap would pass maxWidth, so a child wider than maxWidth sits alone in its row.
            if (lines == 0 || lineWidth + spacing + w > maxWidth) {
                if (lines > 0) {
                    // Example with rows 40 px high and an 8 px gap: closing row 1 gives total 48
                    // and shown 48, closing row 2 gives total 96 and shown 96, and shown stops
                    // there for row 3.
                    totalHeight += lineHeight + spacing;
                    if (lines <= FOLD_LINES) {
                        shownHeight = totalHeight;
                    }
                }
                lines++;
                lineWidth = w;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += spacing + w;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
        // The last row adds its height without a trailing gap; with no children everything stays
        // 0.
        totalHeight += lineHeight;
        if (lines <= FOLD_LINES) {
            shownHeight = totalHeight;
        } else if (shownHeight > 0) {
            // Drops the gap left after the last shown row: in the example, 96 - 8 = 88, two rows
            // of 40 plus one gap, against a full height of 136.
            shownHeight -= spacing;
        }
        // Only an undecided state is set, so an open layout stays open across remeasures until
        // setFoldStateNull clears it.
        if (fold == null && lines > FOLD_LINES) {
            fold = true;
        }
        int height = Boolean.TRUE.equals(fold) ? shownHeight : totalHeight;
        // The width always takes the spec size; resolveSize keeps the height within an AT_MOST
        // limit or uses an EXACTLY size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lines = 1;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x above the left padding means the row already holds a child, so a row's first child
            // never wraps; x already carries the trailing gap, so the test needs no extra spacing.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
                lines++;
            }
            // Children past the fold rows still get positions but turn INVISIBLE, so they draw
            // nothing in the space below the folded height.
            boolean hidden = Boolean.TRUE.equals(fold) && lines > FOLD_LINES;
            child.setVisibility(hidden ? INVISIBLE : VISIBLE);
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
