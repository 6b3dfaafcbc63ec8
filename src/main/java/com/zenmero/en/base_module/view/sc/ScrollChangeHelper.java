/*
 * A Builder collects the limit and listeners, and help(view) builds the helper. The helper picks
 * an executor, shares the builder's listener list and a calculation with it, and attaches the view
 * hook. Callbacks flow only after start(), and release() stops and clears them.
 */
package com.zenmero.en.base_module.view.sc;

import android.view.View;

import java.util.ArrayList;

/**
 * 当前仅适用recyclerView
 */
public final class ScrollChangeHelper {
    IChangeExecutor changeExecutor;
    ScrollCalculation calculation;

    public static Builder create(int limit) {
        Builder builder = new Builder(limit);
        return builder;
    }

    public ScrollChangeHelper(Builder builder) {
        changeExecutor = ChangeExecutorCreator.obtainExecutor(builder.targetView);
        calculation = new ScrollCalculation(builder.limit);
        changeExecutor.injectCallback(builder.listeners);
        changeExecutor.injectCalculation(calculation);
        // Runs last so that the listeners and calculation are in place before any scroll event can
        // arrive.
        changeExecutor.injectScrollListener();

    }

    public void resetLimit(int limit) {
        // The executor holds this same calculation, so later scroll events use the new limit.
        calculation.resetLimit(limit);
    }

    public void start() {
        changeExecutor.start();
    }

    public void release() {
        changeExecutor.stop();
        changeExecutor.release();
    }

    public InstantState getChangeState() {
        return changeExecutor.getChangeState();
    }



    public static class Builder {
        View targetView;
        int limit;
        ArrayList<ScrollStateListener> listeners;

        public Builder(int limit) {
            this.limit = limit;
            listeners = new ArrayList<>(2);
        }

        public Builder addChangeObserver(ScrollStateListener listener) {
            listeners.add(listener);
            return this;
        }

        public ScrollChangeHelper help(View targetView) {
            this.targetView = targetView;
            return new ScrollChangeHelper(this);
        }
    }
}
