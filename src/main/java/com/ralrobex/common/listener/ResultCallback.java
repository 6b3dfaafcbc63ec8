package com.ralrobex.common.listener;

/**
 * Result of a one-off request.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(String errorMsg);
}
