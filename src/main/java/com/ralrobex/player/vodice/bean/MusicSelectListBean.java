/*
 * Holds one option row for a selection dialog: a label, a selected flag the dialog can flip
 * through setmSelect, an index and a float speed. The three-argument constructor leaves speed at
 * its default of 0, so rows built with it return 0 from getSpeed.
 */
package com.ralrobex.player.vodice.bean;

/**
 * 倍速或定时弹窗里的一行：名称、是否选中、序号、倍速值
 */
public class MusicSelectListBean {
    private String name;
    private boolean mSelect;
    private int index;
    private float speed;

    public MusicSelectListBean(String name, boolean mSelect, int index) {
        this.name = name;
        this.mSelect = mSelect;
        this.index = index;
    }

    public MusicSelectListBean(String name, boolean mSelect, int index, float speed) {
        this(name, mSelect, index);
        this.speed = speed;
    }

    public String getName() {
        return name;
    }

    public boolean ismSelect() {
        return mSelect;
    }

    public void setmSelect(boolean mSelect) {
        this.mSelect = mSelect;
    }

    public float getSpeed() {
        return speed;
    }
}
