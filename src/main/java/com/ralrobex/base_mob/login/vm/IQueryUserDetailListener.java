/*
 * Callback pair for the user-detail query made by LoginViewModel: success delivers LoginUserData,
 * and failure a reason string.
 */
package com.ralrobex.base_mob.login.vm;

import com.ralrobex.entity.response.LoginUserData;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * @des : 查询用户详情回调接口
 */
public interface IQueryUserDetailListener extends IVMCallback {
    void onQueryUserDetailSuccess(LoginUserData basicForceUsersBean);

    void onQueryUserDetailFailed(String reason);
}
