/*
 * Extends ItemBean with a line hint string, a text colour string and a show flag, all plain
 * mutable properties with no validation.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.item.ItemBean;

public class BaseLineBean extends ItemBean {
    private String lineHint;
    private boolean show;
    private String textColor;

    public String getLineHint() {
        return this.lineHint;
    }

    public String getTextColor() {
        return this.textColor;
    }

    /**
     * Starts false, as boolean fields do, until setShow is called.
     */
    public boolean isShow() {
        return this.show;
    }

    public void setLineHint(String lineHint) {
        this.lineHint = lineHint;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
