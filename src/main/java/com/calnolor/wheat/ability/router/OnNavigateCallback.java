/*
 * Receives the outcome of navigate: the route on success, otherwise the error text.
 */
package com.calnolor.wheat.ability.router;

import com.calnolor.wheat.ability.router.models.Route;

public interface OnNavigateCallback {
    void onComplete(Route route);

    void onException(String error);
}
