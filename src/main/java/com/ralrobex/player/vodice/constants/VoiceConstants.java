/*
 * Holds one mutable static flag, false by default, readable and writable from any class.
 */
package com.ralrobex.player.vodice.constants;

public class VoiceConstants {
    public static boolean isCloseMusicDialog = false;
}
