/*
 * Callback contract that hands the implementer the current playing state as a boolean.
 */
package com.ralrobex.player.vodice.contract;

public interface IServiceNotifier {

    void notifyService(boolean isPlaying);

}
