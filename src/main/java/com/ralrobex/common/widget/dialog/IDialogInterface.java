package com.ralrobex.common.widget.dialog;

import android.view.View;

/**
 * IDialog Clicklistener
 *
 * @ClassName: IDialogInterface
 */
public interface IDialogInterface {

    /**
     * dialog 的处理事件接口
     */
    public interface IOnClickListener {
        /**
         * Gets the dialog that owns the view, plus the clicked view.
         */
        void onClick(AlertDialog dialog, View view);
    }
}
