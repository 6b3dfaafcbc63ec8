/*
 * Holds one LiveData together with the observer attached to it, so the pair can be detached later
 * in one call; bindLiveData must run first, or removeObserver does nothing.
 */
package com.calnolor.wheat.component.framework.mvvm.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.calnolor.wheat.ability.tools.Logger;

/**
 * LiveData 泄漏处理类，
 */
public class LiveDataWrapper {

    private MutableLiveData liveData;
    private Observer observer;

    void bindLiveData(MutableLiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    /**
     * Returns quietly if nothing was bound, and a ClassCastException thrown during removal is
     * logged rather than passed on.
     */
    public void removeObserver() {
        if (liveData == null || observer == null) {
            return;
        }

        try {
            liveData.removeObserver(observer);
        } catch (ClassCastException ex) {
            Logger.e("LiveDataWrapper", "removeObserver failed.", ex);
        }
    }
}
