/*
 * Keeps only a weak reference to the most recently set Activity, so getCurrentActivity returns
 * null if none was set or it was collected.
 */
package com.ralrobex.common.manager

import android.app.Activity

import java.lang.ref.WeakReference

object MyActivityManager {

    private var sCurrentActivityWeakRef: WeakReference<Activity>? = null

    fun getCurrentActivity(): Activity? {
        return sCurrentActivityWeakRef?.get()
    }

    fun setCurrentActivity(activity: Activity) {
        sCurrentActivityWeakRef = WeakReference(activity)
    }
}
