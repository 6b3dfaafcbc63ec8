package com.ralrobex.common.analytics.base;

import java.util.Map;

/**
 * One source of tracking parameters; FilterChain merges what every filter returns.
 */
public interface BaseFilter {
    Map<String, Object> execute();
}
