/*
 * A local event message made of an action string naming the event and a Bundle of named extras.
 * The putExtra overloads write into the bundle and return this, so calls chain; the typed getters
 * read back through SaveBundleUtils, passing the bundle and the key. putExtras swaps in a whole
 * Bundle and getExtras hands out the live one, so both share state with the caller.
 */
package com.ralrobex.entity.livedate;

import android.os.Bundle;
import android.os.Parcelable;

import com.ralrobex.entity.base.CommonBean;
import com.calnolor.wheat.ability.security.SaveBundleUtils;

import java.io.Serializable;

/**
 * 本地消息中心传递对象
 */
public class EventMessage extends CommonBean {
    /**
     * Stays null with the no-argument constructor until setAction is called.
     */
    private String action;
    /**
     * Created at construction so putExtra works on a new instance without setup; putExtras
     * replaces this object rather than merging into it.
     */
    private Bundle bundle = new Bundle();

    public EventMessage() {
    }

    /**
     * Same result as new EventMessage().setAction(action).
     */
    public EventMessage(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns this so the action can be set in the same chain as the extras, for example new
     * EventMessage().setAction(a).putExtra(k, 1).
     */
    public EventMessage setAction(String action) {
        this.action = action;
        return this;
    }





    /**
     * Each overload stores under name and replaces any earlier value with that key whatever its
     * type, since a Bundle keeps one value per key.
     */
    public EventMessage putExtra(String name, boolean value) {
        bundle.putBoolean(name, value);
        return this;
    }

    public EventMessage putExtra(String name, byte value) {
        bundle.putByte(name, value);
        return this;
    }

    public EventMessage putExtra(String name, char value) {
        bundle.putChar(name, value);
        return this;
    }

    public EventMessage putExtra(String name, short value) {
        bundle.putShort(name, value);
        return this;
    }

    /**
     * Java overload resolution picks this method for an int literal, so putExtra(k, 3) stores an
     * int, not a long.
     */
    public EventMessage putExtra(String name, int value) {
        bundle.putInt(name, value);
        return this;
    }

    public EventMessage putExtra(String name, long value) {
        bundle.putLong(name, value);
        return this;
    }

    public EventMessage putExtra(String name, float value) {
        bundle.putFloat(name, value);
        return this;
    }

    public EventMessage putExtra(String name, double value) {
        bundle.putDouble(name, value);
        return this;
    }

    /**
     * String arguments bind here rather than to the CharSequence or Serializable overloads,
     * because String is the most specific matching type.
     */
    public EventMessage putExtra(String name, String value) {
        bundle.putString(name, value);
        return this;
    }

    public EventMessage putExtra(String name, CharSequence value) {
        bundle.putCharSequence(name, value);
        return this;
    }

    /**
     * A value whose static type is both Parcelable and Serializable matches two overloads, so the
     * call needs a cast to pick one.
     */
    public EventMessage putExtra(String name, Parcelable value) {
        bundle.putParcelable(name, value);
        return this;
    }

    public EventMessage putExtra(String name, Parcelable[] value) {
        bundle.putParcelableArray(name, value);
        return this;
    }


    /**
     * Chosen for any argument whose static type is Serializable and that fits no more specific
     * overload.
     */
    public EventMessage putExtra(String name, Serializable value) {
        bundle.putSerializable(name, value);
        return this;
    }


    public EventMessage putExtra(String name, boolean[] value) {
        bundle.putBooleanArray(name, value);
        return this;
    }

    public EventMessage putExtra(String name, byte[] value) {
        bundle.putByteArray(name, value);
        return this;
    }

    public EventMessage putExtra(String name, short[] value) {
        bundle.putShortArray(name, value);
        return this;
    }

    public EventMessage putExtra(String name, char[] value) {
        bundle.putCharArray(name, value);
        return this;
    }

    public EventMessage putExtra(String name, int[] value) {
        bundle.putIntArray(name, value);
        return this;
    }

    public EventMessage putExtra(String name, long[] value) {
        bundle.putLongArray(name, value);
        return this;
    }

    public EventMessage putExtra(String name, float[] value) {
        bundle.putFloatArray(name, value);
        return this;
    }

    public EventMessage putExtra(String name, double[] value) {
        bundle.putDoubleArray(name, value);
        return this;
    }

    public EventMessage putExtra(String name, String[] value) {
        bundle.putStringArray(name, value);
        return this;
    }

    public EventMessage putExtra(String name, CharSequence[] value) {
        bundle.putCharSequenceArray(name, value);
        return this;
    }
    /**
     * Nests a separate Bundle under name; unlike putExtras, it leaves the existing extras in
     * place. Bundle is more specific than Parcelable, so Bundle arguments land here.
     */
    public EventMessage putExtra(String name,Bundle value) {
        bundle.putBundle(name, value);
        return this;
    }
    /**
     * Keeps the given Bundle reference itself and drops every extra put before; later putExtra
     * calls then write into the caller's Bundle, and after passing null they throw
     * NullPointerException.
     */
    public EventMessage putExtras(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }



    /**
     * Each typed getter hands this message's current bundle and the key to SaveBundleUtils, so how
     * missing keys or mismatched types are handled is decided there.
     */
    public boolean[] getBooleanArrayExtra(String name) {
        return SaveBundleUtils.getBooleanArray(bundle,name);
    }

    /**
     * Primitive getters pass the caller's default along; the array, Bundle and object getters take
     * none.
     */
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        return SaveBundleUtils.getBoolean(bundle,name,defaultValue);
    }

