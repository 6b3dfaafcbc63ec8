// Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions by getActivity).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; allGranted: whether every requested one is. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** permissions: those denied; doNotAskAgain: whether they are denied for good. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
