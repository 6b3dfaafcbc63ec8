// Stand-in for Walle's channel reader (not served by any registry): reads nothing.
package com.meituan.android.walle;

import android.content.Context;

/** This build carries no channel block in its signature, so no channel is found. */
public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }

    public static String getChannel(Context context, String defaultChannel) {
        String channel = getChannel(context);
        return channel == null ? defaultChannel : channel;
    }
}
