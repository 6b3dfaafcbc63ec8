/*
 * Result of UserInfoViewModel.toEditUserDetail: success carries the result string, MetaBean,
 * message and code, while failure carries only a code and message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.network.bean.MetaBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IeditUserDetailListener extends IVMCallback {
    void oneditUserDetailListSuccess(String result, MetaBean meta, String msg, int code);

    void oneditUserDetailListError(int code, String msg);
}