    public Bundle getBundleExtra(String name) {
        return SaveBundleUtils.getBundle(bundle,name);
    }

    public byte[] getByteArrayExtra(String name) {
        return SaveBundleUtils.getByteArray(bundle,name);
    }

    public byte getByteExtra(String name, byte defaultValue) {
        return SaveBundleUtils.getByte(bundle,name,defaultValue);
    }

    public char[] getCharArrayExtra(String name) {
        return SaveBundleUtils.getCharArray(bundle,name);
    }

    public char getCharExtra(String name, char defaultValue) {
        return SaveBundleUtils.getChar(bundle,name,defaultValue);
    }

    public CharSequence[] getCharSequenceArrayExtra(String name) {
        return SaveBundleUtils.getCharSequenceArray(bundle,name);
    }

    public CharSequence getCharSequenceExtra(String name) {
        return SaveBundleUtils.getCharSequence(bundle,name);
    }

    public double[] getDoubleArrayExtra(String name) {
        return SaveBundleUtils.getDoubleArray(bundle,name);
    }

    public double getDoubleExtra(String name, double defaultValue) {
        return SaveBundleUtils.getDouble(bundle,name,defaultValue);
    }

    /**
     * Returns the bundle itself, not a copy, so changes made through the result show up in later
     * getters.
     */
    public Bundle getExtras() {
        return bundle;
    }

    public float[] getFloatArrayExtra(String name) {
        return SaveBundleUtils.getFloatArray(bundle,name);
    }

    public float getFloatExtra(String name, float defaultValue) {
        return SaveBundleUtils.getFloat(bundle,name,defaultValue);
    }

    public int[] getIntArrayExtra(String name) {
        return SaveBundleUtils.getIntArray(bundle,name);
    }

    public int getIntExtra(String name, int defaultValue) {
        return SaveBundleUtils.getInt(bundle,name,defaultValue);
    }

    public long[] getLongArrayExtra(String name) {
        return SaveBundleUtils.getLongArray(bundle,name);
    }

    public long getLongExtra(String name, long defaultValue) {
        return SaveBundleUtils.getLong(bundle,name,defaultValue);
    }

    public Parcelable[] getParcelableArrayExtra(String name) {
        return SaveBundleUtils.getParcelableArray(bundle,name);
    }

    /**
     * T is fixed by the caller's assignment and is not checked in this method.
     */
    public <T extends Parcelable> T getParcelableExtra(String name) {
        return SaveBundleUtils.getParcelable(bundle,name);
    }


    public Serializable getSerializableExtra(String name) {
        return  SaveBundleUtils.getSerializable(bundle,name);
    }


    public short[] getShortArrayExtra(String name) {
        return SaveBundleUtils.getShortArray(bundle,name);
    }

    public short getShortExtra(String name, short defaultValue) {
        return SaveBundleUtils.getShort(bundle,name,defaultValue);
    }

    public String[] getStringArrayExtra(String name) {
        return SaveBundleUtils.getStringArray(bundle,name);
    }

    /**
     * Passes null as the default to SaveBundleUtils, unlike the primitive getters, which take
     * their default from the caller.
     */
    public String getStringExtra(String name) {
        return SaveBundleUtils.getString(bundle, name, null);
    }

}
