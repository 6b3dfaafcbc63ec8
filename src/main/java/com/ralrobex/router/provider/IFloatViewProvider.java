/*
 * Declares a float-view service as an ARouter IProvider, with show and hide calls plus an
 * animation driven by a touch event.
 */
package com.ralrobex.router.provider;

import android.content.Context;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 浮层View
 */
public interface IFloatViewProvider extends IProvider {

    void voiceFloatViewShow();

    void voiceFloatViewHide();

    void packUpAnimation(MotionEvent ev,Context context);
}
