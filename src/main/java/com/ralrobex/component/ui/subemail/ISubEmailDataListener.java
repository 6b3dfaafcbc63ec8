/*
 * Receives the confirmation bean on success. On failure it receives a code and message, where the
 * code is -1 for general errors and the server's code otherwise.
 */
package com.ralrobex.component.ui.subemail;

import com.ralrobex.entity.response.SubEmailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ISubEmailDataListener extends IVMCallback {
    void onGetSuccess(SubEmailBean subEmailBean);
    void onGetFail(int code ,String msg);
}
