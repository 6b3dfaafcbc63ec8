/*
 * Listener that receives a completed event with its response, or an error code and message.
 */
package com.calnolor.wheat.ability.component.httpold;

public interface HttpCallBackListener<E extends InnerEvent, R extends InnerResponse> {
  void onComplete(E event, R response);
  void onError(E event, int errorCode, String msg);
}
