/*
 * Holds one parsed route configuration: the target component, the parameter rules keyed by
 * parameter name, and whether validation should keep checking after a failing parameter.
 * RouteParser fills it from JSON; checkAll stays false unless the JSON sets it, and paramRulers
 * stays null when no rules are given.
 */
package com.calnolor.wheat.ability.router.models;

import java.util.Map;

/**
 * 路由模板
 */
public class RouteTemplate {
    /**
     * 对应的路径
     */
    private String path;

    /**
     * 路由组件
     */
    private Component component;

    /**
     * 参数规则
     */
    private Map paramRulers;

    /**
     * 配置规则的时候，是否要检查所有的参数
     */
    private boolean checkAll;

    public Component getComponent() {
        return component;
    }

    public Map<String, ParamRuler> getParamRulers() {
        return paramRulers;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheckAll() {
        return checkAll;
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public void setParamRulers(Map<String, ParamRuler> paramRulers) {
        this.paramRulers = paramRulers;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
