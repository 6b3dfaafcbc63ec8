/*
 * Offers static shortcuts for the four toast types on top of ToastFactory. Each shortcut builds a
 * fresh short toast and shows it at once. create returns the builder instead, so callers choose
 * the context and duration themselves.
 */
package com.zenmero.en.base_module.manager.toast;

import android.content.ContextWrapper;

import com.zenmero.en.base_module.manager.ActivityStackManager;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.ApplicationRunStateManager;
import com.zenmero.en.base_module.manager.toast.factory.IToast;
import com.zenmero.en.base_module.manager.toast.factory.ToastFactory;
import com.zenmero.en.base_module.util.ObjectUtil;

/**
 * describe: 对ToastFactory更高层次的封装。
 * 对它进一步的封装重心放在：
 * - 快捷的方式提供给调用者；
 */
public final class ToastManager {

    public static ToastFactory.ToastBuilder create(@IToast.ToastType int toastType) {
        return ToastFactory.factory(toastType);
    }

    public static void showSuccess(String msg) {
        quickShow(IToast.TYPE_SUCCESS, msg);
    }

    public static void showError(String msg) {
        quickShow(IToast.TYPE_ERROR, msg);
    }

    public static void showPrompt(String msg) {
        quickShow(IToast.TYPE_PROMPT, msg);
    }

    public static void showDefault(String msg) {
        quickShow(IToast.TYPE_DEFAULT, msg);
    }

    private static void quickShow(int type, String msg) {
        boolean isAppBackground = ApplicationRunStateManager.getInstance().isAppBackGround();
        // The currently displayed activity is used only when the app is in the foreground and such
        // an activity exists. Otherwise the application context is used, and ToastBuilder.make
        // then swaps in a SystemToast whenever that context is not an Activity.
        ContextWrapper context = (!isAppBackground && ObjectUtil.isNotNull(ActivityStackManager.getInstance().getCurrentDisplayActivity())) ?
                ActivityStackManager.getInstance().getCurrentDisplayActivity() : ApplicationRepository.application();
        ToastFactory.factory(type).make(context, msg, IToast.SHOW_SHORT).show();
    }
}
