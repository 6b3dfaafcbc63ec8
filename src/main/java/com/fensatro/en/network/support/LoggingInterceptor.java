/*
 * Logs HTTP exchanges at a chosen level. Each intercept reads the level once, logs the request,
 * passes it on, and then logs the status, the timing and, at BODY, a copy of the answer body.
 * setLevel may be called from any thread, and each message goes to the Logger as a separate line.
 */
package com.fensatro.en.network.support;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Writes each exchange to a Logger: BASIC the request and status lines, HEADERS also the headers,
 * BODY also the text bodies (read from a copy, so the caller still gets them).
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Stays NONE until setLevel is called, so a new interceptor passes requests through without
     * logging.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The level is copied once, so a concurrent setLevel cannot change it halfway through one
        // exchange.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean bodies = level == Level.BODY;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url());
        if (headers) {
            logHeaders(request.headers());
        }
        // Only text types are read; a null body, as on a GET, or a binary type such as image/png
        // is skipped.
        if (bodies && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charset(requestBody.contentType())));
        }
        logger.log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        // A network failure is logged and rethrown unchanged, so the caller sees the same
        // exception. In that case no END HTTP line is written.
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Converts nanoseconds to whole milliseconds by integer division, e.g. 2,700,000 ns gives
        // 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (headers) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (bodies && responseBody != null && isText(responseBody.contentType())) {
            BufferedSource source = responseBody.source();
            // Buffers the whole body in memory, and the log reads a clone of that buffer, so the
            // source stays unread for the caller.
            source.request(Long.MAX_VALUE);
            logger.log(source.buffer().clone().readString(charset(responseBody.contentType())));
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, n = headers.size(); i < n; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * For example, application/json;charset=UTF-8 has subtype json and counts as text, while a
     * missing type counts as not text.
     */
    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("xml") || type.subtype().contains("x-www-form-urlencoded"));
    }

    /**
     * Uses the declared charset and falls back to UTF-8 when there is no type or no charset
     * parameter.
     */
    private static Charset charset(MediaType type) {
        Charset c = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return c == null ? StandardCharsets.UTF_8 : c;
    }
}
