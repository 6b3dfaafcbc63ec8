/*
 * Runs a list of interceptors in order over one route request, and shares the template, the URI
 * and any route an interceptor sets. Each proceed call hands this same chain to the interceptor at
 * index and then advances index, so an interceptor continues the chain by calling proceed again.
 */
package com.calnolor.wheat.ability.router.interceptor;

import android.net.Uri;

import com.calnolor.wheat.ability.router.RouteResult;
import com.calnolor.wheat.ability.router.models.Route;
import com.calnolor.wheat.ability.router.models.RouteTemplate;

import java.util.List;

public class RouteInterceptorChain implements Interceptor.Chain {

    private int index;
    private Route route;
    private RouteTemplate template;
    private Uri uri;
    private List<Interceptor> interceptors;

    public RouteInterceptorChain(RouteTemplate template, Uri uri, List<Interceptor> interceptors) {
        this(template, uri, interceptors, 0);
    }

    public RouteInterceptorChain(RouteTemplate template, Uri uri, List<Interceptor> interceptors, int index) {
        this.template = template;
        this.uri = uri;
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public Route getRoute() {
        return route;
    }

    @Override
    public RouteTemplate getTemplate() {
        return template;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public RouteResult proceed(Route route) {
        // Once every interceptor has run, or when there is no list, the route passed in is
        // returned as a successful result with no error.
        if (interceptors != null && index <= interceptors.size() - 1) {
            return interceptors.get(index++).intercept(this);
        }
        return new RouteResult(route, null);
    }

    @Override
    public void setRoute(Route route) {
        this.route = route;
    }
}
