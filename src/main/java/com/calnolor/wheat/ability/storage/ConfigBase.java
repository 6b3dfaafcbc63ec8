package com.calnolor.wheat.ability.storage;

/**
 * Facade for one named group. Plain methods touch only the in-memory store, while the WithSP
 * methods also read or write file storage under the same group name.
 */
public class ConfigBase {
    private String groupName;

    public ConfigBase(String groupName) {
        this.groupName = groupName;
    }

    private String getGroupName() {
        return groupName;
    }

    /**
     * 从内存中获取其对应的{@code boolean}值.
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        // Reads memory only and yields false when the key is absent, unlike getBoolean(key,
        // defaultValue).
        return MemStoreUtils.getBoolean(getGroupName(), key);
    }

    /**
     * 从内存/文件存储中获取其对应的{@code boolean}值.
     *
     * @param key
     * @return
     */
    public boolean getBooleanWithSP(String key) {
        return getBooleanWithSP(key, false);
    }

    /**
     * 从内存/文件存储中获取其对应的{@code float}值.
     *
     * @param key
     * @return
     */
    public float getFloatWithSP(String key) {
        // Float.MIN_VALUE is the smallest positive float, not the most negative one, and it marks
        // absence; a stored value equal to it cannot be told apart from a missing one.
        return getFloatWithSP(key, Float.MIN_VALUE);
    }

    /**
     * 从内存中获取其对应的{@code int}值.
     *
     * @param key
     * @return
     */
    public int getInt(String key) {
        // Absent or non-Integer values read as -1, because of MemMgr.getInt.
        return MemStoreUtils.getInt(getGroupName(), key);
    }

    /**
     * 从内存/文件存储中获取其对应的{@code int}值.
     *
     * @param key
     * @return
     */
    public int getIntWithSP(String key) {
        // Absence is marked with Integer.MIN_VALUE here, whereas getInt(key) returns -1.
        return getIntWithSP(key, Integer.MIN_VALUE);
    }

    /**
     * 从内存/文件存储中获取其对应的{@code long}值.
     *
     * @param key
     * @return
     */
    public long getLongWithSP(String key) {
        return getLongWithSP(key, Long.MIN_VALUE);
    }

    /**
     * 从内存中获取其对应的Object值.
     *
     * @param key
     * @return
     */
    public Object getObj(String key) {
        return MemStoreUtils.getObj(getGroupName(), key);
    }

    /**
     * 从内存/文件存储中获取其对应的{@link String}值.
     *
     * @param key
     * @return
     */
    public String getStringWithSP(String key) {
        return getStringWithSP(key, null);
    }

    /**
     * 将String 型的值放入内存中.
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        MemStoreUtils.put(getGroupName(), key, value);
    }

    /**
     * 将String 型的值放入内存中， 文件存储中.
     *
     * @param key
     * @param value
     */
    public void putWithSP(String key, String value) {
        // Memory is written first, then file storage. Reads prefer memory, so the two must stay in
        // step.
        MemStoreUtils.put(getGroupName(), key, value);
        SpStoreUtils.putString(getGroupName(), key, value);
    }

    /**
     * 移除内存中key对应的值.
     *
     * @param key
     */
    public void remove(String key) {
        // Clears only memory. A later WithSP read reloads the value from file storage.
        MemStoreUtils.remove(getGroupName(), key);
    }

    /**
     * 移除内存中key对应的值, 文件存储中同步进行移除操作.
     *
     * @param key
     */

    public void removeWithSP(String key) {
        //从内存中移除
        MemStoreUtils.remove(getGroupName(), key);

        //从文件存储中移除
        SpStoreUtils.remove(getGroupName(), key);
    }

