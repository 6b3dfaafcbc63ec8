/*
 * Callback contract that reports success or an error message after adding or deleting a history
 * entry, keyed by a business code.
 */
package com.ralrobex.common.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IHistoryDataListener extends IVMCallback {

    void addOrDelHistoryOK(int bizCode, String obj);
    void addOrDelHistoryError(int bizCode, String error);
}
