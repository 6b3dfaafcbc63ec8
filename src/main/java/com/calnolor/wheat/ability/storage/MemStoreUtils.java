/*
 * Static front for the single MemMgr instance. Each method fetches MemMgr.getInstance() and
 * forwards its arguments unchanged, which makes MemMgr's protected members callable from any
 * package. One-argument forms act on the "default_map_group" group, and two-argument forms take
 * the group explicitly. Results and fallbacks are exactly those of MemMgr.
 */
package com.calnolor.wheat.ability.storage;

/**
 * 内存存储工具类, 线程安全
 */
public final class MemStoreUtils {
    /**
     * Empties the group's map but keeps its entry; an unknown name is created empty.
     */
    public static void clear(String group) {
        MemMgr.getInstance().clear(group);
    }

    /**
     * The default group is separate from named groups, so the same key in another group is not
     * seen here.
     */
    public static boolean getBoolean(String key) {
        return MemMgr.getInstance().getBoolean(key);
    }

    public static Double getDouble(String key) {
        return MemMgr.getInstance().getDouble(key);
    }

    public static Float getFloat(String key) {
        return MemMgr.getInstance().getFloat(key);
    }

    /**
     * Returns -1 when the key is absent or not an Integer.
     */
    public static int getInt(String key) {
        return MemMgr.getInstance().getInt(key);
    }

    public static Long getLong(String key) {
        return MemMgr.getInstance().getLong(key);
    }

    public static Object getObj(String key) {
        return MemMgr.getInstance().getObj(key);
    }

    public static String getString(String key) {
        return MemMgr.getInstance().getString(key);
    }

    public static boolean isContains(String key) {
        return MemMgr.getInstance().isContains(key);
    }

    /**
     * Stores the value as given. put("k", 5L) boxes to a Long, so getInt("k") then returns -1
     * while getLong("k") returns 5.
     */
    public static void put(String key, Object obj) {
        MemMgr.getInstance().put(key, obj);
    }

    public static void remove(String key) {
        MemMgr.getInstance().remove(key);
    }

    /**
     * Goes through getObj, so an empty key gives false without creating the group.
     */
    public static boolean getBoolean(String group, String key) {
        return MemMgr.getInstance().getBoolean(group, key);
    }

    public static Double getDouble(String group, String key) {
        return MemMgr.getInstance().getDouble(group, key);
    }

    public static Float getFloat(String group, String key) {
        return MemMgr.getInstance().getFloat(group, key);
    }

    public static int getInt(String group, String key) {
        return MemMgr.getInstance().getInt(group, key);
    }

    public static Long getLong(String group, String key) {
        return MemMgr.getInstance().getLong(group, key);
    }

    public static Object getObj(String group, String key) {
        return MemMgr.getInstance().getObj(group, key);
    }

    public static String getString(String group, String key) {
        return MemMgr.getInstance().getString(group, key);
    }

    /**
     * True even when the key was stored with a null value.
     */
    public static boolean isContains(String group, String key) {
        return MemMgr.getInstance().isContains(group, key);
    }

    public static void put(String group, String key, Object obj) {
        MemMgr.getInstance().put(group, key, obj);
    }

    /**
     * Removing an absent key changes nothing, though a missing group is still created.
     */
    public static void remove(String group, String key) {
        MemMgr.getInstance().remove(group, key);
    }
}
