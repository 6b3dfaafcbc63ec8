/*
 * Receives a PageBean from TimeLineFetcher's page request, or directly from TimeLineModel when a
 * cached bean is supplied, or a failure message.
 */
package com.ralrobex.component.ui.time_line.listener;

import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface TimePageInfoListener extends IVMCallback {

    void onPageInfoSuccess(PageBean pageBean);

    void onPageInfoFailed(String errorMsg);
}
