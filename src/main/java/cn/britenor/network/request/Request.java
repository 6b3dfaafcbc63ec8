/*
 * Each call builds an OkHttp request from the subclass's url, method, body and headers, enqueues
 * it on the shared client, and on the OkHttp callback thread turns the answer into a Response
 * subclass through Gson or into an exception. Results are posted to PDNetWork's main-thread
 * handler, and the listener is read only when that posted task runs, so cancel clears it and drops
 * any pending delivery. PDNetWork must be initialized first.
 */
package cn.britenor.network.request;

import cn.britenor.network.PDNetWork;
import cn.britenor.network.exception.ResponseCodeException;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * One call to the server. A subclass names the url, the body (jsonParams) and headers; inFlight
 * sends it on PDNetWork's client and parses the answer into the given Response class. The
 * listener hears the result on the main thread.
 */
public abstract class Request {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private Callback listener;
    /**
     * The last enqueued call, kept so cancel can stop it; each inFlight replaces it.
     */
    private Call call;

    protected abstract String url();

    /** 0: GET, otherwise POST with jsonParams() as body. */
    protected int method() {
        // Default is 1, so requests are POSTs unless a subclass returns 0.
        return 1;
    }

    public void listen(Callback callback) {
        setListener(callback);
    }

    protected void setListener(Callback callback) {
        this.listener = callback;
    }

    protected String jsonParams() {
        return "{}";
    }

    protected LinkedHashMap<String, String> signParams() {
        return new LinkedHashMap<>();
    }

    protected Headers.Builder headers(Headers.Builder builder) {
        return builder;
    }

    /** Adds the named entries of params as headers, skipping null values. */
    protected void buildHeaders(Headers.Builder builder, Map<String, String> params, String... keys) {
        for (String key : keys) {
            String value = params.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
    }

    protected void inFlight(final Class<? extends Response> clazz) {
        okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(url())
                .headers(headers(new Headers.Builder()).build());
        if (method() == 0) {
            rb.get();
        } else {
            rb.post(RequestBody.create(JSON, jsonParams()));
        }
        call = PDNetWork.getClient().newCall(rb.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                notifyFailure(e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response resp) {
                // try-with-resources closes the body on every path, including the early failure
                // return.
                try (ResponseBody body = resp.body()) {
                    if (!resp.isSuccessful()) {
                        // A non-2xx status fails with its code and reason; a 2xx answer whose JSON
                        // status field reports failure still arrives as a response.
                        notifyFailure(new ResponseCodeException(resp.code(), resp.message()));
                        return;
                    }
                    // Gson returns null for an empty body, which the next check turns into an
                    // IOException failure; malformed JSON throws and lands in the catch.
                    Response r = new Gson().fromJson(body == null ? "" : body.string(), clazz);
                    if (r == null) {
                        notifyFailure(new IOException("empty body"));
                    } else {
                        notifyResponse(r);
                    }
                } catch (Exception e) {
                    notifyFailure(e);
                }
            }
        });
    }

    protected void notifyResponse(final Response response) {
        PDNetWork.getHandler().post(() -> {
            if (listener != null) {
                listener.onResponse(response);
            }
        });
    }

    protected void notifyFailure(final Exception e) {
        PDNetWork.getHandler().post(() -> {
            if (listener != null) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * Clearing the listener first means results already posted are discarded even if the call has
     * finished.
     */
    public void cancel() {
        listener = null;
        if (call != null) {
            call.cancel();
        }
    }
}
