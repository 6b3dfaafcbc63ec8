/*
 * A ViewFlipper that builds one single-line TextView per string and fades between them every 3000
 * ms. startWithList replaces both the stored strings and the child views, then starts flipping.
 * The stored colour is applied when views are built, and setTextColor also updates existing views.
 * The click listener is read at click time, so both can be set before or after the list.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of words one at a time, flipping to the next every few seconds.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private final List<String> texts = new ArrayList<>();
    private Integer textColor;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startWithList(List<String> list) {
        // Copies the caller's list so its later changes do not affect the shown words; a null list
        // clears everything.
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        // Stopping first means a list of zero or one word leaves no flip timer running, since
        // startAnimal will not restart it.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            // Captured per view so each click reports that word's index in this list.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            if (textColor != null) {
                textView.setTextColor(textColor);
            }
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView);
        }
        startAnimal();
    }

    /**
     * Index of the word shown now.
     */
    public int getPosition() {
        return getDisplayedChild();
    }

    public void startAnimal() {
        // A single word stays fixed; flipping starts only with two or more children.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopAnimal() {
        stopFlipping();
    }

    public void setTextColor(int color) {
        textColor = color;
        // The cast expects every child to be a TextView, which holds as long as children are added
        // only by startWithList.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
