/*
 * Builds component objects by reflection from a full class name and keeps them in a map keyed by
 * component name. registerComponent checks that both strings are non-empty, has createComponent
 * make the instance, and stores it only when creation succeeded. Every failure is logged as a
 * warning and leaves the map unchanged. getComponents hands the stored instances to callers that
 * walk all registered components.
 */
package com.calnolor.wheat.ability.scheduler;

import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ComponentHolder {

    /**
     * Keyed by component name. Registering the same name again replaces the earlier instance,
     * because put overwrites.
     */
    private Map components = new HashMap();

    /**
     * Returns null instead of throwing in each failure case: the class name does not resolve, the
     * class is not a BaseComponent subclass, or instantiation plus cast yields null.
     */
    private BaseComponent createComponent(String clazzFullName) {
        BaseComponent bc = null;
        Class clazz = ReflectionUtils.getClass(clazzFullName);
        if (null == clazz) {
            Logger.w("ComponentHolder", "createInstance failed, clazz is not exist");
        } else if (!ReflectionUtils.isSubClassOf(clazz, BaseComponent.class)) {
            Logger.w("ComponentHolder", "createInstance failed, clazz is not sub of BaseComponent");
        } else {
            bc = CastUtils.cast(ReflectionUtils.newInstance(clazz), BaseComponent.class);
            if (null == bc) {
                Logger.w("ComponentHolder", "createInstance failed, get instance is null");
            }
        }

        return bc;
    }

    /**
     * HashMap.values() is a view, so components registered after this call also appear in the
     * returned collection.
     */
    protected Collection<BaseComponent> getComponents() {
        return components.values();
    }

    protected void registerComponent(String componentName, String componentClazzFull) {

        if (TextUtils.isEmpty(componentName)) {
            Logger.w("ComponentHolder", "registerComponent failed, componentName is empty");
            return;
        }

        if (TextUtils.isEmpty(componentClazzFull)) {
            Logger.w("ComponentHolder", "registerComponent failed, componentClazzFull is empty");
            return;
        }

        BaseComponent bc = createComponent(componentClazzFull);
        if (null == bc) {
            Logger.w("ComponentHolder", "registerComponent failed, component is null, please check the componentClazzFull");
            return;
        }

        // Only a non-null instance gets here, so this method never stores a null value.
        components.put(componentName, bc);
    }
}
