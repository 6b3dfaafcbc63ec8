/*
 * Shows or removes the wrapped view on each instant state change, and visibleWithFold chooses
 * which side shows it.
 */
package com.zenmero.en.base_module.view.sc.change;

import android.view.View;

import com.zenmero.en.base_module.view.sc.InstantState;
import com.zenmero.en.base_module.view.sc.ScrollInstantListener;

public class VisibleChange implements ScrollInstantListener{

    private boolean visibleWithFold; // false :折叠隐藏 展开显示
    private View targetView;

    public VisibleChange(View targetView, boolean visibleWithFold) {
        this.targetView = targetView;
        this.visibleWithFold = visibleWithFold;
    }

    @Override
    public void instantState(InstantState instantState) {
        // When the flag is true the view is VISIBLE only on INSTANT_FOLD. Any other state counts
        // as expanded and sets GONE, which also releases the view's layout space.
        if (visibleWithFold) {
            if(instantState == InstantState.INSTANT_FOLD) {
                targetView.setVisibility(View.VISIBLE);
            } else {
                targetView.setVisibility(View.GONE);
            }
        } else {
            if(instantState == InstantState.INSTANT_FOLD) {
                targetView.setVisibility(View.GONE);
            } else {
                targetView.setVisibility(View.VISIBLE);
            }
        }
    }
}
