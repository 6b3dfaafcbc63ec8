/*
 * Base for VM helpers that keeps the listener and the helper container given at construction, for
 * subclasses to use.
 */
package com.calnolor.wheat.component.framework.mvvm.vm.helper;

public class VMHelperBase<T> implements IVMHelperBase {
    protected T mVMListener;
    private VMHelperHolder helperHolder;

    public VMHelperBase(T listener, VMHelperHolder holder) {
        mVMListener = listener;
        helperHolder = holder;
    }

    protected VMHelperHolder getVMHelperHolder() {
        return this.helperHolder;
    }
}
