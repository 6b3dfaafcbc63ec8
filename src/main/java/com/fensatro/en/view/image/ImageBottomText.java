/*
 * A vertical LinearLayout built in code from two white TextViews, with the page label above the
 * content. mExpanded records whether the content shows all its lines, and each tap on the content
 * switches between that and FOLDED_LINES.
 */
package com.fensatro.en.view.image;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caption under a gallery image: the page ("2/5") and the image's text, folded to a few lines
 * until tapped.
 */
public class ImageBottomText extends LinearLayout {

    private static final int FOLDED_LINES = 3;

    private final TextView mPage;
    private final TextView mContent;
    private boolean mExpanded;

    public ImageBottomText(Context context) {
        this(context, null);
    }

    public ImageBottomText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mPage = new TextView(context);
        mPage.setTextColor(Color.WHITE);
        mContent = new TextView(context);
        mContent.setTextColor(Color.WHITE);
        addView(mPage);
        addView(mContent);
        // Starts folded. collapsed() also clears mExpanded, so the next tap expands the text.
        collapsed();
        mContent.setOnClickListener(v -> {
            if (mExpanded) {
                collapsed();
            } else {
                mExpanded = true;
                // Integer.MAX_VALUE removes the line limit.
                mContent.setMaxLines(Integer.MAX_VALUE);
            }
        });
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
    }

    public void setPage(String current, String total) {
        // Plain string concatenation: setPage("3", "7") shows 3/7, and a null part shows as the
        // text null.
        mPage.setText(current + "/" + total);
    }

    /** Folds the text back to its first lines. */
    public void collapsed() {
        mExpanded = false;
        mContent.setMaxLines(FOLDED_LINES);
    }
}
