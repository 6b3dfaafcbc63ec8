/*
 * Delivers the delayed jump to SplashActivity, with the jump type in msg.what. A weak reference
 * keeps a destroyed activity from being held, and its message is then dropped.
 */
package com.fensatro.en.app.main.splash;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SplashHandler extends Handler {
    private WeakReference<SplashActivity> reference;

    public SplashHandler(SplashActivity activity) {
        reference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = reference.get();
        if (activity != null) {
            activity.requestPermission(msg.what);
        }
    }
}
