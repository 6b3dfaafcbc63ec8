/*
 * Callback contract with two notices: one bare, one carrying an integer height.
 */
package com.ralrobex.component.ui.widget.sc;

public interface OnStickyListener {

    void onInVisible();

    void onScrollable(int height);
}
