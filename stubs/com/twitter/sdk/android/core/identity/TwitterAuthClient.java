// Stand-in for Twitter Kit's TwitterAuthClient (not served by any registry).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

/**
 * authorize hands back the account given with {@link #setAccount} (and makes it the active session), or fails
 * when none was given. The result comes on the main thread.
 */
public class TwitterAuthClient {
    private static TwitterSession accountSession;
    private static User accountUser;

    /** Stand-in only: the account the Twitter app would sign in with. */
    public static synchronized void setAccount(TwitterSession session, User user) {
        accountSession = session;
        accountUser = user;
    }

    public static synchronized User userOf(TwitterSession session) {
        return session != null && session == accountSession ? accountUser : null;
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final TwitterSession session;
        synchronized (TwitterAuthClient.class) {
            session = accountSession;
        }
        if (session != null) {
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (session != null) {
                callback.success(new Result<>(session, null));
            } else {
                callback.failure(new TwitterException("no Twitter account signed in"));
            }
        });
    }

    public int getRequestCode() {
        return 140;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
