/*
 * Runs one event through an IMessageSender on a shared fixed-size thread pool and reports the
 * outcome to an IHttpCallback. startup checks that the event, sender and callback are present,
 * then submits itself to the cache pool for FROM_CACHE events and to the core pool otherwise. run
 * performs the blocking send and turns a response, a null result or each kind of failure into
 * onCompleted, or into onError with a numeric code.
 */
package com.calnolor.wheat.ability.component.httpold;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.calnolor.wheat.ability.tools.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLProtocolException;

@NBSInstrumented
public class PooledAccessor<E extends InnerEvent, R extends InnerResponse> implements Runnable {

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * Gives between 2 and 4 threads: 8 CPUs give min(7,4)=4, while 2 CPUs give min(1,4)=1, which
	 * is raised to 2.
	 */
	private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

	/**
	 * Core size equals maximum size and the queue is unbounded, so extra tasks wait in line rather
	 * than spawning threads.
	 */
	public static final ThreadPoolExecutor CORE_POOL = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
			0, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	//对于本地缓存任务，使用新线程
	public static final ThreadPoolExecutor CACHE_POOL = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
			0, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
	private final IHttpCallback<E, R> callback;
	private E event;
	private IMessageSender<E, R> messageSender;

  public PooledAccessor(E event, IMessageSender<E, R> messageSender, IHttpCallback<E, R> callback){
    this.event = event;
    this.messageSender = messageSender;

    this.callback = callback;
  }

	private ThreadPoolExecutor chooseThreadPool(){
  	  if(isGetDataFromCache()){
  	  	return CACHE_POOL;
	  }
	  return CORE_POOL;
	}

  private void gotoSubmit(){

	ThreadPoolExecutor excutor = chooseThreadPool();

	try{
		Future<?> future = excutor.submit(this);
		if(future.isCancelled()){
			Logger.w("PooledAccessor", "submit task,  Future is cancelled");
		}
	}catch (RejectedExecutionException e){
		// With an unbounded queue, rejection arises only once the pool is shut down; the error is
		// then reported on the calling thread.
		Logger.e("PooledAccessor", "gotoSubmit Rejected!");
		callback.onError(event, -2);
	}

  }

	private boolean isGetDataFromCache(){
  	    return event.getDataFrom() == DataFromKeys.FROM_CACHE;
	}

  @Override
  public void run(){
    NBSRunnableInstrumentation.preRunMethod(this);
    String eventId = event.getEventID();
    try {
      R r = messageSender.send(event);
      if (r != null) {
        callback.onCompleted(event, r);
      } else {
        //返回Resp为null的处理方式
        Logger.w("HttpClient", "Inner response null " + eventId);
        callback.onError(event, -2);
      }
    } catch(SocketTimeoutException exception){
      Logger.e("HttpClient", "Http-TimeOutException " + eventId, exception);
      callback.onError(event, 900004);
    } catch (SSLProtocolException protocolException) {
        Logger.e("HttpClient", "Https-SSLProtocolException " + eventId, protocolException);
        callback.onError(event, 900000);
    } catch (IOException ioException) {
      Logger.e("HttpClient", "Http-IOException " + eventId, ioException);
      callback.onError(event, 900000);
    } catch (Exception e) {
      Logger.e("HttpClient", "Http-Exception " + eventId, e);
      callback.onError(event, -2);
    } catch (Throwable t) {
      Logger.e("HttpClient", "Http-Throwable " + eventId, t);
      callback.onError(event, -2);
    } finally {
      NBSRunnableInstrumentation.sufRunMethod(this);
    }
  }

  public void startup(){
    // When any part is missing, nothing is submitted and no callback fires.
    if (event == null || callback == null || messageSender == null) {
      Logger.w("HttpClient", "event,callback or sender is null. This request will not submitted.");
      return;
    }
    gotoSubmit();
  }



}
