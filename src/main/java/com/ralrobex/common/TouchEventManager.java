/*
 * Keeps a process-wide registry of touch listeners grouped by a string tag, created lazily through
 * a holder class. Listeners are added one at a time and removed per tag all at once. Lookups of
 * unknown tags return an empty list, so callers can iterate without null checks.
 */
package com.ralrobex.common;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouchEventManager {

    private static class SingletonHolder {
        public static final TouchEventManager INSTANCE = new TouchEventManager();
    }

    public static TouchEventManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Map<String, List<TouchEventListener>> moveTouchListenerMap = new HashMap<>();

    /**
     * For a known tag this returns the stored list itself, so a caller's changes alter the
     * registry. For an unknown tag the new empty list is not stored.
     */
    public List<TouchEventListener> getListener(String tag) {
        if (!moveTouchListenerMap.containsKey(tag)) {
            return new ArrayList<>();
        } else {
            return moveTouchListenerMap.get(tag);
        }
    }

    public void registerListener(String tag, TouchEventListener listener) {
        if (!moveTouchListenerMap.containsKey(tag)) {
            moveTouchListenerMap.put(tag, new ArrayList<>());
        }
        // Duplicate listeners are not filtered out.
        moveTouchListenerMap.get(tag).add(listener);
    }

    public void unRegisterListener(String tag) {
        moveTouchListenerMap.remove(tag);
    }

    private TouchEventManager() {
    }

    public interface TouchEventListener {

        boolean onTouch(MotionEvent event);
    }
}
