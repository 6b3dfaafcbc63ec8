/*
 * Holds the component that a URI resolved to, together with its query parameters;
 * ParamValidateInterceptor builds one after validation and sets it on the chain.
 */
package com.calnolor.wheat.ability.router.models;

import java.util.Map;

/**
 * 路由
 */
public class Route {
    private Component component;
    private Map parameters;

    public Route(Component component, Map<String, Object> parameters){
        this.component = component;
        this.parameters = parameters;
    }

    public Component getComponent() {
        return component;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }
}
