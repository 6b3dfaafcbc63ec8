/*
 * Result callback for account cancellation: plain success, or failure with an error message.
 */
package com.ralrobex.personalcenter.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 功能描述：注销
 */
public interface ICancellationListener extends IVMCallback {

    void onSuccess();

    void onFailure(String error);
}
