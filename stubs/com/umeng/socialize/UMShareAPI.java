// Stand-in for the UMeng share SDK's UMShareAPI (not served by any registry).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in hands back the profile given with {@link #setAccount} for that platform (keys as the SDK's: uid, openid,
 * name, iconurl, gender, city, ...), or an error when none was given. Results come on the main thread.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Stand-in only: the account the platform's app would sign in with. */
    public static synchronized void setAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        accounts.put(platform, profile);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = accounts.get(platform);
        }
        post(() -> {
            listener.onStart(platform);
            if (profile != null) {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(profile));
            } else {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " account signed in"));
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>());
        });
    }

    /** Results come straight from getPlatformInfo, so there is nothing to resume here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
