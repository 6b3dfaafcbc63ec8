/*
 * Callback for the STS token request: onGetSTSTokenSuccess receives the token bean, and onFailed
 * receives the error text.
 */
package com.ralrobex.common.oss.view;

import com.ralrobex.entity.response.OssTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IOssTokenFetcherListener extends IVMCallback {
    /**
     * 获取到STS Token
     */
    void onGetSTSTokenSuccess(OssTokenBean ossTokenBean);

    void onFailed(String errorMsg);
}
