/*
 * Keeps one MutableLiveData per string key, created on first request and never removed from the
 * map. with() returns that channel for posting or observing. Each observer registered through
 * observe() is wrapped in a BusObserver, and hook() uses reflection on LiveData internals to set
 * the wrapper's last seen version to the current one. The wrapper's attached flag drops anything
 * delivered while registration runs, and the two measures together keep earlier posts from
 * reaching new subscribers.
 */
package com.ralrobex.livedate.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Event bus over LiveData: one channel per key (see EventConstants). An observer gets only the
 * values posted after it subscribes, not the last value posted before.
 */
public final class LiveDataBus {

    private final Map<String, BusMutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    /**
     * The holder class delays creating the bus until the first getInstance call, and class
     * initialization makes sure only one instance exists even when several threads make that first
     * call at once.
     */
    private static class SingletonHolder {
        private static final LiveDataBus DEFAULT_BUS = new LiveDataBus();
    }

    public static LiveDataBus getInstance() {
        return SingletonHolder.DEFAULT_BUS;
    }

    /**
     * The type argument is only a cast: each key has a single Object channel, so asking for one
     * key with two types returns the same instance, and a mismatch shows up only when an observer
     * uses the value.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        BusMutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusMutableLiveData<>();
            bus.put(key, liveData);
        }
        return (MutableLiveData<T>) liveData;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    private static class BusMutableLiveData<T> extends MutableLiveData<T> {

        private final Map<Observer<? super T>, BusObserver<T>> observerMap = new HashMap<>();

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            BusObserver<T> busObserver = new BusObserver<>(observer);
            // Keyed by the caller's observer so that removeObserver can find the wrapper LiveData
            // actually holds.
            observerMap.put(observer, busObserver);
            super.observe(owner, busObserver);
            try {
                hook(busObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A value handed out while observe() ran is the one posted before subscribing.
            busObserver.attached = true;
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            BusObserver<T> busObserver = observerMap.remove(observer);
            if (busObserver == null) {
                // Covers a caller that passes the BusObserver wrapper itself: it is dropped from
                // the map by value and then removed from LiveData directly.
                observerMap.values().remove(observer);
            }
            super.removeObserver(busObserver != null ? busObserver : observer);
        }

        /**
         * Marks the new observer as having seen the current version, so the value posted before
         * it subscribed is not handed to it.
         */
        private void hook(Observer<T> observer) throws Exception {
            // These private androidx names must exist on the LiveData class in use; if one is
            // absent, a NoSuchFieldException lands in the catch inside observe.
            Field fieldObservers = LiveData.class.getDeclaredField("mObservers");
            fieldObservers.setAccessible(true);
            Object observers = fieldObservers.get(this);
            Method methodGet = observers.getClass().getDeclaredMethod("get", Object.class);
            methodGet.setAccessible(true);
            Object entry = methodGet.invoke(observers, observer);
            // The lookup returns an entry, and its value is LiveData's lifecycle wrapper around
            // the observer.
            Object wrapper = entry instanceof Map.Entry ? ((Map.Entry<?, ?>) entry).getValue() : null;
            if (wrapper == null) {
                throw new NullPointerException("observer wrapper can not be null");
            }
            // mLastVersion is declared on the wrapper's parent class, so the superclass is
            // searched.
            Field fieldLastVersion = wrapper.getClass().getSuperclass().getDeclaredField("mLastVersion");
            fieldLastVersion.setAccessible(true);
            Field fieldVersion = LiveData.class.getDeclaredField("mVersion");
            fieldVersion.setAccessible(true);
            // Example: if mVersion is 5 at subscription, mLastVersion becomes 5 and the stored
            // value is skipped; the next post raises mVersion to 6 and is delivered.
            fieldLastVersion.set(wrapper, fieldVersion.get(this));
        }
    }

    private static class BusObserver<T> implements Observer<T> {
        private final Observer<? super T> observer;
        /**
         * Stays false while super.observe runs, so a delivery that happens during registration is
         * dropped.
         */
        private boolean attached;

        BusObserver(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            if (attached) {
                observer.onChanged(t);
            }
        }
    }

}
