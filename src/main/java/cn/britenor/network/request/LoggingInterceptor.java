package cn.britenor.network.request;

import cn.britenor.network.PDNetWork;
import cn.britenor.network.model.RequestStateMonitor;
import cn.britenor.network.model.State;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that times each exchange and hands its State to PDNetWork's monitor; a
 * failed exchange is reported with code -1 and the error text.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            report(new State(request, start, System.currentTimeMillis(), response.code(), response.message()));
            return response;
        } catch (IOException e) {
            report(new State(request, start, System.currentTimeMillis(), -1, String.valueOf(e.getMessage())));
            throw e;
        }
    }

    private static void report(State state) {
        RequestStateMonitor monitor = PDNetWork.getRequestStateMonitor();
        if (monitor != null) {
            monitor.requestFinish(state);
        }
    }
}
