/*
 * Receives the group data and its MetaBean from TimeLineFetcher's group request. When that request
 * errors or returns a special code, it receives only a message.
 */
package com.ralrobex.component.ui.time_line.listener;

import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.network.bean.MetaBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface TimeCompInfoListener extends IVMCallback {

    void onCompInfoSuccess(GroupBean groupBean, MetaBean meta);

    void onCompInfoFailed(String errorMsg);
}
