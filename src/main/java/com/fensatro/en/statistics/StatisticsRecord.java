/*
 * Collects key-value pairs for one analytics event through chained add calls, and ok passes the
 * action and map to StatisticsManager.track.
 */
package com.fensatro.en.statistics;

import java.util.HashMap;
import java.util.Map;

public class StatisticsRecord {

    String action;
    Map<String, Object> localMap;

    public StatisticsRecord(String action) {
        this.action = action;
        localMap = new HashMap<>(7);
    }

    public StatisticsRecord add(String key, Object value) {
        localMap.put(key, value);
        return this;
    }

    public void ok() {
        StatisticsManager.track(action, localMap);
    }
}
