/*
 * Exposes the SpMgr store through public static methods. The one-argument getters, putters and
 * remove pass their argument to SpMgr as a key in the "default_sp_name" file. The longer forms
 * name both the file and the key. The defaulted boolean, float, int and long getters read the
 * entry as a string and parse it, so text values and defaults round-trip through String.valueOf.
 * If the entry was stored in its native type, the resulting ClassCastException sends the read to a
 * private helper that reads that type instead, and any other failure is logged and returns the
 * caller's default.
 */
package com.calnolor.wheat.ability.storage;

import com.calnolor.wheat.ability.tools.Logger;

/**
 * SharePreference存储数据的工具类
 */
public class SpStoreUtils {
    /**
     * Each private InSP helper reads the native-typed value through SpMgr's defaulted getter. If
     * that also throws, for example because the value is of yet another type, it logs the file and
     * key and returns defaultValue instead of propagating.
     */
    private static boolean getBooleanInSP(String spName, String key, boolean defaultValue) {
        try {
            return SpMgr.getInstance().getBoolean(spName, key, defaultValue);
        } catch (Exception e) {
            Logger.d("SPStoreApi", "getBooleanInSP failed, invalid value. <" + spName + ", " + key + ">");
        }

        return defaultValue;
    }

    private static float getFloatInSP(String spName, String key, float defaultValue) {
        try {
            return SpMgr.getInstance().getFloat(spName, key, defaultValue);
        } catch (Exception e) {
            Logger.d("SPStoreApi", "getFloatInSP failed, invalid value. <" + spName + ", " + key + ">");
        }

        return defaultValue;
    }

    private static int getIntInSP(String spName, String key, int defaultValue) {
        try {
            return SpMgr.getInstance().getInt(spName, key, defaultValue);
        } catch (Exception e) {
            Logger.d("SPStoreApi", "getIntInSp failed, invalid value. <" + spName + ", " + key + ">");
        }

        return defaultValue;
    }

    private static long getLongInSP(String spName, String key, long defaultValue) {
        try {
            return SpMgr.getInstance().getLong(spName, key, defaultValue);
        } catch (Exception e) {
            Logger.d("SPStoreApi", "getLongInSP failed, invalid value. <" + spName + ", " + key + ">");
        }

        return defaultValue;
    }

    private static String getStringInSP(String spName, String key, String defaultValue) {
        try {
            return SpMgr.getInstance().getString(spName, key, defaultValue);
        } catch (Exception e) {
            Logger.d("SPStoreApi", "getStringInSP failed, invalid value. <" + spName + ", " + key + ">");
        }

        return defaultValue;
    }

    /**
     * The argument is passed to SpMgr as the key inside the "default_sp_name" file; no file is
     * chosen here.
     */
    public static boolean getBoolean(String spName) {
        return SpMgr.getInstance().getBoolean(spName);
    }

    public static float getFloat(String spName) {
        return SpMgr.getInstance().getFloat(spName);
    }

    public static int getInt(String spName) {
        return SpMgr.getInstance().getInt(spName);
    }

    public static long getLong(String spName) {
        return SpMgr.getInstance().getLong(spName);
    }

    public static String getString(String spName) {
        return SpMgr.getInstance().getString(spName);
    }

    public static void putBoolean(String spName, boolean value) {
        SpMgr.getInstance().putBoolean(spName, value);
    }

    public static void putFloat(String spName, float value) {
        SpMgr.getInstance().putFloat(spName, value);
    }

    public static void putInt(String spName, int value) {
        SpMgr.getInstance().putInt(spName, value);
    }

    public static void putLong(String spName, long value) {
        SpMgr.getInstance().putLong(spName, value);
    }

    public static void putString(String spName, String value) {
        SpMgr.getInstance().putString(spName, value);
    }

    public static void remove(String spName) {
        SpMgr.getInstance().remove(spName);
    }

    /**
     * The plain two-argument getters do no parsing and catch nothing. A missing key gives SpMgr's
     * false, 0 or "", and a value of another type makes SharedPreferences throw straight to the
     * caller.
     */
    public static boolean getBoolean(String spName, String key) {
        return SpMgr.getInstance().getBoolean(spName, key);
    }

    public static float getFloat(String spName, String key) {
        return SpMgr.getInstance().getFloat(spName, key);
    }

    public static int getInt(String spName, String key) {
        return SpMgr.getInstance().getInt(spName, key);
    }

    public static long getLong(String spName, String key) {
        return SpMgr.getInstance().getLong(spName, key);
    }

