/*
 * Reports the top navigation bar's tab data on success, or an error message on failure.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.entity.custom.SimpleTabBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 功能描述 : 顶部 nav 栏监测事件
 */
public interface IPageDataListener extends IVMCallback {
    void onPageDataSuccess(SimpleTabBean data);

    void onPageDataFailed(String errorMsg);
}
