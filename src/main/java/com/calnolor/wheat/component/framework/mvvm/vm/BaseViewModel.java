/*
 * Turns a listener interface into a lifecycle-aware callback that runs on the main thread. observe
 * builds a dynamic proxy for the interface and a MutableLiveData. Each call the ViewModel makes on
 * the proxy is stored as a method and its arguments and set as the LiveData value on the main
 * thread. An ObserverAdapter registered with the owner receives that value and invokes the same
 * method reflectively on the real listener. By LiveData's rules, calls made while the owner is
 * inactive collapse to the last one, which is delivered when it becomes active again.
 * observeRepeat lets further listeners share the same proxy's LiveData.
 */
package com.calnolor.wheat.component.framework.mvvm.vm;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BaseViewModel extends ViewModel implements IVMObserverToCallback {
    private static final String TAG = "BaseViewModel";

    /**
     * One recorded proxy call: the interface method and the arguments it was called with.
     */
    static class ObserverData {
        private Method method;
        private Object[] args;

        public Method getMethod() {
            return method;
        }

        public Object[] getArgs() {
            return args;
        }

        public void setMethod(Method method) {
            this.method = method;
        }

        public void setArgs(Object[] args) {
            this.args = args;
        }
    }

    interface LiveDataHolder {
        MutableLiveData getLiveDataAvoidTheSame();
    }

    private static class LiveDataProxyHandler implements InvocationHandler {
        private MutableLiveData liveData;

        LiveDataProxyHandler(MutableLiveData liveData) {
            this.liveData = liveData;
        }

        private class SetValueTask implements Runnable {
            ObserverData observerData;

            SetValueTask(ObserverData observerData) {
                this.observerData = observerData;
            }

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                liveData.setValue(observerData);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        }


        private boolean isLiveDataRequest(Method method) {
            if (method == null) {
                return false;
            }
            // Matched by name only, so any method with this name returns the LiveData instead of
            // being dispatched.
            return "getLiveDataAvoidTheSame".equals(method.getName());
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Object methods are answered on the proxy itself with identity semantics, so they
            // never reach the listener.
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(method.getName())) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
            // With no LiveData, every other call on the proxy is a no-op that returns null.
            if (liveData == null) {
                return null;
            }

            if (isLiveDataRequest(method)) {
                return liveData;
            }

            ObserverData observerData = new ObserverData();
            observerData.setMethod(method);
            observerData.setArgs(args);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // setValue must run on the main thread, so a call from another thread is handed
                // over as its own task.
                liveData.setValue(observerData);
            } else {
                ThreadPoolUtils.postToMain(new SetValueTask(observerData));
            }
            // Every callback call through the proxy returns null, so callback methods need a void or
            // reference return type.
            return null;
        }
    }

    // target为 callback 的实例对象
    // 收到LiveData的数据后，通过反射调用target上对应的方法
    private static class ObserverAdapter implements Observer {

        private Object target;

        ObserverAdapter(Object target) {
            this.target = target;
        }

        public void dispatch(ObserverData observerData) {
            if (observerData == null) {
                return;
            }
            // The stored Method comes from the listener interface and is invoked on the real
            // listener, which implements it.
            ReflectionUtils.invoke(observerData.getMethod(), target, observerData.getArgs());
        }

        @Override
        public void onChanged(Object o) {
            dispatch((ObserverData) o);
        }
    }

    // 代理类实现了listenerClazz接口，所以能转成我们的callback
    @Override
    public <T extends IVMCallback> T observe(@NonNull LifecycleOwner owner, @NonNull T vmListener, @NonNull Class<T> listenerClazz) {
        MutableLiveData<ObserverData> liveData = new MutableLiveData<>();
        // LiveDataHolder is added to the interfaces so that observeRepeat can later get this
        // LiveData back from the proxy.
        Object proxy = Proxy.newProxyInstance(vmListener.getClass().getClassLoader(), new Class[]{listenerClazz, LiveDataHolder.class}, new LiveDataProxyHandler(liveData));
        ObserverAdapter observer = new ObserverAdapter(vmListener);
        // The observer is tied to the owner's lifecycle and is removed when the owner is
        // destroyed.
        liveData.observe(owner, observer);

        if (vmListener instanceof LiveDataWrapper) {
            ((LiveDataWrapper) vmListener).bindLiveData(liveData, observer);
        }

        // Callers must call the returned proxy, not vmListener, to get lifecycle-aware delivery on
        // the main thread.
        return CastUtils.cast(proxy, listenerClazz);
    }

    @Override
    public <T extends IVMCallback> boolean observeRepeat(@NonNull LifecycleOwner owner, @NonNull T vmListener, @NonNull T proxy) {
        // Only proxies created by observe implement LiveDataHolder; any other object makes this
        // return false without observing.
        if (proxy instanceof LiveDataHolder) {
            MutableLiveData<ObserverData> liveData = ((LiveDataHolder) proxy).getLiveDataAvoidTheSame();
            if (liveData == null) {
                return false;
            }

            ObserverAdapter observer = new ObserverAdapter(vmListener);
            // The new listener shares the LiveData, so it receives every later call and, once
            // active, the last value already set.
            liveData.observe(owner, observer);

            if (vmListener instanceof LiveDataWrapper) {
                ((LiveDataWrapper) vmListener).bindLiveData(liveData, observer);
            }

            return true;
        }

        return false;
    }

    /**
     * Binds a wrapper observer before it starts observing a plain LiveData.
     */
    protected <T> void observe(LifecycleOwner owner, MutableLiveData<T> liveData, Observer<T> observer) {
        if (observer instanceof LiveDataWrapper) {
            ((LiveDataWrapper) observer).bindLiveData(liveData, observer);
        }
        liveData.observe(owner, observer);
    }
}
