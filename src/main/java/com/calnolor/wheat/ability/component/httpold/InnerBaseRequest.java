/*
 * Template for issuing one event. send clears the cancel flag, records the event ID, has the
 * subclass build a PooledAccessor around a fresh InnerHttpCallback, and starts it. Results come
 * back through that callback on the main looper. The callback drops them while isCancel is set and
 * otherwise forwards them to this class's abstract doCompleted or doError.
 */
package com.calnolor.wheat.ability.component.httpold;

import com.calnolor.wheat.ability.tools.Logger;

public abstract class InnerBaseRequest<E extends InnerEvent, R extends InnerResponse> {

  protected String mLastRequestId;

	/**
	 * volatile so that a value written on another thread is seen when the callback runs on the
	 * looper.
	 */
	protected volatile boolean isCancel = false;

  protected abstract PooledAccessor preparePooledAccessor(InnerHttpCallback callback, E e);

  protected void send(E event) {
    if (event == null) {
      Logger.w(getLogTag(), "event is null.");
      return;
    }
	  isCancel = false;
    startRequest(event);
  }

  private void startRequest(InnerEvent innerEvent) {
    mLastRequestId = innerEvent.getEventID();

    InnerHttpCallback callback = new InnerHttpCallback();
    PooledAccessor pooledAccessor = preparePooledAccessor(callback, (E) innerEvent);

    pooledAccessor.startup();
  }

  protected abstract void doCompleted(E event, R response);

  protected abstract void doError(E event, int errorCode);

  protected abstract String getLogTag();

  public class InnerHttpCallback extends HttpCallback<E, R> {

    @Override
    public void doCompleted(E event, R response) {
      Logger.i(getLogTag(),"doCompleted with response");
      if (isCancel) {
        Logger.i(getLogTag()," doCompleted is cancel");
        return;
      }
      InnerBaseRequest.this.doCompleted(event, response);
    }

    @Override
    protected void doError(E event, int errorCode) {
      Logger.w(getLogTag(), "doError,errorCode is :"+errorCode);
		if (isCancel) {
		  Logger.i(getLogTag(), " doError is cancel");
		  return;
		}
      InnerBaseRequest.this.doError(event, errorCode);
    }
  }
}
