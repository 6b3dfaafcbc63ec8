/*
 * Turns one ContentBean into a two-entry parameter map each time execute is called.
 */
package com.ralrobex.common.analytics.filter;

import com.ralrobex.common.analytics.base.BaseFilter;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 从 ContentBean 获取数据并生成 Map<String, Object> 参数的过滤器
 */
public class ContentBeanFilter implements BaseFilter {

    private final ContentBean contentBean;

    public ContentBeanFilter(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    @Override
    public Map<String, Object> execute() {
        // A new map is built on every call, so a caller may change the result without affecting
        // the bean or later results.
        Map<String, Object> parameters = new HashMap<>();

        // Values go in exactly as the getters return them, nulls included; a null bean throws
        // NullPointerException here.
        parameters.put("newsTitle", contentBean.getNewsTitle());
        parameters.put("mainChannel", contentBean.getMainChannel());

        return parameters;
    }
}
