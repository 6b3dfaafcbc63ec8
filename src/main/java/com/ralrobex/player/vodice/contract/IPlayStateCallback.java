/*
 * Callback contract with a single method that asks the implementer to play the last source.
 */
package com.ralrobex.player.vodice.contract;

public interface IPlayStateCallback {
    void playLastSource();
}
