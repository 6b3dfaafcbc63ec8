package com.ralrobex.common.util;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Starts Twitter sign-in for an activity and forwards its activity result to the auth client.
 */
public class TwitterLoginUtils {

    private final Activity activity;
    private final TwitterAuthClient authClient = new TwitterAuthClient();

    public TwitterLoginUtils(Activity activity) {
        this.activity = activity;
    }

    /** Authorizes right away; the session (or the failure) comes back through the callback. */
    public void setOnLoginByTwitterClick(Callback<TwitterSession> callback) {
        authClient.authorize(activity, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        authClient.onActivityResult(requestCode, resultCode, data);
    }
}
