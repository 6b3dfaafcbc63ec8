/*
 * Holds one navigation request assembled by its Builder and runs it through an interceptor chain
 * for the route template that matches the uri path. navigate puts the caller's interceptors first,
 * then parameter validation, then the interceptor that navigates with the context, intent and
 * code. The chain's result goes to the callback.
 */
package com.calnolor.wheat.ability.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calnolor.wheat.ability.router.interceptor.Interceptor;
import com.calnolor.wheat.ability.router.interceptor.NavigationInterceptor;
import com.calnolor.wheat.ability.router.interceptor.ParamValidateInterceptor;
import com.calnolor.wheat.ability.router.interceptor.RouteInterceptorChain;

import java.util.ArrayList;
import java.util.List;

public class RouteNavigator {
    private Context context;
    private Uri uri;
    private Intent intent;
    private List<Interceptor> interceptors;
    private int code = -1;
    private OnNavigateCallback callback;

    /**
     * Creates a navigator from the parameters applied to the builder.
     *
     * @param builder an instance of builder, which is applied all  navigation parameters
     */
    public RouteNavigator(Builder builder) {
        context = builder.context;
        uri = builder.uri;
        intent = builder.intent;
        this.code = builder.code;
        this.interceptors = builder.interceptors;
        this.callback = builder.callback;
    }

    /**
     * Each call builds a new list, so calling navigate twice does not stack the built-in
     * interceptors onto the caller's list. uri and callback must be set, because both are
     * dereferenced here.
     */
    public void navigate() {
        List<Interceptor> list = new ArrayList<>();
        if (null != interceptors && !interceptors.isEmpty()) {
            list.addAll(interceptors);
        }
        // The caller's interceptors sit ahead of these two built-in ones, and
        // NavigationInterceptor is placed last.
        list.add(new ParamValidateInterceptor());
        list.add(new NavigationInterceptor(context, intent, code));
        RouteResult result = new RouteInterceptorChain(Router.getRouteTemplate(uri.getPath()), uri, list).proceed(null);
        // A null or empty error counts as success; for example, an error of "" still reaches
        // onComplete with result.getRoute().
        if (TextUtils.isEmpty(result.getError())) {
            callback.onComplete(result.getRoute());
        } else {
            callback.onException(result.getError());
        }
    }

    /**
     * The Builder for {@link RouteNavigator}.
     */
    public static class Builder {
        private Context context;
        private Uri uri;
        private Intent intent;
        private List<Interceptor> interceptors;
        private int code;
        private OnNavigateCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The first call copies the given list, so later appends here leave the caller's list
         * untouched. Passing null on the first call throws from the ArrayList constructor.
         */
        public Builder addInterceptors(List<Interceptor> interceptors) {
            if (null == this.interceptors) {
                this.interceptors = new ArrayList<>(interceptors);
            } else {
                this.interceptors.addAll(interceptors);
            }
            return this;
        }

        public RouteNavigator build() {
            return new RouteNavigator(this);
        }

        public Builder setCallback(OnNavigateCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder withIntent(Intent intent) {
            this.intent = intent;
            return this;
        }
    }
}
