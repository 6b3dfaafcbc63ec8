// Stand-in for the Android_CN_OAID library's DeviceIdentifier (not served by any registry): finds no OAID.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public class DeviceIdentifier {
    public static void register(Application application) {
    }

    /** Empty, as the library answers when the device has no OAID provider. */
    public static String getOAID(Context context) {
        return "";
    }
}
