/*
 * Makes one TextView per tag string and places them left to right, starting a new line when the
 * next tag would pass the inner width. onMeasure and onLayout run the same wrapping walk over the
 * children, so their line breaks agree. The spacing field, set by initData, is both the gap
 * between tags and the gap between lines. A tap reports the tag's string to whichever listener is
 * set at tap time, so the listener can be set before or after the tags.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Row of text tags that wraps onto new lines; a tap on a tag reports its text.
 */
public class TagLayout extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    /**
     * Gap in pixels, converted from dp in initData; it is zero until initData runs.
     */
    private int spacing;
    private OnTagClickListener onTagClickListener;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** Tags in the default look: grey rounded boxes, 13sp dark text, 10dp apart. */
    public void initTagData(List<String> tags) {
        initData(tags, 10, 8, 13, Color.parseColor("#333333"), 0);
    }

    /**
     * Fills the layout with tags. spacingDp: gap between tags and lines; paddingDp: inner padding
     * of a tag; textSizeSp and textColor: the tag text; backgroundRes: tag background, 0 for none
     * unless paddingDp is set (then a grey rounded box).
     */
    public void initData(List<String> tags, int spacingDp, int paddingDp, int textSizeSp, int textColor, int backgroundRes) {
        // Old tags are removed first, so each call replaces the tags instead of appending. A null
        // list leaves the layout empty, but the new spacing still applies.
        removeAllViews();
        spacing = dp(spacingDp);
        if (tags == null) {
            return;
        }
        int pad = dp(paddingDp);
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tv.setTextColor(textColor);
            // Vertical padding is half the horizontal padding. For example, paddingDp 8 at density
            // 2 gives 16px left and right and 8px top and bottom.
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            if (backgroundRes != 0) {
                tv.setBackgroundResource(backgroundRes);
            } else if (pad > 0) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor("#F2F2F2"));
                bg.setCornerRadius(dp(2));
                tv.setBackground(bg);
            }
            tv.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag);
                }
            });
            addView(tv);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 13dp at density 1.5 is 19.5 + 0.5, which truncates to 20.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a tag wider than the row on the current line instead of leaving
            // an empty line before it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x - spacing drops the gap just added after the last tag, so only tags and the gaps
            // between them count. With tags of 50 and 60px and spacing 10, x becomes 60 then 130
            // and usedWidth becomes 120.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // With no children the height is 0; otherwise it is the top of the last line plus that
        // line's height.
        int height = getChildCount() == 0 ? 0 : y + lineHeight;
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Breaks are computed from the laid-out width; they match onMeasure's only while this
        // width equals the measured one.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
