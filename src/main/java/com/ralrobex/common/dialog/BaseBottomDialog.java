/*
 * An abstract base for dialogs that attach to the bottom of the screen with the bottom animation
 * style. The layout, the size scales and the view hooks are still left to subclasses.
 */
package com.ralrobex.common.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.ralrobex.daily.english.common.R;

/**
 * 底部弹出Dialog基类
 */

public abstract class BaseBottomDialog extends BaseNewDialog {
    public BaseBottomDialog(@NonNull Context context) {
        // Without an explicit theme, the Removedialog style is used.
        super(context, R.style.Removedialog);
    }

    public BaseBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * @return dialog gravity
     */
    @Override
    protected int gravity() {
        // These overrides return constants, so they work even though the base constructor calls
        // them before the subclass has finished initialising.
        return Gravity.BOTTOM;
    }

    /**
     * dialog animation
     */
    @Override
    protected int dialogAnimation() {
        return R.style.bottomAnimation;
    }
}
