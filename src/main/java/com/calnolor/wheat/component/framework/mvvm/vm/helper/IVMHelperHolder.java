package com.calnolor.wheat.component.framework.mvvm.vm.helper;

/**
 * VMHelper 容器
 */
public interface IVMHelperHolder {
    <T extends IVMHelperBase> T getVMHelper(Class<T> v);

    <T extends IVMHelperBase> void register(Class<T> v, T helper);
}
