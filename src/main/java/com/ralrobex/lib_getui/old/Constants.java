/*
 * Shared string keys and the id of the default notification channel.
 */
package com.ralrobex.lib_getui.old;

public class Constants {
    public static String KEY_MESSAGE_DATA = "messge_data";
    public static final String name = "name";

    public static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "0x66";
}
