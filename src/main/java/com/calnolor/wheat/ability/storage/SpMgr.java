/*
 * Wraps Android SharedPreferences in one shared object that reads, writes, checks and removes
 * typed values by key, either in a named preferences file or, through the key-only overloads, in
 * the file "default_sp_name". Every method first asks getPreferences for the file, which needs
 * AppContext to supply a Context. Without one, reads return a fallback (false, 0, an empty string
 * or the caller's default), isContains returns false, and writes and removals do nothing. Writes
 * go through an Editor and apply(), so they return before the change reaches disk. SpStoreUtils
 * reaches all of this through getInstance.
 */
package com.calnolor.wheat.ability.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnolor.wheat.ability.tools.AppContext;

public class SpMgr {

	/**
	 * Created when the class loads and holds no state of its own, because every call looks the
	 * file up again through getPreferences.
	 */
	private static SpMgr instance = new SpMgr();

	/**
	 * Opens the named file in MODE_PRIVATE. Returns null while AppContext has no Context, and
	 * every caller checks for that null before using the result.
	 */
	private SharedPreferences getPreferences(String spName) {
		Context context = AppContext.getContext();
		if (context == null) {
			return null;
		}

		return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	/**
	 * The key-only overloads all delegate to the two-argument forms with the fixed file name
	 * "default_sp_name", so they share one file and its fallbacks.
	 */
	protected boolean getBoolean(String key) {
		return getBoolean("default_sp_name", key);
	}

	protected float getFloat(String key) {
		return getFloat("default_sp_name", key);
	}

	protected int getInt(String key) {
		return getInt("default_sp_name", key);
	}

	protected long getLong(String key) {
		return getLong("default_sp_name", key);
	}

	protected String getString(String key) {
		return getString("default_sp_name", key);
	}

	protected boolean isContains(String key) {
		return isContains("default_sp_name", key);
	}

	protected void putBoolean(String key, boolean value) {
		putBoolean("default_sp_name", key, value);
	}

	protected void putFloat(String key, float value) {
		putFloat("default_sp_name", key, value);
	}

	protected void putInt(String key, int value) {
		putInt("default_sp_name", key, value);
	}

	protected void putLong(String key, long value) {
		putLong("default_sp_name", key, value);
	}

	protected void putString(String key, String value) {
		putString("default_sp_name", key, value);
	}

	protected void remove(String key) {
		remove("default_sp_name", key);
	}

    /**
     * Returns false both when no Context exists and when the key is absent, so a stored false
     * looks the same as a missing entry. The number and string getters below behave the same way
     * with 0 and "". Use isContains or the defaulted overloads to tell them apart.
     */
    protected boolean getBoolean(String spName, String key) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return false;
        }

        return preferences.getBoolean(key, false);
    }

    protected float getFloat(String spName, String key) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return 0;
        }

        return preferences.getFloat(key, 0);
    }

    protected int getInt(String spName, String key) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return 0;
        }

        return preferences.getInt(key, 0);
    }

    protected long getLong(String spName, String key) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return 0;
        }

        return preferences.getLong(key, 0);
    }

    protected String getString(String spName, String key) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return "";
        }

        return preferences.getString(key, "");
    }

    /**
     * True only when a Context exists and the file holds the key, whatever type its value has.
     */
    protected boolean isContains(String spName, String key) {
        SharedPreferences preferences = getPreferences(spName);
        return preferences != null && preferences.contains(key);

    }

    /**
     * Each writer builds a one-change Editor and calls apply(), which updates the in-memory copy
     * at once, writes to disk in the background and reports no result. With no Context, the value
     * is dropped silently.
     */
    protected void putBoolean(String spName, String key, boolean value) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    protected void putFloat(String spName, String key, float value) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    protected void putInt(String spName, String key, int value) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    protected void putLong(String spName, String key, long value) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    protected void putString(String spName, String key, String value) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    protected void remove(String spName, String key) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }
    /**
     * Defaulted getters return defaultValue when no Context exists or the key is absent.
     * SharedPreferences throws ClassCastException when the key holds another type; that is not
     * caught here, and SpStoreUtils relies on it reaching the caller.
     */
    protected boolean getBoolean(String spName, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    protected float getFloat(String spName, String key, float defaultValue) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences != null) {
            return preferences.getFloat(key, defaultValue);
        }

        return defaultValue;
    }

    protected int getInt(String spName, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences != null) {
            return preferences.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    protected long getLong(String spName, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences != null) {
            return preferences.getLong(key, defaultValue);
        }

        return defaultValue;
    }

    protected String getString(String spName, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(spName);
        if (preferences == null) {
            // Like the other defaulted getters, a missing Context yields defaultValue.
            return defaultValue;
        }

        return preferences.getString(key, defaultValue); //NOSONAR
    }

	private SpMgr() {
	}

	/**
	 * The constructor is private, so this eagerly built object is the only instance.
	 */
	protected static SpMgr getInstance() {
		return instance;
	}

}
