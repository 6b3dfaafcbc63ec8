/*
 * Wraps a platform Toast. It overrides make, so IToast's layout hooks are never used here, which
 * is why they return null.
 */
package com.zenmero.en.base_module.manager.toast.factory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmero.en.base_module.util.ObjectUtil;

public final class SystemToast extends IToast {

    private SystemToast() {

    }

    public static SystemToast create() {
        return new SystemToast();
    }

    private Toast mToast;

    @Override
    protected void make(Context context, String msg, int showTime) {
        // SHOW_SHORT gives LENGTH_SHORT; SHOW_LONE or any other value gives LENGTH_LONG.
        mToast = Toast.makeText(context, msg, showTime == SHOW_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    @Override
    protected LToast onCreate(Context context) {
        return null;
    }

    @Override
    protected View getRootView(Context context) {
        return null;
    }

    @Override
    protected TextView getMsgView(View rootView) {
        return null;
    }

    @Override
    public void show() {
        // Before make runs there is no Toast, and show does nothing.
        if (ObjectUtil.isNotNull(mToast)) {
            mToast.show();
        }
    }
}
