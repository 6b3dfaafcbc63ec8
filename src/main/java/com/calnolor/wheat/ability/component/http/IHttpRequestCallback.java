/*
 * Receives a request's typed result on success, or an error code and message.
 */
package com.calnolor.wheat.ability.component.http;

public interface IHttpRequestCallback<T> {
  void onSuccess(T result) throws Exception;

  void onFailed(int errorCode, String errMsg);
}
