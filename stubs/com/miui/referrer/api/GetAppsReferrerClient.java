/*
 * Stand-in for Xiaomi's GetApps install-referrer library (not served by any registry), which the served
 * AppsFlyer SDK calls: there is no GetApps store on this device, so a connection reports the feature as not
 * supported, as the real client does off Xiaomi phones.
 */
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {
    /** The response code for a device without the GetApps service. */
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public static final Companion Companion = new Companion();

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected");
    }

    public void endConnection() {
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
