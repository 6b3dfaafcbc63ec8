/*
 * Callback pair for an app login request: success delivers an AppLoginDataBean, and failure
 * delivers only a reason string.
 */
package com.ralrobex.base_mob.login.vm;

import com.ralrobex.entity.login.AppLoginDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * @des : 登录接口回调
 */
public interface IAppLoginListener extends IVMCallback {
    void onAppLoginSuccess(AppLoginDataBean appLoginDataBean);

    void onAppLoginFailed(String reason);
}
