/*
 * Finds views and sets visibility, doing nothing or returning null when the view or activity is
 * null.
 */
package com.calnolor.wheat.ability.tools;

import android.app.Activity;
import android.view.View;

/**
 * View helpers that tolerate a null view.
 */
public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller stores the result.
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public static void setVisible(View view, boolean visible) {
        setVisible(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisible(View view, int visibility) {
        // The call is skipped when the visibility already matches.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
