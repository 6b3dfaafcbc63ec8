/*
 * Callback for a collection-state change: onSuccess receives a type string, and onFailure receives
 * an error message.
 */
package com.ralrobex.personalcenter.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 功能描述：收藏状态变更
 */
public interface ICancelCollectionListener extends IVMCallback {

    void onSuccess(String type);

    void onFailure(String error);
}
