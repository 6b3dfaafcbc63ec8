/*
 * Applies each fraction passed to gradients directly as the wrapped view's alpha, so the view
 * fades as the value changes.
 */
package com.zenmero.en.base_module.view.sc.change;

import android.view.View;

import com.zenmero.en.base_module.view.sc.ScrollGradientsListener;

public class AlphaChange implements ScrollGradientsListener{

    View targetView;

    public AlphaChange(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void gradients(float alpha) {
        targetView.setAlpha(alpha);
    }
}
