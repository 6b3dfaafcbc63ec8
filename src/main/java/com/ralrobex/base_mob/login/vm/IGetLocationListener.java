/*
 * Callback pair for the location request made by GetLocationModel: success delivers a
 * LocationBean, and failure a reason string.
 */
package com.ralrobex.base_mob.login.vm;

import com.ralrobex.entity.LocationBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * @des : 获取用户定位回调接口
 */
public interface IGetLocationListener extends IVMCallback {
    void onGetLocationSuccess(LocationBean locationBean);

    void onGetLocationFailed(String reason);
}
