// Stand-in for MobTech ShareSDK's ShareSDK (not served by any registry): keeps the platforms and their settings.
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    static final Map<String, HashMap<String, Object>> accounts = new HashMap<>();
    static final Map<String, HashMap<String, Object>> devInfos = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            platforms.put(name, p = new Platform(name));
        }
        return p;
    }

    /** Stand-in only: the profile the platform's app would sign in with (keys as the platform gives them). */
    public static synchronized void setAccount(String platformName, HashMap<String, Object> profile) {
        accounts.put(platformName, profile);
    }

    public static synchronized void setPlatformDevInfo(String platformName, HashMap<String, Object> devInfo) {
        devInfos.put(platformName, devInfo);
    }

    public static void setActivity(Activity activity) {
    }

    public static void setEnableAuthTag(boolean enable) {
    }
}
