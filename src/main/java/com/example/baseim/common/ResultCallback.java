/*
 * Callback for an asynchronous result that receives either the value or an int error code.
 */
package com.example.baseim.common;

public interface ResultCallback<Result> {
  void onSuccess(Result result);
  
  void onFail(int errorCode);
}
