/*
 * Callback pair taking an item position, with one method for entering and one for leaving.
 */
package com.fensatro.en.statistics.business;

public interface ShowAndHideListener {
    void enter(int pos);
    void leave(int pos);
}
