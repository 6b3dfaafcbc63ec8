// Stand-in for com.kunminx.architecture.domain.dispatch.MviDispatcher (KunMinX Architecture), not in the served
// unpeek-livedata jar. input(event) goes to onHandle; sendResult(event) reaches every observer registered with
// output(owner, observer), once each, when its owner is started; observers go with their owner's destruction.
package com.kunminx.architecture.domain.dispatch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class MviDispatcher<E> extends ViewModel {
    private static final int QUEUE_LENGTH = 10;
    private final Map<Observer<E>, LifecycleOwner> mObservers = new LinkedHashMap<>();
    private final LinkedList<MutableLiveData<E>> mResults = new LinkedList<>();

    public void output(@NonNull LifecycleOwner owner, @NonNull Observer<E> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        mObservers.put(observer, owner);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                mObservers.remove(observer);
            }
        });
    }

    public void input(E event) {
        onHandle(event);
    }

    protected void onHandle(E event) {
    }

    protected void sendResult(@NonNull E event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> sendResult(event));
            return;
        }
        // One live value per event, observed before it is set, so each observer gets it once when active.
        MutableLiveData<E> result = new MutableLiveData<>();
        for (Map.Entry<Observer<E>, LifecycleOwner> e : new ArrayList<>(mObservers.entrySet())) {
            result.observe(e.getValue(), e.getKey());
        }
        mResults.add(result);
        if (mResults.size() > QUEUE_LENGTH) {
            MutableLiveData<E> old = mResults.removeFirst();
            for (Observer<E> o : mObservers.keySet()) {
                old.removeObserver(o);
            }
        }
        result.setValue(event);
    }
}
