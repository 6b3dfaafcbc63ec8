/*
 * Drives startup of components. initComponents first calls the listener's beforeInit, then gives
 * it a callback that forwards registrations into a ComponentHolder. Next it asks each stored
 * BaseComponent to register its services, and finally calls initFinish. Services are collected
 * only after the listener's registerComponent call returns, so only components present at that
 * moment are asked. init runs all of this on the caller's thread, while asynInit submits it as a
 * pool task; getService and registerService delegate to a ServiceHolder.
 */
package com.calnolor.wheat.ability.scheduler;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.scheduler.listener.IComponentRegister;
import com.calnolor.wheat.ability.scheduler.listener.InitListener;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.Logger;

import java.util.Collection;

public class ComponentManager {

    /**
     * Filled through the register callback during initComponents and read back by
     * registerServices.
     */
    private ComponentHolder componentHolder = new ComponentHolder();
    private ServiceHolder serviceHolder = new ServiceHolder();

    /**
     * The listener must not be null, since beforeInit is called on it with no check.
     */
    private void initComponents(final InitListener listener) {
        listener.beforeInit();

        // The listener can only add components by name and full class name through this callback;
        // it never gets the holder itself.
        IComponentRegister componentRegister = new IComponentRegister() {
            @Override
            public void registerComponent(String componentName, String componentClazzFull) {
                componentHolder.registerComponent(componentName, componentClazzFull);
            }
        };

        listener.registerComponent(componentRegister);

        registerServices();

        listener.initFinish();
    }

    private void registerServices() {
        Collection<BaseComponent> coms = componentHolder.getComponents();
        // If the listener registered nothing, or every registration failed, this only logs a
        // warning; initComponents still goes on to call initFinish.
        if (null == coms || 0 == coms.size()) {
            Logger.w("ComponentManager", "component collection is empty");
            return;
        }

        for (Object com : coms) {
            // Entries that do not cast to BaseComponent come back null and are skipped.
            BaseComponent bc = CastUtils.cast(com, BaseComponent.class);
            if (null == bc) {
                continue;
            }

            bc.registerServices();
        }
    }

    /**
     * Returns once the task is submitted, so beforeInit and initFinish run later on whichever
     * thread the pool uses, not on the caller's.
     */
    protected void asynInit(final InitListener listener) {
        //高优先级的任务，尽早执行
        ThreadPoolUtils.emergencySubmit(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                initComponents(listener);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public <S extends IService> S getService(Class<S> tClass) {
        return (S) serviceHolder.getService(tClass);
    }

    /**
     * Blocks until initFinish has been called, with every listener callback made on the caller's
     * thread.
     */
    protected void init(final InitListener listener) {
        initComponents(listener);
    }

    public void registerService(Class<? extends IService> serviceClazz, Class<? extends IService> serviceImpl) {
        serviceHolder.registerService(serviceClazz, serviceImpl);
    }
}
