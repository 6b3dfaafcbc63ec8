/*
 * Runs every added filter and merges their returned maps into a fresh map on each call.
 */
package com.ralrobex.common.analytics;

import com.ralrobex.common.analytics.base.BaseFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 依次执行各过滤器，并合并其返回的参数
 */
public class FilterChain {
  private final List<BaseFilter> filters = new ArrayList<>();

  public HashMap<String, Object> execute() {
    HashMap<String, Object> hashMap = new HashMap<>();
    for (BaseFilter filter : filters) {
      // Filters run in insertion order, so a later filter overwrites an earlier one's value for
      // the same key.
      hashMap.putAll(filter.execute());
    }
    return hashMap;
  }

  public void addFilter(BaseFilter filter) {
    filters.add(filter);
  }
}
