/*
 * Callback that receives the current status code when the status screen's action button is tapped.
 */
package com.zenmero.en.base_module.view.status;

public interface StatusClickListener {
    void onStatusClick(@Status int status);
}
