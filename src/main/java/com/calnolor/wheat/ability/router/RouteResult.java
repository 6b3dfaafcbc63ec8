/*
 * Carries the outcome of an interceptor chain: the route reached and an error message.
 * RouteNavigator treats a null or empty error as success.
 */
package com.calnolor.wheat.ability.router;

import com.calnolor.wheat.ability.router.models.Route;

public class RouteResult {
    private Route route;
    private String error;

    public RouteResult(Route route, String error) {
        this.route = route;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public Route getRoute() {
        return route;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRoute(Route route) {
        this.route = route;
    }
}
