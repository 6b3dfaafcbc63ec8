// Stand-in for the Android_CN_OAID library's DeviceID (not served by any registry): finds no OAID provider.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    /** No OAID provider (vendor service) exists here. */
    public static boolean supportedOAID(Context context) {
        return false;
    }
}
