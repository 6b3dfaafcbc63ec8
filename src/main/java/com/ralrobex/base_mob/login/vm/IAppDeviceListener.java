/*
 * Callback pair for a device-info request: success carries a UserDeviceData, and failure carries
 * only a reason string.
 */
package com.ralrobex.base_mob.login.vm;

import com.ralrobex.entity.response.UserDeviceData;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * @des : 获取设备信息接口回调
 */
public interface IAppDeviceListener extends IVMCallback {
    void onGetDeviceInfoSuccess(UserDeviceData userDeviceData);

    void onGetDeviceInfoFailed(String reason);
}
