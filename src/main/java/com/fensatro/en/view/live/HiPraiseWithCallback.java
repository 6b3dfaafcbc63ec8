/*
 * A HiPraise whose drawable also carries a finish callback. Its end fraction is fixed at 0.45, the
 * same as the one-argument HiPraise constructor it calls.
 */
package com.fensatro.en.view.live;

import android.graphics.Bitmap;

import com.fensatro.en.view.live.base.IDrawable;

public class HiPraiseWithCallback extends HiPraise{
    private OnDrawCallback mOnDrawCallback;
    public HiPraiseWithCallback(Bitmap bitmap, OnDrawCallback onDrawCallback) {
        super(bitmap);
        mOnDrawCallback = onDrawCallback;
    }

    @Override
    public IDrawable toDrawable() {
        return new PraiseWithCallbackDrawable(bitmap, scale, alpha, duration, startDelay, delayAplhaTime, 0.45f,mOnDrawCallback);
    }
}
