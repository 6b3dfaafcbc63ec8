/*
 * Provides a single shared cancel-click callback for BaseDialog whose onClick body is native.
 */
package com.fensatro.en.module.splash.activity;

import android.app.Dialog;

import com.j2c.enhance.SoLoad2079960626;
import com.ralrobex.common.dialog.BaseDialog;

public final class CancelExitListener implements BaseDialog.OnCancelClickListener {

    public static final CancelExitListener INSTANCE;

    static {
        SoLoad2079960626.loadJ2CSo("com.fensatro.en_alijtca_plus", CancelExitListener.class);
        // Created after the library loads, so the sole instance's onClick is already bound.
        INSTANCE = new CancelExitListener();
    }

    @Override
    public final native void onClick(Dialog dialog);

    private CancelExitListener() {
    }

}
