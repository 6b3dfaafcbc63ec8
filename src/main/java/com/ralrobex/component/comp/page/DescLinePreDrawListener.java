/*
 * Runs once, before the description view draws and after the title's line count is known. It gives
 * the description the lines the title left over. If the description needs more, it is cut with an
 * ellipsis and the more button is shown. It then reports action "2" with the description.
 */
package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class DescLinePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final TitleLinePreDrawListener titleListener;

    DescLinePreDrawListener(TitleLinePreDrawListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public boolean onPreDraw() {
        int lineCount = titleListener.layoutManager.scaleDescTv.getLineCount();
        // For example, a totalLineCount of 4 with a titleLineCount of 1 leaves 3 description
        // lines.
        titleListener.layoutManager.descLineCount =
                titleListener.layoutManager.totalLineCount - titleListener.layoutManager.titleLineCount;
        if (lineCount > titleListener.layoutManager.descLineCount) {//desc的大于可显示的行数
            titleListener.layoutManager.scaleDescTv.setMaxLines(titleListener.layoutManager.descLineCount);
            titleListener.layoutManager.scaleDescTv.setEllipsize(TextUtils.TruncateAt.END);
            titleListener.layoutManager.showMoreTv.setVisibility(View.VISIBLE);
        }
        titleListener.layoutManager.setShowAction("2", titleListener.desc);
        titleListener.layoutManager.scaleDescTv.getViewTreeObserver().removeOnPreDrawListener(this);
        // Removing itself makes this a one-shot measure, and returning false cancels this draw
        // pass so the next one uses the new limit.
        return false;
    }
}
