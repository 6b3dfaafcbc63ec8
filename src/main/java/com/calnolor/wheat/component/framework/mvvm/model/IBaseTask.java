/*
 * Adds start and cancel to the view-model callback contract.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IBaseTask extends IVMCallback{
    void cancel();

    void start();
}