    public static String getString(String spName, String key) {
        return SpMgr.getInstance().getString(spName, key);
    }

    public static boolean isContains(String spName, String key) {
        return SpMgr.getInstance().isContains(spName, key);
    }

    /**
     * These writers store native types. The defaulted getters below read such values back only
     * through their ClassCastException fallback, while text written by putString is parsed
     * directly.
     */
    public static void putBoolean(String spName, String key, boolean value) {
        SpMgr.getInstance().putBoolean(spName, key, value);
    }

    public static void putFloat(String spName, String key, float value) {
        SpMgr.getInstance().putFloat(spName, key, value);
    }

	public static void putInt(String spName, String key, int value) {
		SpMgr.getInstance().putInt(spName, key, value);
	}
	
	public static void putLong(String spName, String key, long value) {
		SpMgr.getInstance().putLong(spName, key, value);
	}

	public static void putString(String spName, String key, String value) {
		SpMgr.getInstance().putString(spName, key, value);
	}

	public static void remove(String spName, String key) {
		SpMgr.getInstance().remove(spName, key);
	}

	public static boolean getBoolean(String spName, String key, boolean defaultValue) {
	    // Declared outside the try so the log can show the raw text. It stays null if the read
	    // itself failed.
	    String strValue = null;

	    try {
        // With no entry, a default of true becomes the string "true" and parses back to true.
        strValue = SpMgr.getInstance().getString(spName, key, String.valueOf(defaultValue));
        // Boolean.valueOf never throws. Any string other than "true" (any case) gives false.
        return Boolean.valueOf(strValue);
    } catch (ClassCastException e) {
        //处理数据“升级”的场景：值以原生类型存储
        return getBooleanInSP(spName, key, defaultValue);
    } catch (Exception e) {
        Logger.d("SPStoreApi",
                "getBoolean failed, invalid value. <" + spName + ", " + key + ", " + strValue + ">");
        return defaultValue;
    	}
	}

	/**
	 * Stored text such as "abc" makes Float.valueOf throw NumberFormatException. The generic catch
	 * logs it with the raw text and returns defaultValue.
	 */
	public static float getFloat(String spName, String key, float defaultValue) {
	    String strValue = null;

	    try {
        strValue = SpMgr.getInstance().getString(spName, key, String.valueOf(defaultValue));
        // "1.5" gives 1.5f.
        return Float.valueOf(strValue);
	    } catch (ClassCastException e) {
	        //处理数据“升级”的场景：值以原生类型存储
	        return getFloatInSP(spName, key, defaultValue);
	    } catch (Exception e) {
	        Logger.d("SPStoreApi",
	                "getFloat failed, invalid value. <" + spName + ", " + key + ", " + strValue + ">");
	        return defaultValue;
	    }
	}

	/**
	 * Stored text must be a plain decimal int: "42" gives 42. "42.0", or a number above
	 * Integer.MAX_VALUE, throws NumberFormatException and yields defaultValue after logging.
	 */
	public static int getInt(String spName, String key, int defaultValue) {
	    String strValue = null;

	    try {
        strValue = SpMgr.getInstance().getString(spName, key, String.valueOf(defaultValue));
        return Integer.parseInt(strValue);
	    } catch (ClassCastException e) {
	        //处理数据“升级”的场景：值以原生类型存储
	        return getIntInSP(spName, key, defaultValue);
	    } catch (Exception e) {
	        Logger.d("SPStoreApi",
	                "getInt failed, invalid value. <" + spName + ", " + key + ", " + strValue + ">");
	        return defaultValue;
	    	}
	}

	/**
	 * Uses the same scheme with Long.parseLong. "9000000000" gives 9000000000L, which getInt would
	 * reject as out of range.
	 */
	public static long getLong(String spName, String key, long defaultValue) {
	    String strValue = null;

	    try {
        strValue = SpMgr.getInstance().getString(spName, key, String.valueOf(defaultValue));
        return Long.parseLong(strValue);
	    } catch (ClassCastException e) {
	        //处理数据“升级”的场景：值以原生类型存储
	        return getLongInSP(spName, key, defaultValue);
	    } catch (Exception e) {
	        Logger.d("SPStoreApi",
	                "getLong failed, invalid value. <" + spName + ", " + key + ", " + strValue + ">");
	        return defaultValue;
	    }
	}

	/**
	 * Needs no parsing. The helper still catches the ClassCastException raised when the key holds
	 * a value of another type, and returns defaultValue.
	 */
	public static String getString(String spName, String key, String defaultValue) {
	    return getStringInSP(spName, key, defaultValue);
	}
}
