package com.ralrobex.common.widget.alertdialog;

import android.view.View;

/**
 * Click listener for views of an AlertDialog.
 */
public interface IDialogInterface {

    interface IOnClickListener {
        /**
         * Gets the dialog that owns the view, plus the clicked view.
         */
        void onClick(AlertDialog dialog, View view);
    }
}
