/*
 * Keeps a registry from each service interface to its implementation class, and builds one shared
 * instance per interface by reflection on first look-up. Both maps are guarded by the object's
 * lock, so concurrent callers get the same instance. Registering an interface again swaps its
 * implementation and drops the cached instance.
 */
package com.calnolor.wheat.ability.scheduler;

import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a service interface to its implementation class; the instance is made on first look-up.
 */
public class ServiceHolder {

    private final Map<Class<?>, Class<?>> services = new HashMap<>();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    protected synchronized void registerService(Class<? extends IService> serviceClazz, Class<? extends IService> serviceImpl) {
        if (serviceClazz == null || serviceImpl == null) {
            Logger.w("ServiceHolder", "registerService failed, class is null");
            return;
        }
        services.put(serviceClazz, serviceImpl);
        // Dropping the cached instance makes the next getService build the newly registered
        // implementation.
        instances.remove(serviceClazz);
    }

    protected synchronized Object getService(Class<?> serviceClazz) {
        Object instance = instances.get(serviceClazz);
        if (instance == null) {
            instance = ReflectionUtils.newInstance(services.get(serviceClazz));
            // This is null for an unregistered interface or a failed construction; the null isn't
            // cached, so each later call tries again.
            if (instance == null) {
                Logger.w("ServiceHolder", "getService failed, no service for " + serviceClazz);
            } else {
                instances.put(serviceClazz, instance);
            }
        }
        return instance;
    }
}
