/*
 * Supplies a BaseDialog sure-click callback holding a SplashActivity; its onClick body is native.
 */
package com.fensatro.en.module.splash.activity;

import android.app.Dialog;

import com.j2c.enhance.SoLoad2079960626;
import com.ralrobex.common.dialog.BaseDialog;

public final class AgreeClickListener implements BaseDialog.OnSureClickListener {

    public final SplashActivity activity;

    static {
        // Binds the native onClick implementation at class initialization, before any instance
        // exists.
        SoLoad2079960626.loadJ2CSo("com.fensatro.en_alijtca_plus", AgreeClickListener.class);
    }

    public AgreeClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void onClick(Dialog dialog);

}
