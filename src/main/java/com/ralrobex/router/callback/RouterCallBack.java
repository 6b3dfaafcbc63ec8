/*
 * A single-method callback that hands a string result back to its caller.
 */
package com.ralrobex.router.callback;

public interface RouterCallBack {
    void onResultCallBack(String value);
}
