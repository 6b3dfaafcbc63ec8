/*
 * A PraiseDrawable that is also its own OnDrawCallback. onFinish passes on to the callback given
 * at construction, and does nothing when that callback is null.
 */
package com.fensatro.en.view.live;

import android.graphics.Bitmap;

public class PraiseWithCallbackDrawable extends PraiseDrawable implements OnDrawCallback{
    private OnDrawCallback mOnDrawCallback;

    public PraiseWithCallbackDrawable(Bitmap bitmap, float scale, float alpha, long duration, long starDuration, long delayAlphaTime, float endPercentage, OnDrawCallback onDrawCallback) {
        super(bitmap, scale, alpha, duration, starDuration, delayAlphaTime, endPercentage);
        mOnDrawCallback = onDrawCallback;
    }

    @Override
    public void onFinish() {
        if (mOnDrawCallback != null) {
            mOnDrawCallback.onFinish();
        }
    }
}
