/*
 * Keeps named groups of key/value maps in memory behind one process-wide instance. groups maps a
 * group name to that group's own HashMap, created the first time the name is touched, so reading,
 * checking or clearing an unknown group leaves an empty group behind. Every access to the maps
 * happens inside a synchronized block on lock. One-argument overloads use the group
 * "default_map_group". Typed getters read the raw object and return a fallback when it is missing
 * or of another type: false, -1, null for String, or the MIN_VALUE of Double, Float or Long.
 */
package com.calnolor.wheat.ability.storage;

import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;

/**
 * 内存存储工具类, 线程安全
 */
public class MemMgr {
    /**
     * Group name to that group's key/value HashMap; only touched while lock is held.
     */
    private HashMap groups = new HashMap();
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final MemMgr instance = new MemMgr();
    /**
     * Zero-length array used only as the monitor that guards groups and every group map.
     */
    private final byte[] lock = new byte[0];

    private MemMgr() {
    }

    /**
     * Caller must hold lock; this replaces any existing map stored under the same name.
     */
    private HashMap createGroup(String group) {
        HashMap map = new HashMap();
        groups.put(group, map);
        return map;
    }

    /**
     * A lookup of a new name both stores and returns an empty map, so plain reads also grow
     * groups.
     */
    private HashMap getGroup(String group) {
        Object obj = groups.get(group);
        if (null == obj) {
            return createGroup(group);
        } else {
            return (HashMap) obj;
        }
    }

    protected static MemMgr getInstance() {
        return instance;
    }

    protected void clear(String group) {
        synchronized (lock) {
            getGroup(group).clear();
        }
    }

    protected Object get(String key) {
        return get("default_map_group", key);
    }

    public boolean getBoolean(String key) {
        return getBoolean("default_map_group", key);
    }

    protected Double getDouble(String key) {
        return getDouble("default_map_group", key);
    }

    protected Float getFloat(String key) {
        return getFloat("default_map_group", key);
    }

    protected int getInt(String key) {
        return getInt("default_map_group", key);
    }

    protected Long getLong(String key) {
        return getLong("default_map_group", key);
    }

    public Object getObj(String key) {
        return getObj("default_map_group", key);
    }

    protected String getString(String key) {
        return getString("default_map_group", key);
    }

    public boolean isContains(String key) {
        return isContains("default_map_group", key);
    }

    protected void put(String key, Object obj) {
        put("default_map_group", key, obj);
    }

    protected void remove(String key) {
        remove("default_map_group", key);
    }

    /**
     * Unlike getObj, this passes empty keys straight to the map.
     */
    protected Object get(String group, String key) {
        synchronized (lock) {
            return getGroup(group).get(key);
        }
    }

    /**
     * Accepts a Boolean, or a String run through Boolean.parseBoolean, which is true only for
     * "true" ignoring case: "TRUE" gives true, "yes" gives false. Any other type, a missing value,
     * or an empty key gives false.
     */
    public boolean getBoolean(String group, String key) {
        Object obj = getObj(group, key);
        if (null == obj) {
            return false;
        }

        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }

        if (obj instanceof String) {
            try {
                return Boolean.parseBoolean((String) obj);
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    protected Double getDouble(String group, String key) {
        synchronized (lock) {
            // get takes the same lock again, which Java monitors allow for the thread that already
            // holds it.
            Object obj = get(group, key);
            if (obj instanceof Double) {
                return (Double) obj;
            }
            // Double.MIN_VALUE is the smallest positive double, not the most negative, so the
            // fallback is a tiny positive number.
            return Double.MIN_VALUE;
        }
    }

    protected Float getFloat(String group, String key) {
        synchronized (lock) {
            Object obj = get(group, key);
            if (obj instanceof Float) {
                return (Float) obj;
            }
            // As with doubles, Float.MIN_VALUE is a tiny positive value.
            return (Float.MIN_VALUE);
        }
    }

    protected int getInt(String group, String key) {
        synchronized (lock) {
            Object obj = get(group, key);
            if (obj instanceof Integer) {
                return (Integer) obj;
            }
            // A stored -1 and a missing key both return -1; only isContains tells them apart.
            return -1;
        }
    }

    protected Long getLong(String group, String key) {
        synchronized (lock) {
            Object obj = get(group, key);
            if (obj instanceof Long) {
                return (Long) obj;
            }
            // Long.MIN_VALUE, unlike the floating fallbacks, is the most negative long.
            return (Long.MIN_VALUE);
        }
    }

    public Object getObj(String group, String key) {
        // A key that StringUtils.isEmpty rejects returns null before any group is looked up or
        // created.
        if (StringUtils.isEmpty(key)) {
            return null;
        }

        synchronized (lock) {
            return getGroup(group).get(key);
        }
    }

    protected String getString(String group, String key) {
        synchronized (lock) {
            Object obj = get(group, key);
            if (obj instanceof String) {
                return (String) obj;
            }
            return null;
        }
    }

    public boolean isContains(String group, String key) {
        if (StringUtils.isEmpty(key)) {
            return false;
        }

        synchronized (lock) {
            // containsKey is true for a key stored with a null value, which get cannot distinguish
            // from absence.
            return (getGroup(group).containsKey(key));
        }
    }

    protected void put(String group, String key, Object obj) {
        synchronized (lock) {
            // Overwrites any earlier value for the key, whatever its type.
            getGroup(group).put(key, obj);
        }
    }

    protected void remove(String group, String key) {
        synchronized (lock) {
            getGroup(group).remove(key);
        }
    }
}
