// Stand-in for the Facebook SDK's FacebookCallback (sign-in and share are services of Facebook's own servers).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
