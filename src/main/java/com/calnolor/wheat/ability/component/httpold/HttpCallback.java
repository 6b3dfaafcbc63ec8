/*
 * Hands request results from worker threads to a Looper. onCompleted and onError wrap the event in
 * a Message and, with the flag at its default true, post it so handleMessage runs on the handler's
 * looper, which is the main one unless another is given. handleMessage tells success from error by
 * what == 0 plus the type of obj, marks responses to FROM_NETWORK events, and calls the abstract
 * doCompleted or doError.
 */
package com.calnolor.wheat.ability.component.httpold;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public abstract class HttpCallback<E extends InnerEvent, R extends InnerResponse> extends Handler implements IHttpCallback<E, R>{

  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

  /**
   * Never changed here, so messages are always posted; false would run the handlers on the calling
   * thread.
   */
  private boolean isCallbackRunMainThread = true;

  private static class MessageWrapper{
    private final InnerEvent event;
    private final InnerResponse response;

    MessageWrapper(InnerEvent event, InnerResponse response) {
      this.event = event;
      this.response = response;
    }
  }

  public HttpCallback(){
    super(Looper.getMainLooper());
  }

	public HttpCallback(@NonNull Looper looper){
		super(looper);
	}

  @Override
  public void onCompleted(E event, R response) {
    Message msg = new Message();
    msg.what = 0;
    msg.obj = new MessageWrapper(event, response);

    if(isCallbackRunMainThread) {
      sendMessage(msg);
    }else{
      handleMessage(msg);
    }
  }

  @Override
  public void onError(E event, int errorCode) {
    Message msg = new Message();
    // The error code travels in what; even a code of 0 reaches doError, since obj is then the
    // event and not a MessageWrapper.
    msg.what = errorCode;
    msg.obj = event;

    if(isCallbackRunMainThread) {
      sendMessage(msg);
    }else{
      handleMessage(msg);
    }
  }

  @Override
  public void handleMessage(@NonNull Message msg) {
	  NBSRunnableInstrumentation.preRunMethod(this);
    if(msg.what == 0 && msg.obj instanceof MessageWrapper){
      MessageWrapper wrapper = (MessageWrapper) msg.obj;
      // Only FROM_NETWORK sets the flag. FORCE_NETWORK and FROM_CACHE leave the response
      // default of false.
      if (wrapper.event.getDataFrom() == DataFromKeys.FROM_NETWORK) {
        wrapper.response.setIsFromNetWork(true);
      }
      doCompleted((E) wrapper.event, (R) wrapper.response);
    }else if(msg.obj instanceof InnerEvent){
      doError((E) msg.obj, msg.what);
    }
	  NBSRunnableInstrumentation.sufRunMethod(this);
  }

   protected abstract void doError(E event, int errorCode);

   public abstract void doCompleted(E event, R response);
}
