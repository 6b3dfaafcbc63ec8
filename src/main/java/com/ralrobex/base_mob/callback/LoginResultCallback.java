/*
 * Reports a login outcome as a success message or an error string.
 */
package com.ralrobex.base_mob.callback;

public interface LoginResultCallback {
    void onSuccess(String message);

    void onFailed(String errors);
}
