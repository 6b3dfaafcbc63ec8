/*
 * Turns a scroll offset into a percent through the injected calculation and passes it to the
 * injected listeners. Gradient listeners get every new percent, while instant listeners only hear
 * when the percent is exactly 1 (folded) or 0 (expanded). Nothing is delivered until start() sets
 * the run flag. Subclasses connect the view through injectScrollListener.
 */
package com.zenmero.en.base_module.view.sc;

import android.view.View;

import java.util.ArrayList;

abstract class IChangeExecutor implements ScrollListener {
    private ArrayList<ScrollStateListener> listeners;
    private InstantState mState = InstantState.INSTANT_EXPAND;
    /**
     * Starts at -1 so that a first percent of 0 is still reported rather than dropped as a repeat.
     */
    private float lastPercent = -1f;
    private ScrollCalculation calculation;
    private boolean canRun = false;
    private View targetView;
    public IChangeExecutor(View view) {
        this.targetView = view;
    }

    public void injectCallback(ArrayList<ScrollStateListener> callback) {
        this.listeners = callback;
    }
    public void injectCalculation(ScrollCalculation calculation) {
        this.calculation = calculation;
    }

    // 针对子类包括特别的开关
    abstract void injectScrollListener();

    @Override
    public void onScroll(int dy) {
        if (calculation == null) {
            return;
        }
        float small = calculation.obtainScrollPercent(dy);
        notifyCallback(small);
    }

    /**
     * Clears the very list passed to injectCallback, so the caller's list is emptied too.
     */
    public void release() {
        if (listeners == null) {
            return;
        }
        listeners.clear();
    }

    public void start() {
        canRun = true;
    }

    public void stop() {
        canRun = false;
    }

    public InstantState getChangeState() {
        return mState;
    }

    public float getChangePercent() {
        return lastPercent;
    }

    View getTargetView() {
        return targetView;
    }

    private void notifyCallback(float small) {
        // 不能用了，不回调
        if (!canRun) {
            return;
        }

        if (listeners == null) {
            return;
        }
        // 重复的数值，不响应这种滚动
        if (small == lastPercent) {
            return;
        }
        lastPercent = small;

        for (final ScrollStateListener listener : listeners) {
            if (listener instanceof ScrollInstantListener) {
                // With a limit of 200, an offset of 200 gives 1 and reports folded, and an offset
                // of 0 gives 0 and reports expanded. An offset of 50 gives 0.25 and leaves the
                // state unchanged.
                if (small == 1) {
                    mState = InstantState.INSTANT_FOLD;
                    ((ScrollInstantListener) listener).instantState(mState);
                } else if (small == 0) {
                    mState = InstantState.INSTANT_EXPAND;
                    ((ScrollInstantListener) listener).instantState(mState);
                }
            } else if (listener instanceof ScrollGradientsListener) {
                ((ScrollGradientsListener) listener).gradients(small);
            }
        }
    }
}
