package com.zenmero.en.base_module.manager.toast.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toast with a custom content view, shown in the middle of the screen; duration SHOW_SHORT is
 * short, anything else long.
 */
public class LToast {

    private final Toast toast;

    public LToast(Context context) {
        toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void setContentView(View view) {
        toast.setView(view);
    }

    public void setDuration(int showTime) {
        toast.setDuration(showTime == IToast.SHOW_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    public void show() {
        toast.show();
    }
}
