/*
 * Two constants, Download and ScreenCast, naming play view types.
 */
package com.ralrobex.player.enums;

public enum PlayViewType {

    Download,
    ScreenCast

}
