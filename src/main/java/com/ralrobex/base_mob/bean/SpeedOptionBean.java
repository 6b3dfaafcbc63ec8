/*
 * A plain mutable holder for one playback speed choice: its position, labels, numeric value and
 * whether it is the current pick. The constructor copies its arguments as given.
 */
package com.ralrobex.base_mob.bean;

/**
 * 倍速选项
 */
public class SpeedOptionBean {
    public int index;
    public String title;
    public float value;
    public String showStr;
    public boolean isSelected;

    public SpeedOptionBean(int index, String title, float value, String showStr, boolean isSelected) {
        this.index = index;
        this.title = title;
        this.value = value;
        this.showStr = showStr;
        this.isSelected = isSelected;
    }
}
