/*
 * Static helper that edits a map in place, dropping each entry whose key or value is null; a null
 * map is ignored.
 */
package com.ralrobex.toolset;

import java.util.Iterator;
import java.util.Map;

public class MapRemoveNullUtil {

    /**
     * Removes the entries with a null key or value.
     */
    public static void removeNullEntry(Map<?, ?> map) {
        if (map == null) {
            return;
        }
        Iterator<? extends Map.Entry<?, ?>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = iterator.next();
            if (entry.getKey() == null || entry.getValue() == null) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // map.remove would cause inside the loop.
                iterator.remove();
            }
        }
    }
}
