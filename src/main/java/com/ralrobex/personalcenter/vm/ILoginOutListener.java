/*
 * Logout result callback used by LoginOutModel: success with no data, or failure with an error
 * string.
 */
package com.ralrobex.personalcenter.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILoginOutListener extends IVMCallback {

    /**
     * 获取数据成功
     */
    void onSuccess();

    /**
     * 获取数据失败
     */
    void onFailure(String error);
}
