/*
 * Listener with a single onFinish hook, which PraiseWithCallbackDrawable implements and forwards.
 */
package com.fensatro.en.view.live;

public interface OnDrawCallback {
    void onFinish();
}
