/*
 * A static entry to one shared ComponentManager: every method forwards to it, so init, service
 * registration and look-ups all act on the same state for the whole process.
 */
package com.calnolor.wheat.ability.scheduler;

import com.calnolor.wheat.ability.scheduler.listener.InitListener;

/**
 * Entry to the component scheduler: init registers the components, getService looks services up.
 */
public class WComponent {

    private static final ComponentManager sManager = new ComponentManager();

    public static void init(InitListener listener) {
        sManager.init(listener);
    }

    public static void asynInit(InitListener listener) {
        sManager.asynInit(listener);
    }

    public static <S extends IService> S getService(Class<S> serviceClazz) {
        return sManager.getService(serviceClazz);
    }

    /**
     * BaseComponent.registerService takes this same route, so both paths fill one registry.
     */
    public static void registerService(Class<? extends IService> serviceClazz, Class<? extends IService> serviceImpl) {
        sManager.registerService(serviceClazz, serviceImpl);
    }
}
