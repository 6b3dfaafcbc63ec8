/*
 * Chooses the executor for a view: a RecyclerView gets one that hooks its scroll events, and any
 * other view gets one whose hook does nothing.
 */
package com.zenmero.en.base_module.view.sc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ChangeExecutorCreator {
    public static IChangeExecutor obtainExecutor(View view) {
        IChangeExecutor executor;
        if (view instanceof RecyclerView) {
            executor = new RecyclerViewExecutor(view);
        } else {
            // Nothing attaches a scroll listener here.
            executor = new IChangeExecutor(view) {
                @Override
                void injectScrollListener() {

                }
            };
        }
        return executor;
    }
}
