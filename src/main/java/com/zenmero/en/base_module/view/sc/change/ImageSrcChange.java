/*
 * Swaps the image in the wrapped ImageView on each instant state change. It uses the fold resource
 * for INSTANT_FOLD and the expand resource for any other state.
 */
package com.zenmero.en.base_module.view.sc.change;

import android.widget.ImageView;

import com.zenmero.en.base_module.view.sc.InstantState;
import com.zenmero.en.base_module.view.sc.ScrollInstantListener;

public class ImageSrcChange implements ScrollInstantListener {

    ImageView targetView;
    int foldResID;
    int expandResID;

    public ImageSrcChange(ImageView targetView, int foldResID, int expandResID) {
        this.targetView = targetView;
        this.foldResID = foldResID;
        this.expandResID = expandResID;
    }

    @Override
    public void instantState(InstantState instantState) {
        targetView.setImageResource(instantState == InstantState.INSTANT_FOLD
                ? foldResID : expandResID);
    }
}
