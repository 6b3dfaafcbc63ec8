/*
 * Measures the title after layout and decides how the title and summary share totalLineCount
 * lines, for either of two hosts. Each constructor sets exactly one of outer and owner, and
 * onPreDraw branches on owner. A title longer than the budget is truncated with mode "0". A title
 * that exactly fills the budget is truncated only when a summary exists, with mode "1". A shorter
 * title hands the remaining lines to a DescPreDrawListener that measures the summary.
 */
package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calnolor.wheat.ability.tools.StringUtils;

class TitlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Exactly one of outer and owner is non-null; DescPreDrawListener reads this field, owner and
     * desc from here.
     */
    final ItemAuthorSubjectLayoutManager outer;
    final ItemThemeTimeLineLayoutManager owner;
    final String desc;

    TitlePreDrawListener(ItemAuthorSubjectLayoutManager itemAuthorSubjectLayoutManager, String desc) {
        this.outer = itemAuthorSubjectLayoutManager;
        this.owner = null;
        this.desc = desc;
    }

    TitlePreDrawListener(ItemThemeTimeLineLayoutManager owner,String desc){
        this.outer = null;
        this.owner = owner;
        this.desc = desc;
    }

    @Override
    public boolean onPreDraw() {
        if (owner != null) {
            return onPreDrawTimeLine();
        }
        // Marks the host as measured, so a later setSummaryContent on it adds no second listener.
        outer.isOpenShow = -1;
        outer.titleLineCount = outer.getTvTitle().getLineCount();
        // Removed before the branches change the title's limits, so the follow-up layout does not
        // run this again.
        outer.getTvTitle().getViewTreeObserver().removeOnPreDrawListener(this);
        // With a total of 8, a 10-line title is capped at 8 with an ellipsis. The summary text is
        // set but its container stays hidden until the user expands.
        if (outer.titleLineCount > outer.totalLineCount) {
            //标题文字超过总行数，截断标题
            outer.getTvTitle().setMaxLines(outer.totalLineCount);
            outer.getTvTitle().setEllipsize(TextUtils.TruncateAt.END);
            outer.getShowMoreTv().setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(desc)) {
                outer.getTvMsg().setText(desc);
            }
            outer.setShow("0", desc);
        } else if (outer.titleLineCount == outer.totalLineCount) {  //标题恰好占满总行数，没有空间展示简介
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
            if (!StringUtils.isEmpty(desc)) {
                outer.getFlMsg().setVisibility(View.VISIBLE);
                outer.getTvMsg().setText(desc);
                // For example, a 3-line title out of 8 leaves 5 lines, which DescPreDrawListener
                // applies once the summary has been laid out.
                outer.getTvMsg().getViewTreeObserver().addOnPreDrawListener(new DescPreDrawListener(this));
            } else {
                outer.getShowMoreTv().setVisibility(View.GONE);
            }
        }
        // Returning false cancels this frame so the adjusted limits are drawn instead.
        return false;
    }

    /**
     * Applies the same three cases to the timeline host's title, summary and button views.
     */
    private boolean onPreDrawTimeLine() {
        owner.isOpenShow = -1;
        owner.titleLineCount  = owner.scaleTitleTv.getLineCount();
        owner.scaleTitleTv.getViewTreeObserver().removeOnPreDrawListener(this);
        if (owner.titleLineCount > owner.totalLineCount) {
            //标题撑满
            owner.scaleTitleTv.setMaxLines(owner.totalLineCount);
            owner.scaleTitleTv.setEllipsize(TextUtils.TruncateAt.END);
            owner.showMoreTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(desc)) {
                owner.scaleDescTv.setText(desc);
            }
            owner.setShowAction("0", desc);
        } else if (owner.titleLineCount == owner.totalLineCount) {
            //标题正好占满,如果有描述,显示展开
            if (!TextUtils.isEmpty(desc)) {
                owner.scaleTitleTv.setMaxLines(owner.totalLineCount);
                owner.scaleTitleTv.setEllipsize(TextUtils.TruncateAt.END);
                owner.showMoreTv.setVisibility(View.VISIBLE);
                owner.scaleDescTv.setText(desc);
            } else {
                owner.showMoreTv.setVisibility(View.GONE);
            }
            owner.setShowAction("1", desc);
        } else {
            if (!StringUtils.isEmpty(desc)) {
                owner.scaleDescFL.setVisibility(View.VISIBLE);
                //标题未占满,描述占据剩余行数
                owner.scaleDescTv.setText(desc);
                owner.scaleDescTv.getViewTreeObserver().addOnPreDrawListener(new DescPreDrawListener(this));
            } else {
                owner.showMoreTv.setVisibility(View.GONE);
            }
        }
        return false;
    }
}
