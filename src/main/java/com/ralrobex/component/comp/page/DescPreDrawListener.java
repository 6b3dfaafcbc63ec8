/*
 * Measures the summary text once it is laid out under a title and caps it to the lines the title
 * leaves free. TitlePreDrawListener attaches it when the title fits under the total line budget.
 * It reads the line counts stored on that listener's host, using the timeline manager when owner
 * is set and the author-subject manager otherwise. After one pass it arms the expand button for
 * case "2" and removes itself.
 */
package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class DescPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TitlePreDrawListener titleListener;

    DescPreDrawListener(TitlePreDrawListener titlePreDrawListener) {
        this.titleListener = titlePreDrawListener;
    }

    @Override
    public boolean onPreDraw() {
        if (titleListener.owner != null) {
            return onPreDrawTimeLine();
        }
        // descLineCount is assigned inside the condition as total minus title lines. For example,
        // a total of 8 and a title of 3 gives 5, so a 7-line summary is capped at 5 lines with an
        // ellipsis and the expand button is shown, while a 4-line summary is left whole.
        if (titleListener.outer.getTvMsg().getLineCount() > (titleListener.outer.descLineCount = titleListener.outer.totalLineCount - titleListener.outer.titleLineCount)) {
            titleListener.outer.getTvMsg().setMaxLines(titleListener.outer.descLineCount);
            titleListener.outer.getTvMsg().setEllipsize(TextUtils.TruncateAt.END);
            titleListener.outer.getShowMoreTv().setVisibility(View.VISIBLE);
        }
        titleListener.outer.setShow("2", titleListener.desc);
        // Removing itself keeps this to a single measurement. Returning false cancels the current
        // frame, so the new line limit applies before anything is drawn.
        titleListener.outer.getTvMsg().getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }

    /**
     * Follows the same steps on the timeline host's views.
     */
    private boolean onPreDrawTimeLine() {
        int lc = titleListener. owner.scaleDescTv.getLineCount();
        titleListener.owner.descLineCount = titleListener.owner.totalLineCount - titleListener.owner.titleLineCount;
        if (lc > titleListener. owner.descLineCount) {
            titleListener.  owner.scaleDescTv.setMaxLines(titleListener.owner.descLineCount);
            titleListener.  owner.scaleDescTv.setEllipsize(TextUtils.TruncateAt.END);
            titleListener. owner.showMoreTv.setVisibility(View.VISIBLE);
        }
        titleListener. owner.setShowAction("2", titleListener.desc);
        titleListener.  owner.scaleDescTv.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
