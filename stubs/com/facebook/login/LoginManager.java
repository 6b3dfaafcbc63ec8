// Stand-in for the Facebook SDK's LoginManager (sign-in and share are services of Facebook's own servers).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

import java.util.Collection;

/**
 * Sign-in hands back the account given with {@link #setAccount} (its token to the callback registered last), or
 * fails when none was given. The result comes on the main thread.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static JSONObject account;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: the account the Facebook app would sign in with, as its Graph profile (id, name, picture). */
    public static synchronized void setAccount(JSONObject profile) {
        account = profile;
    }

    public static synchronized JSONObject profileOf(AccessToken token) {
        return token != null && account != null && account.optString("id").equals(token.getUserId()) ? account : null;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final AccessToken token;
        synchronized (LoginManager.class) {
            token = account == null ? null : new AccessToken(account.optString("id"));
        }
        final FacebookCallback<LoginResult> to = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (to == null) {
                return;
            }
            if (token != null) {
                to.onSuccess(new LoginResult(token));
            } else {
                to.onError(new FacebookException("no Facebook account signed in"));
            }
        });
    }

    public void logOut() {
    }
}
