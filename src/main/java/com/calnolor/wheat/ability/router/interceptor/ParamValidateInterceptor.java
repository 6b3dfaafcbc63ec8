/*
 * Checks the query parameters of an incoming URI against the regex rules of the matched route
 * template, and lets routing continue only when they pass. intercept reads the parameters from the
 * chain's URI and runs validateParams with the template's rules and checkAll flag. On success it
 * stores a new Route on the chain before calling proceed. On failure it returns a RouteResult that
 * carries the error text and no route, so later interceptors do not run.
 */
package com.calnolor.wheat.ability.router.interceptor;

import android.text.TextUtils;

import com.calnolor.wheat.ability.router.RouteResult;
import com.calnolor.wheat.ability.router.models.ParamRuler;
import com.calnolor.wheat.ability.router.models.Route;
import com.calnolor.wheat.ability.router.models.RouteTemplate;
import com.calnolor.wheat.ability.router.utils.UriUtils;

import java.util.Map;

/**
 *
 * 路由参数校验拦截器
 */
public class ParamValidateInterceptor implements Interceptor {
    /**
     * 检验参数是否合法
     */
    private String validateParams(Map<?, ?> params, Map<?, ?> rulers, boolean checkAll) {
        // With no rules there is nothing to check, and null tells intercept that the parameters
        // pass.
        if (rulers == null || rulers.isEmpty()) {
            return null;
        }

        // Having fewer parameters than rules counts as a failure before any names are compared;
        // for example, one parameter against two rules fails here.
        if (params == null || params.size() < rulers.size()) {
            return "Parameters could't be empty while having rules.";
        }

        // If the builder is still empty at the end, intercept reads the returned text as success.
        StringBuilder errMsg = new StringBuilder();
        for (Map.Entry<?, ?> entry : rulers.entrySet()) {
            Object value = params.get(entry.getKey());
            if (value == null) {
                errMsg.append("Parameter could't be null if rule exists.")
                        .append("(param: ")
                        .append((String) entry.getKey())
                        .append(")");
            }
            String regular = ((ParamRuler) entry.getValue()).getRegex();
            if (TextUtils.isEmpty(regular)) {
                continue;
            }
            if (!String.valueOf(value).matches(regular)) {
                errMsg.append("Invalid parameter ")
                        .append((String) entry.getKey())
                        .append(" with value ")
                        .append(value)
                        .append("\n");
                // When checkAll is false, the loop stops at the first regex mismatch, so only one
                // mismatch is reported.
                if (!checkAll) {
                    break;
                }
            }
        }

        return errMsg.toString();
    }

    @Override
    public RouteResult intercept(Chain chain) {

        RouteTemplate template = chain.getTemplate();
        Map<String, Object> parameters = UriUtils.getParameters(chain.getUri());

        String errMsg = validateParams(parameters, template.getParamRulers(), template.isCheckAll());
        if (TextUtils.isEmpty(errMsg)) {
            Route route = new Route(template.getComponent(), parameters);
            chain.setRoute(route);
            return chain.proceed(route);
        }
        return new RouteResult(null, errMsg);
    }
}
