/*
 * Wraps an existing Intent and overrides its getters so that any exception thrown while reading
 * the action, data, flags or extras is caught instead of reaching the caller. Each getter first
 * tries the normal Intent lookup and only falls back when that lookup throws. Primitive getters
 * fall back to the caller's default, array extras to zero-length arrays, and the action, data
 * string, identifier and scheme to "". ArrayList extras and object values fall back to null. A
 * missing key is not an exception, so the normal lookup can still return null and callers must
 * handle it.
 */
package com.calnolor.wheat.ability.component.security;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * <p>
 * <p>
 * 在继承Intent的get方法时规避获取不能获取的值的异常
 * </p>
 */

public class SafeIntent extends Intent {


    /**
     * A null argument is replaced by a new empty Intent before reaching Intent's copy constructor,
     * so the wrapper always has an intent to read from and every getter then reports no action,
     * data or extras.
     */
    public SafeIntent(Intent o) {
        super(o == null ? new Intent() : o);
    }

    @Nullable
    @Override
    public String getAction() {
        // The lookup runs inside the try so that a throw from the wrapped intent becomes a
        // fallback value instead of an exception in the caller.
        try {
            return super.getAction();
        } catch (Exception e) {
            // An empty string rather than null, so callers comparing the action with equals on the
            // result do not need a null check in the failure case.
            return "";
        }
    }

