/*
 * Abstract IVMCallback whose after hook hands the caller a PushOldToNewBean result.
 */
package com.ralrobex.lib_getui.old.push;

import com.ralrobex.entity.response.PushOldToNewBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public abstract class IPushToNewListener implements IVMCallback {

	/*
	 * note：函数运行结束后执行
	 * */
	public abstract void after( PushOldToNewBean bean);

}
