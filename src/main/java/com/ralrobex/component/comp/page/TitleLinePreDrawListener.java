/*
 * Measures the title's wrapped line count just before it draws and splits a fixed line budget
 * between title and description. If the title overflows the budget, it is truncated, the more
 * button appears and action "0" is reported. If the title exactly fills the budget, it is
 * truncated only when a description exists, and action "1" is reported. If the title is shorter,
 * the description is shown and a DescLinePreDrawListener is chained to fit it to the remaining
 * lines.
 */
package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calnolor.wheat.ability.tools.StringUtils;

class TitleLinePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ItemThemeTimeLineLayoutManager layoutManager;
    final String desc;

    TitleLinePreDrawListener(ItemThemeTimeLineLayoutManager layoutManager, String desc) {
        this.layoutManager = layoutManager;
        this.desc = desc;
    }

    @Override
    public boolean onPreDraw() {
        layoutManager.isOpenShow = -1;
        layoutManager.titleLineCount = layoutManager.scaleTitleTv.getLineCount();

        // Removed before any branch changes the title's max lines, so this listener fires only
        // once.
        layoutManager.scaleTitleTv.getViewTreeObserver().removeOnPreDrawListener(this);
        // For example, with a budget of 3 and a title that wraps to 5 lines, the title is cut to 3
        // lines ending in an ellipsis.
        if (layoutManager.titleLineCount > layoutManager.totalLineCount) {//title大于可显示的最大行数
            layoutManager.scaleTitleTv.setMaxLines(layoutManager.totalLineCount);
            layoutManager.scaleTitleTv.setEllipsize(TextUtils.TruncateAt.END);
            layoutManager.showMoreTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(desc)) {
                layoutManager.scaleDescTv.setText(desc);
            }
            layoutManager.setShowAction("0", desc);
        } else if (layoutManager.titleLineCount == layoutManager.totalLineCount) {//title等于可显示的最大行数
            if (!TextUtils.isEmpty(desc)) {
                layoutManager.scaleTitleTv.setMaxLines(layoutManager.totalLineCount);
                layoutManager.scaleTitleTv.setEllipsize(TextUtils.TruncateAt.END);
                layoutManager.showMoreTv.setVisibility(View.VISIBLE);
                layoutManager.scaleDescTv.setText(desc);
            } else {
                layoutManager.showMoreTv.setVisibility(View.GONE);
            }
            layoutManager.setShowAction("1", desc);
        } else {//title小于可显示的最大行数
            if (!StringUtils.isEmpty(desc)) {
                layoutManager.scaleDescFL.setVisibility(View.VISIBLE);
                layoutManager.scaleDescTv.setText(desc);
                // The description's line count is known only after its own layout, so fitting
                // waits for that view's next pre-draw.
                layoutManager.scaleDescTv.getViewTreeObserver().addOnPreDrawListener(new DescLinePreDrawListener(this));
            } else {
                layoutManager.showMoreTv.setVisibility(View.GONE);
            }
        }

        // Returning false cancels this draw pass, so the next pass reflects the changed limits and
        // visibility.
        return false;
    }
}
