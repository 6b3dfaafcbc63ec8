package com.calnolor.wheat.ability.scheduler;

/**
 * A component registers the implementations of its services.
 */
public abstract class BaseComponent {

    public abstract void registerServices();

    protected void registerService(Class<? extends IService> serviceClazz, Class<? extends IService> serviceImpl) {
        WComponent.registerService(serviceClazz, serviceImpl);
    }
}
