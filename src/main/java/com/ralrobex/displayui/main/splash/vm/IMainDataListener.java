/*
 * Callback that reports either the bottom navigation data or a failure message string.
 */
package com.ralrobex.displayui.main.splash.vm;

import com.ralrobex.entity.response.BottomNavBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IMainDataListener extends IVMCallback {
    void onGetBottomSuccess(BottomNavBean bottomNavBean);

    void onGetBottomFailed(String msg);

}
