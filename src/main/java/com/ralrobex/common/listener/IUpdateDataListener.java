/*
 * Base callback whose subclasses receive an update result as an UpdateBean through the single
 * abstract method after.
 */
package com.ralrobex.common.listener;

import com.ralrobex.entity.response.UpdateBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public abstract class IUpdateDataListener implements IVMCallback {
    /**
     * @param data 返回updatebean
     */
    public abstract  void after(UpdateBean data);
}
