/*
 * Maps a toast type to a toast implementation and wraps it in a ToastBuilder, whose make picks the
 * final toast from the context. Each factory call creates a new target.
 */
package com.zenmero.en.base_module.manager.toast.factory;

import android.app.Activity;
import android.content.Context;

import com.norlavan.en.base_module.R;

public final class ToastFactory {

    public static class ToastBuilder {

        IToast target;

        public ToastBuilder(IToast target) {
            this.target = target;
        }

        /**
         * For an Activity context the returned toast is the builder's own target, so calling make
         * twice rebuilds and returns the same instance.
         */
        public IToast make(Context context, String msg, int showTime) {
            // 不是Activity时使用系统Toast
            IToast toast = target;
            // Any non-Activity context, such as the application, gets a fresh SystemToast, and the
            // target is left unused.
            if (!(context instanceof Activity)) {
                toast = SystemToast.create();
            }
            toast.make(context, msg, showTime);
            return toast;
        }
    }

    public static ToastBuilder factory(@IToast.ToastType int toastType) {
        IToast target;
        // Each type has its own layout and message id, e.g. TYPE_ERROR (3) uses base_ui_toast_2;
        // values outside the four types get a SystemToast.
        switch (toastType) {
            case IToast.TYPE_DEFAULT:
                target = new CustomToast(R.layout.base_ui_toast_4, R.id.tv_common_ui_toast_4_msg);
                break;
            case IToast.TYPE_ERROR:
                target = new CustomToast(R.layout.base_ui_toast_2, R.id.tv_common_ui_toast_2_msg);
                break;
            case IToast.TYPE_SUCCESS:
                target = new CustomToast(R.layout.base_ui_toast_1, R.id.tv_common_ui_toast_1_msg);
                break;
            case IToast.TYPE_PROMPT:
                target = new CustomToast(R.layout.base_ui_toast_3, R.id.tv_common_ui_toast_3_msg);
                break;
            default:
                target = SystemToast.create();
                break;
        }
        return new ToastBuilder(target);
    }
}
