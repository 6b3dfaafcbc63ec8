/*
 * Maps each helper interface class to the one helper registered for it. Lookups use that same
 * class as the key, a repeat registration replaces the old helper, and null keys or helpers are
 * skipped.
 */
package com.calnolor.wheat.component.framework.mvvm.vm.helper;

import com.calnolor.wheat.ability.tools.CastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *<pre>
 *     VMHelperHolder
 *     工具连接层实现
 *</pre>
 */
public class VMHelperHolder implements IVMHelperHolder {

    private Map helpers = new HashMap();

    @Override
    public <T extends IVMHelperBase> T getVMHelper(Class<T> cls) {
        return CastUtils.cast(helpers.get(cls), cls);
    }

    @Override
    public <T extends IVMHelperBase> void register(Class<T> interfaceC, T helper) {
        if (interfaceC != null && helper != null) {
            helpers.put(interfaceC, helper);
        }
    }

}
