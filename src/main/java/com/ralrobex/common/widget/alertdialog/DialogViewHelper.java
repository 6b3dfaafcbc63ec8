/*
 * Finds dialog views by id inside a window. It caches weak references per id so repeated lookups
 * skip findViewById without keeping the views or the window alive. The click and text helpers do
 * nothing for ids that resolve to no view.
 */
package com.ralrobex.common.widget.alertdialog;

import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

@NBSInstrumented
class DialogViewHelper {
    private WeakReference<Window> mWindow;
    private final SparseArray<WeakReference<View>> mViews;


    public DialogViewHelper(Window window) {
        this.mWindow = new WeakReference<Window>(window);
        mViews = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing cache entry or a reference that has been cleared both fall through to a fresh
        // lookup.
        WeakReference<View> viewReference = mViews.get(viewId);
        View view = null;
        if (viewReference != null) {
            view = viewReference.get();
        }
        if (view == null) {
            view = mWindow.get().findViewById(viewId);
            // Only found views are cached, so an id that is absent is searched again on each call.
            if (view != null) {
                mViews.put(viewId, new WeakReference<>(view));
            }
        }
        return (T) view;
    }


    public void setOnClickListener(int viewID, final AlertDialog dialog, final IDialogInterface.IOnClickListener listener) {
        View view = getView(viewID);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps the callback so that it receives the owning dialog along with the
                    // clicked view.
                    listener.onClick(dialog, v);
                }
            });
        }
    }

    public void setText(int viewID, CharSequence text) {
        TextView tv = getView(viewID);
        if (tv != null) {
            tv.setText(text);
        }
    }
}