    @Nullable
    @Override
    public boolean[] getBooleanArrayExtra(String name) {
        try {
            return super.getBooleanArrayExtra(name);
        } catch (Exception e) {
            // Unlike getByteArrayExtra and the other primitive array getters, this fallback is
            // null rather than an empty array.
            return null;
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (Exception e) {
            // The same default is returned whether the key is absent or reading it threw, so the
            // two cases cannot be told apart here.
            return defaultValue;
        }
    }

    @Nullable
    @Override
    public Bundle getBundleExtra(String name) {
        try {
            return super.getBundleExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public byte[] getByteArrayExtra(String name) {
        try {
            return super.getByteArrayExtra(name);
        } catch (Exception e) {
            // On failure this returns a zero-length array, but an absent key still yields null
            // from the normal lookup.
            return new byte[0];
        }
    }

    @Override
    public byte getByteExtra(String name, byte defaultValue) {
        try {
            return super.getByteExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public Set<String> getCategories() {
        try {
            return super.getCategories();
        } catch (Exception e) {
            // Null here means the categories could not be read; an intent with no categories can
            // also give null from the normal getter.
            return null;
        }
    }

    @Nullable
    @Override
    public char[] getCharArrayExtra(String name) {
        try {
            return super.getCharArrayExtra(name);
        } catch (Exception e) {
            return new char[0];
        }
    }

    @Override
    public char getCharExtra(String name, char defaultValue) {
        try {
            return super.getCharExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    @Override
    public CharSequence[] getCharSequenceArrayExtra(String name) {
        try {
            return super.getCharSequenceArrayExtra(name);
        } catch (Exception e) {
            // A zero-length array keeps loops over the result working when the extra could not be
            // read.
            return new CharSequence[0];
        }
    }

    @Nullable
    @Override
    public ArrayList<CharSequence> getCharSequenceArrayListExtra(String name) {
        try {
            return super.getCharSequenceArrayListExtra(name);
        } catch (Exception e) {
            // The ArrayList getters fall back to null rather than an empty list.
            return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getCharSequenceExtra(String name) {
        try {
            return super.getCharSequenceExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public ComponentName getComponent() {
        try {
            return super.getComponent();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public Uri getData() {
        try {
            return super.getData();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public String getDataString() {
        try {
            return super.getDataString();
        } catch (Exception e) {
            // "" instead of null, matching getAction and getScheme.
            return "";
        }
    }

    @Nullable
    @Override
    public double[] getDoubleArrayExtra(String name) {
        try {
            return super.getDoubleArrayExtra(name);
        } catch (Exception e) {
            return new double[0];
        }
    }

    @Override
    public double getDoubleExtra(String name, double defaultValue) {
        try {
            return super.getDoubleExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    @Override
    public Bundle getExtras() {
        try {
            return super.getExtras();
        } catch (Exception e) {
            // Reading the extras bundle may throw while its contents are unpacked; the fallback is
            // null, the same as an intent with no extras.
            return null;
        }
    }

    @Override
    public int getFlags() {
        try {
            return super.getFlags();
        } catch (Exception e) {
            // A flags value of 0 means no flags are set, which is also the state of a fresh
            // Intent.
            return 0;
        }
    }

    @Nullable
    @Override
    public float[] getFloatArrayExtra(String name) {
        try {
            return super.getFloatArrayExtra(name);
        } catch (Exception e) {
            return new float[0];
        }
    }

    @Override
    public float getFloatExtra(String name, float defaultValue) {
        try {
            return super.getFloatExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    @Override
    public String getIdentifier() {
        try {
            return super.getIdentifier();
        } catch (Exception e) {
            // Same "" fallback as the other string getters.
            return "";
        }
    }

    @Nullable
    @Override
    public int[] getIntArrayExtra(String name) {
        try {
            return super.getIntArrayExtra(name);
        } catch (Exception e) {
            return new int[0];
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (Exception e) {
            // The caller's default is returned both for a missing key and for a failed read.
            return defaultValue;
        }
    }

    @Nullable
    @Override
    public ArrayList<Integer> getIntegerArrayListExtra(String name) {
        try {
            return super.getIntegerArrayListExtra(name);
        } catch (Exception e) {
            // The fallback is null, as for the other ArrayList getters.
            return null;
        }
    }

    @Nullable
    @Override
    public long[] getLongArrayExtra(String name) {
        try {
            return super.getLongArrayExtra(name);
        } catch (Exception e) {
            return new long[0];
        }
    }

    @Override
    public long getLongExtra(String name, long defaultValue) {
        try {
            return super.getLongExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    @Override
    public String getPackage() {
        try {
            return super.getPackage();
        } catch (Exception e) {
            // Unlike the other string getters, the package falls back to null rather than "".
            return null;
        }
    }

    @Nullable
    @Override
    public Parcelable[] getParcelableArrayExtra(String name) {
        try {
            return super.getParcelableArrayExtra(name);
        } catch (Exception e) {
            // An empty Parcelable array, consistent with the other array getters.
            return new Parcelable[0];
        }
    }

    @Nullable
    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(String name) {
        try {
            return super.getParcelableArrayListExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (Exception e) {
            // Because T is erased, any cast to the caller's type happens at the call site, outside
            // this try, so a ClassCastException from a wrong T is not caught here.
            return null;
        }
    }

    @Nullable
    @Override
    public String getScheme() {
        try {
            return super.getScheme();
        } catch (Exception e) {
            return "";
        }
    }

    @Nullable
    @Override
    public Serializable getSerializableExtra(String name) {
        try {
            return super.getSerializableExtra(name);
        } catch (Exception e) {
            // Null when the Serializable could not be read, for example when reading the extra
            // throws.
            return null;
        }
    }

    @Nullable
    @Override
    public short[] getShortArrayExtra(String name) {
        try {
            return super.getShortArrayExtra(name);
        } catch (Exception e) {
            return new short[0];
        }
    }

    @Override
    public short getShortExtra(String name, short defaultValue) {
        try {
            return super.getShortExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    @Override
    public Rect getSourceBounds() {
        try {
            return super.getSourceBounds();
        } catch (Exception e) {
            // Null, the same value the normal getter gives when no bounds were set.
            return null;
        }
    }

    @Nullable
    @Override
    public String[] getStringArrayExtra(String name) {
        try {
            return super.getStringArrayExtra(name);
        } catch (Exception e) {
            // Zero-length String array on failure; a missing key still returns null.
            return new String[0];
        }
    }

    @Nullable
    @Override
    public ArrayList<String> getStringArrayListExtra(String name) {
        try {
            return super.getStringArrayListExtra(name);
        } catch (Exception e) {
            // Null on failure, matching the other ArrayList getters.
            return null;
        }
    }

    @Nullable
    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (Exception e) {
            // Null on failure, the same as for an absent key, so callers cannot tell these apart.
            return null;
        }
    }


}
