/*
 * Keeps one callback proxy for a listener type and runs queued listener actions once a listener is
 * registered. The first observe gets the proxy from the ViewModel side, and later calls attach
 * more listeners to that same proxy. Each ListenerConditionTask waits on one condition, which
 * observe matches, and then runs once with the proxy. Actions added before any listener exists are
 * therefore held until the first observe.
 */
package com.calnolor.wheat.component.framework.mvvm.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calnolor.wheat.component.framework.mvvm.model.ConditionTask;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public abstract class VMListenerWrapperBase<T extends IVMCallback> {
    private IVMObserverToCallback observerToCallback;

    protected T mVMListener;

    private ConcurrentHashMap listenerConditionTasks = new ConcurrentHashMap();

    public VMListenerWrapperBase(@NonNull IVMObserverToCallback observer) {
        observerToCallback = observer;
    }

    public abstract class ListenerConditionTask extends ConditionTask<String> {
        IVMCallback listener;

        public void setListener(T listener) {
            this.listener = listener;
        }

        @Override
        protected String onInstantiateContext() {
            return "";
        }

        @Override
        protected void onExecute(String context) {
            // The listener is set before the condition is matched, so here it is the proxy.
            onExecute((T) listener);
        }

        protected abstract void onExecute(T listener);

        protected abstract String getType();

    }

    protected void addConditionTask(ListenerConditionTask task) {
        // Every task waits on this single condition, which observe() matches, or which is matched
        // at once when a listener is already registered. A task runs at most once.
        task.registerCondition("wait_for_register_callback");
        // Tasks are keyed by getType; a new task of the same type replaces the old one, which can
        // then no longer be run or cancelled from here.
        listenerConditionTasks.put(task.getType(), task);
        if (mVMListener != null) {
            task.setListener(mVMListener);
            task.matchCondition("wait_for_register_callback");
        }
    }

    protected abstract Class<T> getListenerClazz();

    public void observe(LifecycleOwner owner, T listener) {
        if (mVMListener == null) {
            mVMListener = observerToCallback.observe(owner, listener, getListenerClazz());
        } else {
            observerToCallback.observeRepeat(owner, listener, mVMListener);
        }

        Iterator it = listenerConditionTasks.values().iterator();
        while (it.hasNext()) {
            ListenerConditionTask conditionTask = (ListenerConditionTask) it.next();
            conditionTask.setListener(mVMListener);
            conditionTask.matchCondition("wait_for_register_callback");
        }
    }

    public void release() {
        Iterator it = listenerConditionTasks.values().iterator();
        while (it.hasNext()) {
            ListenerConditionTask conditionTask = (ListenerConditionTask) it.next();
            conditionTask.cancel();
        }

        // mVMListener is kept, so tasks added after release run at once.
        listenerConditionTasks.clear();
    }
}
