package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calnolor.wheat.ability.tools.StringUtils;

class TitlePreDrawListener implements ViewTreeObserver.OnPreDrawListener{

    final ItemThemeTimeLineLayoutManager owner;
    final String desc;

    TitlePreDrawListener(ItemThemeTimeLineLayoutManager owner,String desc){
        this.owner = owner;
        this.desc = desc;
    }

    @Override
    public boolean onPreDraw() {
        // Marks measuring as done so setSummaryContent does not register another listener.
        owner.isOpenShow = -1;
        owner.titleLineCount  = owner.scaleTitleTv.getLineCount();
        owner.scaleTitleTv.getViewTreeObserver().removeOnPreDrawListener(this);
        // Over 8 lines: the title is cut to 8 and the description text is filled in but stays
        // hidden until expanded.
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
                // The description gets the lines the title leaves, measured on its own next
                // pre-draw.
                owner.scaleDescTv.getViewTreeObserver().addOnPreDrawListener(new DescPreDrawListener(this));
            } else {
                owner.showMoreTv.setVisibility(View.GONE);
            }
        }
        // Returning false cancels this frame so the truncated state is drawn first.
        return false;
    }
}
