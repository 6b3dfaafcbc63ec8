package com.ralrobex.toolset;

/**
 * The distribution channel: the built-in default until the application reads channel.txt.
 */
public class ChannelUtil {

    public static String channel = "rmrb_english_0000";

    public static String getChannelName() {
        return channel;
    }
}
