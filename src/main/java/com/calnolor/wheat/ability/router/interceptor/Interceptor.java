package com.calnolor.wheat.ability.router.interceptor;

import android.net.Uri;

import com.calnolor.wheat.ability.router.RouteResult;
import com.calnolor.wheat.ability.router.models.Route;
import com.calnolor.wheat.ability.router.models.RouteTemplate;

/**
 * The interface of interceptor.
 */
public interface Interceptor {

    /**
     * Kernel method of interceptor that users need to implemented.
     *
     * @param chain {@link Chain} object.
     * @return {@link RouteResult}
     */
    RouteResult intercept(Chain chain);

    /**
     * Passed to each interceptor. Calling proceed hands control to the next interceptor, and
     * returning without calling it ends the chain with that result.
     */
    interface Chain {

        /**
         * Unified calling entry of {@link Interceptor#intercept(Chain)} in
         * {@link RouteInterceptorChain#proceed(Route)}.
         *
         * @param route Route instance.
         * @return {@link RouteResult}
         */
        RouteResult proceed(Route route);

        Route getRoute();

        RouteTemplate getTemplate();

        Uri getUri();

        /**
         * Lets an interceptor publish the Route it built so that later interceptors can read it
         * through getRoute.
         */
        void setRoute(Route route);
    }
}
