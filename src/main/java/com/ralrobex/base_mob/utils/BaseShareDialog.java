/*
 * Template for bottom share panels: subclasses supply the layout and style ids plus the initView
 * and initData steps. createDialog combines the two ids into a dialog built with the stored
 * context.
 */
package com.ralrobex.base_mob.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部分享面板基类：子类给出布局与样式，面板显示后再初始化视图与数据
 */
public abstract class BaseShareDialog {
    protected Context context;

    public BaseShareDialog(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * A full-width dialog anchored to the bottom of the screen.
     */
    protected Dialog createDialog() {
        Dialog dialog = new Dialog(context, getDialogStyle());
        dialog.setContentView(getLayoutId());
        dialog.setCanceledOnTouchOutside(true);
        // getWindow() can return null, so the bottom gravity and full width are applied only when
        // a window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
