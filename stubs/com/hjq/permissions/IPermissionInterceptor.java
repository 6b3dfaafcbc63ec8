// Stand-in for com.hjq.permissions.IPermissionInterceptor (XXPermissions by getActivity): wraps a request.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    /** Runs the request; the default answers from the platform's permission check. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        XXPermissions.answer(activity, allPermissions, callback);
    }
}
