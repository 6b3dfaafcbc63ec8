/*
 * Finds views inside a dialog window and caches them by id, holding the window and each view only
 * through weak references. getView checks the cache first and falls back to findViewById. The
 * click and text helpers build on getView and do nothing when the id is not found.
 */
package com.ralrobex.common.widget.dialog;

import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

@NBSInstrumented
class DialogViewHelper {

    private WeakReference<Window> mWindow;

    private final SparseArray<WeakReference<View>> mViews;

    public DialogViewHelper(Window window) {
        mWindow = new WeakReference<>(window);
        mViews = new SparseArray<>();
    }

    public <T extends View> T getView(int viewId) {
        WeakReference<View> viewReference = mViews.get(viewId);

        View view = null;

        // A cached entry whose view has been collected yields null here and falls through to a
        // fresh lookup.
        if (viewReference != null) {
            view = viewReference.get();
        }

        if (view == null) {
            view = mWindow.get().findViewById(viewId);
            // Misses are not cached, so an id that is not in the window is looked up again on each
            // call.
            if (view != null) {
                mViews.put(viewId, new WeakReference<>(view));
            }
        }

        // Unchecked cast: the type the caller expects must match the found view, or a
        // ClassCastException is thrown at the call site.
        return (T) view;
    }

    public void setOnClickListener(int viewId, final AlertDialog dialog,
                                   final IDialogInterface.IOnClickListener listener) {

        View view = getView(viewId);
        if (view != null) {
            // The listener receives the owning dialog as well as the clicked view, bracketed by
            // the instrumentation calls.
            view.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                listener.onClick(dialog, v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void setText(int viewId, CharSequence charSequence) {
        // The view for viewId must be a TextView or a subclass of it.
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

}
