/*
 * Callback for a request's outcome, giving an int code on failure and nothing on success.
 */
package com.ralrobex.component.ui.time_line.listener;

public interface TimeAppBarLayoutListener {
    void onRequestSuccess();
    void onRequestFailed(int code);
}
