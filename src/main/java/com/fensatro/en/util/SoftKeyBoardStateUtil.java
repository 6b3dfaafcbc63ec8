/*
 * The constructor registers the instance as a global layout listener on the root view's tree, so
 * every layout pass recomputes the gap between the root view's height and the visible window
 * frame. A boolean keeps the last known state, so listeners hear only a change between open and
 * closed, not every layout.
 */
package com.fensatro.en.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's visible height to tell when the soft keyboard opens (the visible area
 * shrinks by more than 100 px) and closes, and tells the registered listeners.
 */
public class SoftKeyBoardStateUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are notified in the order they were added; duplicates are kept, so a listener
     * added twice hears each change twice.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyBoardStateUtil(View activityRootView) {
        this(activityRootView, false);
    }

    /**
     * isSoftKeyboardOpened is the starting state: passing true when the keyboard is already up
     * makes the first layout with a small gap report a close.
     */
    public SoftKeyBoardStateUtil(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // The gap is the root height minus the visible frame height. For example, a root of 2000
        // with a frame from 80 to 1200 gives 2000 - 1120 = 880, which is reported as an open with
        // a height of 880.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // A gap of exactly 100 matches neither branch, so the state holds until the gap moves
        // clearly one way.
        if (!isSoftKeyboardOpened && heightDiff > 100) {
            isSoftKeyboardOpened = true;
            // Iterating over a copy lets a listener add or remove listeners while it is being
            // notified.
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < 100) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
