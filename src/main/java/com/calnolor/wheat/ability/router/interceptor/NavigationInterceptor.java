/*
 * Turns a route into a navigation. It copies the caller's intent, or makes an empty one, and
 * attaches the route parameters as an extra. For an Activity component it starts the class named
 * by the component's destination inside the context's own package. A Fragment component is
 * reported as a success without starting anything. A RouteResult with a null message marks
 * success, and a non-null string describes the failure.
 */
package com.calnolor.wheat.ability.router.interceptor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calnolor.wheat.ability.router.RouteResult;
import com.calnolor.wheat.ability.router.models.Component;
import com.calnolor.wheat.ability.router.models.Route;

import java.util.HashMap;

/**
 * Starts the activity described by a route's component.
 */
public class NavigationInterceptor implements Interceptor {

    public static final String TAG = "NavigationInterceptor";

    private Context context;

    private Intent intent;

    private int requestCode;

    /**
     * A requestCode of -1 means the activity starts without expecting a result; any other value
     * needs an Activity context.
     */
    public NavigationInterceptor(Context context, Intent intent, int requestCode) {
        this.context = context;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    private boolean startComponent(Intent intent, Component component) {
        intent.setComponent(
                new ComponentName(context.getPackageName(), component.getDestination()));
        if (requestCode != -1) {
            // A request code needs an Activity to deliver the result to
            if (!(context instanceof Activity)) {
                return false;
            }
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public RouteResult intercept(Chain chain) {
        RouteResult result;
        Route route = chain.getRoute();

        Intent newIntent;
        if (intent != null) {
            // Copying the intent keeps the extras added below out of the caller's intent.
            newIntent = new Intent(intent);
        } else {
            newIntent = new Intent();
        }
        // The HashMap copy makes the parameters a Serializable extra.
        newIntent.putExtra("intent:route_params", new HashMap<>(route.getParameters()));

        Component.Type type = route.getComponent().getType();
        switch (type) {
            case Activity:
                if (!startComponent(newIntent, route.getComponent())) {
                    result = new RouteResult(route, "Failed to start activity");
                } else {
                    result = new RouteResult(route, null);
                }
                break;
            case Fragment:
                result = new RouteResult(route, null);
                break;
            default:
                result = new RouteResult(route, "Invalid action type " + type);
                break;
        }

        return result;
    }
}
