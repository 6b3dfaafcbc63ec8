/*
 * Returns the caller's own map unchanged from execute.
 */
package com.ralrobex.common.analytics.filter;

import com.ralrobex.common.analytics.base.BaseFilter;

import java.util.HashMap;
import java.util.Map;

public class HashMapFilter implements BaseFilter {

    private Map<String, Object> map = new HashMap<String, Object>();

    public HashMapFilter(HashMap<String, Object> map) {
        // Replaces the empty default map; later changes to the passed map appear in execute's
        // result.
        this.map = map;
    }

    @Override
    public Map<String, Object> execute() {
        return map;
    }
}
