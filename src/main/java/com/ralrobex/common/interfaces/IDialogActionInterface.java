package com.ralrobex.common.interfaces;

import android.content.DialogInterface;

/**
 * One-shot show and dismiss listeners of LayerDialog.
 */
public interface IDialogActionInterface {

    interface OnShowListener {
        void onShow(DialogInterface dialog);
    }

    interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }
}
