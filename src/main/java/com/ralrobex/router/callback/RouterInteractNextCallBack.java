/*
 * A generic callback that delivers typed data plus a request code on success, or a message on
 * failure.
 */
package com.ralrobex.router.callback;

public interface RouterInteractNextCallBack<T> {


    void onResultCallBack(T data, int requestCode);

    void onResultFail(String msg);
}
