package com.calnolor.wheat.component.framework.mvvm.vm;

/**
 * UI层回调到VM层的接口，方法必须为void，input参数，不能含执行流，
 */
public interface IVMCallback {
}
