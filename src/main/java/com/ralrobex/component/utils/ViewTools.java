/*
 * Shortcuts for finding views by id and inflating layouts. Each one casts its result to whatever
 * View subtype the caller expects, so a wrong type fails with ClassCastException where the result
 * is assigned.
 */
package com.ralrobex.component.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewTools {

    public static <E extends View> E $(Activity activity, int id) {
        return (E) activity.findViewById(id);
    }

    public static <E extends View> E $(View paramView, int id) {
        return (E) paramView.findViewById(id);
    }

    public static <E extends View> E inflate(Context context, int id) {
        // Passes a null parent, so the layout's root layout parameters are not resolved against
        // any parent.
        return inflate(context, id, null, false);
    }

    public static <E extends View> E inflate(Context context, int id, ViewGroup viewGroup) {
        // With a non-null viewGroup, LayoutInflater attaches the view and returns viewGroup
        // itself, not the inflated root.
        return (E) LayoutInflater.from(context).inflate(id, viewGroup);
    }

    // attachToRoot is not applied; the view is never attached to viewGroup
    public static <E extends View> E inflate(Context context, int id, ViewGroup viewGroup, boolean attachToRoot) {
        return (E) LayoutInflater.from(context).inflate(id, viewGroup, false);
    }

}
