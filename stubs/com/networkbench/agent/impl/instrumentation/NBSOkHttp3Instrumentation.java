// Stand-in for the Tingyun APM agent's OkHttp hooks (not served by any registry).
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

/** Builds the client as OkHttp would, with no interceptor added. */
public class NBSOkHttp3Instrumentation {
    public static OkHttpClient init() {
        return new OkHttpClient();
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
