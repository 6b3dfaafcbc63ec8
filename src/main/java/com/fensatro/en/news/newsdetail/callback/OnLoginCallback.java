/*
 * Four no-argument hooks for a login's start, success, failure and cancellation.
 */
package com.fensatro.en.news.newsdetail.callback;

public interface OnLoginCallback {
    void onLoginStart();
    void onLoginSuccess();
    void onLoginFailed();
    void onLoginCancel();
}
