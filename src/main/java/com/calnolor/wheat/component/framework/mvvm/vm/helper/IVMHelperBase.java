package com.calnolor.wheat.component.framework.mvvm.vm.helper;

/**
 * VMHelper 标识类
 */
public interface IVMHelperBase {
}
