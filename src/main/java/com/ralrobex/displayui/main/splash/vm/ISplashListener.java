/*
 * Callback for the splash launch page data, where success carries a LaunchPageBean and failure a
 * message.
 */
package com.ralrobex.displayui.main.splash.vm;

import com.ralrobex.entity.launch.LaunchPageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * <p>
 * 闪屏页数据回调
 */
public interface ISplashListener extends IVMCallback {
    void onGetAdlSuccess(LaunchPageBean bean);

    void onGetAdlFailed(String msg);
}
