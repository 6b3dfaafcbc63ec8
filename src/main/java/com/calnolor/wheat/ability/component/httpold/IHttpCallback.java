/*
 * Result callback invoked by PooledAccessor from its worker thread, or from the submitting thread
 * when the pool rejects the task.
 */
package com.calnolor.wheat.ability.component.httpold;

public interface IHttpCallback<E extends InnerEvent, R extends InnerResponse> {

  void onCompleted(E event, R response);

  void onError(E event, int errorCode);

}
