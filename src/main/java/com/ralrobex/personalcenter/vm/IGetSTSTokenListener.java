/*
 * Receives the OssTokenBean fetched by FeedBackViewModel.getSTSToken, or an error message when the
 * token request fails.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.OssTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IGetSTSTokenListener extends IVMCallback {
    void onReceiverSuccess(OssTokenBean ossTokenBean);
    void onReceiverFailed(String errorMsg);
}
