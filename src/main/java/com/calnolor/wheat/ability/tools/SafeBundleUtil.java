/*
 * Reads typed values from a Bundle and answers with the default for a null bundle or when the read
 * throws, such as while unparcelling bad data.
 */
package com.calnolor.wheat.ability.tools;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Bundle reads that give the default when the bundle is null or can't be read.
 */
public class SafeBundleUtil {

    public static String getString(Bundle bundle, String key, String defValue) {
        try {
            // Bundle itself returns the default when the key is missing or holds another type.
            return bundle == null ? defValue : bundle.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int getInt(Bundle bundle, String key, int defValue) {
        try {
            return bundle == null ? defValue : bundle.getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static boolean getBoolean(Bundle bundle, String key) {
        try {
            // A missing key reads as false.
            return bundle != null && bundle.getBoolean(key);
        } catch (Exception e) {
            return false;
        }
    }

    public static Serializable getSerializable(Bundle bundle, String key) {
        try {
            return bundle == null ? null : bundle.getSerializable(key);
        } catch (Exception e) {
            return null;
        }
    }
}
