package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calnolor.wheat.ability.tools.StringUtils;

class TitlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ItemAuthorSubjectLayoutManager outer;
    final String desc;

    TitlePreDrawListener(ItemAuthorSubjectLayoutManager itemAuthorSubjectLayoutManager, String desc) {
        this.outer = itemAuthorSubjectLayoutManager;
        this.desc = desc;
    }

    @Override
    public boolean onPreDraw() {
        // Marks measurement done, so setSummaryContent will not register another listener.
        outer.isOpenShow = -1;
        outer.titleLineCount = outer.getTvTitle().getLineCount();
        // One-shot. Returning false below skips this frame so the new line limits apply before
        // drawing.
        outer.getTvTitle().getViewTreeObserver().removeOnPreDrawListener(this);
        if (outer.titleLineCount > outer.totalLineCount) {
            //标题文字超过总行数，截断标题
            outer.getTvTitle().setMaxLines(outer.totalLineCount);
            outer.getTvTitle().setEllipsize(TextUtils.TruncateAt.END);
            outer.getShowMoreTv().setVisibility(View.VISIBLE);
            // Summary text is set but flMsg stays hidden. It appears only after show more is
            // tapped.
            if (!TextUtils.isEmpty(desc)) {
                outer.getTvMsg().setText(desc);
            }
            outer.setShow("0", desc);
        } else if (outer.titleLineCount == outer.totalLineCount) {  //标题恰好占满总行数，没有空间展示简介
            // An exact fill leaves no room for the summary. The button is shown only when there is
            // a summary to reveal.
            if (!TextUtils.isEmpty(desc)) {
                outer.getTvTitle().setMaxLines(outer.totalLineCount);
                outer.getTvTitle().setEllipsize(TextUtils.TruncateAt.END);
                outer.getShowMoreTv().setVisibility(View.VISIBLE);
                outer.getTvMsg().setText(desc);
            } else {
                //只有标题

                outer.getShowMoreTv().setVisibility(View.GONE);
            }
            outer.setShow("1", desc);
        } else {
            // The title is shorter, so the summary is measured next against the remaining lines.
            if (!StringUtils.isEmpty(desc)) {
                outer.getFlMsg().setVisibility(View.VISIBLE);
                outer.getTvMsg().setText(desc);
                outer.getTvMsg().getViewTreeObserver().addOnPreDrawListener(new DescPreDrawListener(this));
            } else {
                outer.getShowMoreTv().setVisibility(View.GONE);
            }
        }
        return false;
    }
}
