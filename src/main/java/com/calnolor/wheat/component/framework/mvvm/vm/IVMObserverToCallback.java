package com.calnolor.wheat.component.framework.mvvm.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/**
 * VM层在创建时，通过构造方法获取实现这个接口的类的实例
 */
public interface IVMObserverToCallback {
    <T extends IVMCallback> T observe(@NonNull LifecycleOwner owner, @NonNull T callback, @NonNull Class<T> clazz);

    <T extends IVMCallback> boolean observeRepeat(@NonNull LifecycleOwner owner,
                                                  @NonNull T callback,
                                                  @NonNull T mVMListener);
}