    /**
     * 从内存中获取其对应的{@code boolean}值.
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (MemStoreUtils.isContains(getGroupName(), key)) {
            return MemStoreUtils.getBoolean(getGroupName(), key);
        }
        return defaultValue;
    }

    /**
     * 从内存/文件存储中获取其对应的{@code boolean}值.
     *
     * @param key
     * @return
     */
    public boolean getBooleanWithSP(String key, boolean defaultValue) {
        // Lookup order is memory, then file storage, then defaultValue. A value found in file
        // storage is copied into memory, so later reads skip file storage.
        if (MemStoreUtils.isContains(getGroupName(), key)) {
            return MemStoreUtils.getBoolean(getGroupName(), key);
        }

        if (SpStoreUtils.isContains(getGroupName(), key)) {
            defaultValue = SpStoreUtils.getBoolean(getGroupName(), key, defaultValue);
            //再同步放到内存中
            MemStoreUtils.put(getGroupName(), key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * 从内存/文件存储中获取其对应的{@code float}值.
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public float getFloatWithSP(String key, float defaultValue) {
        if (MemStoreUtils.isContains(getGroupName(), key)) {
            // A value of another type in memory, for example one stored by put(key, double), makes
            // this return Float.MIN_VALUE instead of falling through to file storage or
            // defaultValue.
            return MemStoreUtils.getFloat(getGroupName(), key);
        }

        if (SpStoreUtils.isContains(getGroupName(), key)) {
            defaultValue = SpStoreUtils.getFloat(getGroupName(), key, defaultValue);
            //再同步放到内存中
            MemStoreUtils.put(getGroupName(), key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * 从内存/文件存储中获取其对应的{@code int}值.
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public int getIntWithSP(String key, int defaultValue) {
        if (MemStoreUtils.isContains(getGroupName(), key)) {
            // Likewise, a non-Integer value in memory returns -1 rather than the file value or
            // defaultValue.
            return MemStoreUtils.getInt(getGroupName(), key);
        }

        if (SpStoreUtils.isContains(getGroupName(), key)) {

            defaultValue = SpStoreUtils.getInt(getGroupName(), key, defaultValue);
            //再同步放到内存中
            MemStoreUtils.put(getGroupName(), key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * 从内存/文件存储中获取其对应的{@code long}值.
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public long getLongWithSP(String key, long defaultValue) {
        if (MemStoreUtils.isContains(getGroupName(), key)) {
            // Likewise, a non-Long value in memory, including an int stored by put(key, int),
            // returns Long.MIN_VALUE.
            return MemStoreUtils.getLong(getGroupName(), key);
        }

        if (SpStoreUtils.isContains(getGroupName(), key)) {
            defaultValue = SpStoreUtils.getLong(getGroupName(), key, defaultValue);
            //再同步放到内存中
            MemStoreUtils.put(getGroupName(), key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * 从内存/文件存储中获取其对应的{@link String}值.
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String getStringWithSP(String key, String defaultValue) {
        if (MemStoreUtils.isContains(getGroupName(), key)) {
            // Likewise, a non-String value in memory returns null.
            return MemStoreUtils.getString(getGroupName(), key);
        }

        if (SpStoreUtils.isContains(getGroupName(), key)) {
            defaultValue = SpStoreUtils.getString(getGroupName(), key, defaultValue);
            //再同步放到内存中
            MemStoreUtils.put(getGroupName(), key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * 将int型的值放入内存中.
     *
     * @param key
     * @param value
     */
    public void put(String key, int value) {
        // Stored as Integer. Only getInt and getIntWithSP read it back, and getLongWithSP does not
        // see it as a long.
        MemStoreUtils.put(getGroupName(), key, value);
    }

    /**
     * 将long型的值放入内存中.
     *
     * @param key
     * @param value
     */
    public void put(String key, long value) {
        MemStoreUtils.put(getGroupName(), key, value);
    }

    /**
     * 将int型的值放入内存中， 文件存储中.
     *
     * @param key
     * @param value
     */
    public void putWithSP(String key, int value) {
        MemStoreUtils.put(getGroupName(), key, value);
        SpStoreUtils.putInt(getGroupName(), key, value);
    }

    /**
     * 将double型的值放入内存中.
     *
     * @param key
     * @param value
     */
    public void put(String key, double value) {
        // A Double here can be read back only through getObj, because this class has no typed
        // double getter.
        MemStoreUtils.put(getGroupName(), key, value);
    }

    /**
     * 将float型的值放入内存中.
     *
     * @param key
     * @param value
     */
    public void put(String key, float value) {
        MemStoreUtils.put(getGroupName(), key, value);
    }

    /**
     * 将long型的值放入内存中， 文件存储中.
     *
     * @param key
     * @param value
     */
    public void putWithSP(String key, long value) {
        MemStoreUtils.put(getGroupName(), key, value);
        SpStoreUtils.putLong(getGroupName(), key, value);
    }

    /**
     * 将boolean型的值放入内存中.
     *
     * @param key
     * @param value
     */
    public void put(String key, boolean value) {
        MemStoreUtils.put(getGroupName(), key, value);
    }

    /**
     * 将Object型的值放入内存中.
     *
     * @param key
     * @param value
     */
    public void put(String key, Object value) {
        MemStoreUtils.put(getGroupName(), key, value);
    }

    /**
     * 将float型的值放入内存中， 文件存储中.
     *
     * @param key
     * @param value
     */
    public void putWithSP(String key, float value) {
        MemStoreUtils.put(getGroupName(), key, value);
        SpStoreUtils.putFloat(getGroupName(), key, value);
    }

    /**
     * 将boolean型的值放入内存中， 文件存储中.
     *
     * @param key
     * @param value
     */
    public void putWithSP(String key, boolean value) {
        MemStoreUtils.put(getGroupName(), key, value);
        SpStoreUtils.putBoolean(getGroupName(), key, value);
    }
}
