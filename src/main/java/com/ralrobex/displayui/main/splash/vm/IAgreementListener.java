/*
 * Callback that receives three agreement type codes: user, privacy and children.
 */
package com.ralrobex.displayui.main.splash.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IAgreementListener extends IVMCallback {
    void result(int userType, int privacyType, int childrenType);
}
